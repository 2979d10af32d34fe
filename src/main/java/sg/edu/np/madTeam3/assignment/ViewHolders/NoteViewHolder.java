/*
 * Holds the two views of a note row, looked up once per inflated row: an editable text field for
 * the note and a delete icon. The adapter that uses it fills them and attaches the listeners.
 */
package sg.edu.np.madTeam3.assignment.ViewHolders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sg.edu.np.madTeam3.assignment.R;

public class NoteViewHolder extends RecyclerView.ViewHolder {
    public EditText noteDescription;
    public ImageView noteDelete;

    public NoteViewHolder(@NonNull View itemView) {
        super(itemView);
        noteDescription = itemView.findViewById(R.id.noteDescription);
        noteDelete = itemView.findViewById(R.id.noteDelete);
    }
}
