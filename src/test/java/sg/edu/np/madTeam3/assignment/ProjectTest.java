/*
 * Runs the project screen end to end in one test and checks each UI action against both the
 * database rows and the navigation drawer's project submenu. A user with one project is stored
 * first, then the main activity is started and navigated to the project. The image step serves a
 * small PNG through Robolectric's content resolver and answers the picker intent with that URI, so
 * no real picker runs. The steps build on each other, because the category and task ids checked
 * later depend on the rows created before them.
 */
package sg.edu.np.madTeam3.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Fragments.TaskFragment;
import sg.edu.np.madTeam3.assignment.Models.UserModel;
import sg.edu.np.madTeam3.assignment.ViewHolders.TaskViewHolder;

/** The project screen: title, image, categories and their tasks (job 8). */
public class ProjectTest extends AppTest {

    @Test
    public void editProjectCategoriesAndTasks() {
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        db.addProjectToUser("amy", "New Project", null);
        MainActivity main = startMain("amy");
        navigate(main, 1);
        NavigationView navView = main.findViewById(R.id.nav_view);

        edit(main.findViewById(R.id.projectTitle), "Garden");
        assertEquals("Garden", db.getProject(1).getTitle());
        // The project entries sit in the submenu of the drawer's fifth item; they are looked up by
        // item id 1, the same id the database lookup uses for the project.
        MenuItem item = navView.getMenu().getItem(4).getSubMenu().findItem(1);
        assertEquals("Garden", item.getTitle().toString());
        assertTrue(item.isChecked());

        Uri uri = Uri.parse("content://photos/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed to PNG gives real image bytes, so decoding the picked URI
        // produces an icon.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        main.findViewById(R.id.projectImage).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivering RESULT_OK with the URI as data plays the part of the user choosing the photo.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(db.getProject(1).getImage());
        assertTrue(navView.getMenu().getItem(4).getSubMenu().findItem(1).getIcon() instanceof BitmapDrawable);

        main.findViewById(R.id.projectAddCategory).performClick();
        main.findViewById(R.id.projectAddCategory).performClick();
        LinearLayout categories = main.findViewById(R.id.categoryContainer);
        assertEquals(2, categories.getChildCount());
        // Each category gets one task. The first category's task is added first and gets id 1, so
        // task 2 belongs to category 2.
        categories.getChildAt(0).findViewById(R.id.categoryAddTask).performClick();
        categories.getChildAt(1).findViewById(R.id.categoryAddTask).performClick();
        edit(categories.getChildAt(1).findViewById(R.id.categoryTitle), "Later");
        assertEquals("Later", db.getCategory(2).getTitle());
        // A new task is expected to start with the priority "None".
        assertEquals("None", db.getTask(2).getPriority());
        assertEquals(2, db.getTask(2).getCategoryId());

        // Idling the looper lets the RecyclerView lay out its rows; before that,
        // findViewHolderForAdapterPosition finds no holder.
        ShadowLooper.idleMainLooper();
        RecyclerView tasks = categories.getChildAt(1).findViewById(R.id.categoryTaskRecyclerView);
        ((TaskViewHolder) tasks.findViewHolderForAdapterPosition(0)).task.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof TaskFragment);
        // The task screen receives both ids as arguments: category 2 and task 2.
        assertEquals(2, shown(main).getArguments().getInt("categoryId"));
        assertEquals(2, shown(main).getArguments().getInt("taskId"));
    }
}
