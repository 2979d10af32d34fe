package sg.edu.np.madTeam3.assignment.Utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Converts project images between Bitmaps and the PNG bytes kept in the database.
 */
public class ImageByteConverter {
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        // Returns null when the bytes do not decode as an image.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
