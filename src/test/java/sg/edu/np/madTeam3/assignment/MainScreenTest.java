/*
 * Builds a small fixed data set through DBHandler, starts MainActivity as amy and checks what the
 * screen shows. The fixture relies on AUTOINCREMENT numbering from an empty database: projects and
 * categories 1 to 3 in insertion order, and tasks 1 to 4 in the order added. row reads a
 * TaskViewHolder from the Home list by adapter position.
 */
package sg.edu.np.madTeam3.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Fragments.HomeFragment;
import sg.edu.np.madTeam3.assignment.Fragments.TaskFragment;
import sg.edu.np.madTeam3.assignment.Models.UserModel;
import sg.edu.np.madTeam3.assignment.ViewHolders.TaskViewHolder;

/** Drawer and Back, Home's prioritised tasks, Pomodoro and adding projects (jobs 4 to 7). */
public class MainScreenTest extends AppTest {

    // amy: project 1 (category 1: "Paint" Impt, "Idle" None), project 2 (category 2: "Report"
    // VeryImpt); bob's project 3 holds a prioritised task that amy must not see.
    private MainActivity startWithTasks() {
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        db.addUser(new UserModel("bob", "secret1", "bob@mail.sg"));
        for (int id = 1; id <= 3; id++) {
            db.addProjectToUser(id == 3 ? "bob" : "amy", "Project " + id, null);
            db.addCategoryToProject(id, "Todo");
        }
        // Task ids follow insertion order: Paint 1, Idle 2, Report 3, Not mine 4.
        db.addTaskToCategory(1, "Paint", "", "Impt");
        db.addTaskToCategory(1, "Idle", "", "None");
        db.addTaskToCategory(2, "Report", "", "VeryImpt");
        db.addTaskToCategory(3, "Not mine", "", "Impt");
        return startMain("amy");
    }

    private static TaskViewHolder row(MainActivity main, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        return (TaskViewHolder) ((RecyclerView) main.findViewById(R.id.homeRecyclerView)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeListsPrioritisedTasksOfAllProjects() {
        MainActivity main = startWithTasks();
        // Two rows: Paint and Report. Idle is dropped for its priority "None" and bob's task for
        // its owner.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.homeRecyclerView)).getAdapter().getItemCount());
        assertEquals("Paint", row(main, 0).taskName.getText().toString());

        // Category 1 is the only one in project 1, so the shift has no target and a toast explains
        // why.
        row(main, 0).taskShift.performClick();
        assertEquals("No other category to shift to.", ShadowToast.getTextOfLatestToast());

        // Row 1 is Report, task 3, in project 2.
        row(main, 1).task.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, shown(main).getArguments().getInt("taskId"));
        assertTrue(shown(main) instanceof TaskFragment);
        // The checked drawer item has id 2, which matches Report's project; project items use the
        // project id as their item id, as the add test shows.
        assertTrue(main.mPreviousMenuItem.isChecked());
        assertEquals(2, main.mPreviousMenuItem.getItemId());
    }

    @Test
    public void deleteFromHome() {
        MainActivity main = startWithTasks();
        // The delete waits for a confirmation dialog, which confirm accepts.
        row(main, 0).taskDelete.performClick();
        confirm();
        // getTask returns null once the row is gone, and the Home list drops to one row.
        assertNull(db.getTask(1));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.homeRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void pomodoroCountsDownPausesAndResets() {
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        MainActivity main = startMain("amy");
        navigate(main, R.id.nav_pomodoro);
        TextView time = main.findViewById(R.id.pomodoroTime), start = main.findViewById(R.id.pomodoroStart);
        assertEquals("25:00", time.getText().toString());

        start.performClick();
        // After 61 s, 1,439,000 ms are left; showTime rounds this up to 1439 s and shows 23:59.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("23:59", time.getText().toString());
        // The second tap pauses the timer, so 10 more seconds change nothing.
        start.performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("23:59", time.getText().toString());
        start.performClick();
        // The third tap resumes; 30 minutes is longer than what is left, so onFinish shows 00:00
        // and resets the button to Start.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertEquals("00:00", time.getText().toString());
        assertEquals("Start", start.getText().toString());

        main.findViewById(R.id.pomodoroReset).performClick();
        assertEquals("25:00", time.getText().toString());
    }

    @Test
    public void addProjectsThenBackToHome() {
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        MainActivity main = startMain("amy");
        assertTrue(shown(main) instanceof HomeFragment);
        // Two taps on the add item create two projects; the toast comes from the second.
        navigate(main, R.id.nav_add);
        navigate(main, R.id.nav_add);
        assertEquals("Project Added Successfully", ShadowToast.getTextOfLatestToast());
        // Index 4 of the drawer menu is the projects submenu; after two adds it holds two entries.
        Menu projects = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(4).getSubMenu();
        assertEquals(2, projects.size());
        // Both new projects are titled "New Project"; the second one is at index 1.
        assertEquals("New Project", projects.getItem(1).getTitle().toString());

        navigate(main, projects.getItem(1).getItemId());
        // A project item's id is the project id, which the shown fragment receives as projectId.
        assertEquals(projects.getItem(1).getItemId(), shown(main).getArguments().getInt("projectId"));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, Back closes the drawer and keeps the project fragment, as the
        // asserts below check.
        main.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Robolectric doesn't draw, so the closing slide is settled by hand.
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(shown(main) instanceof HomeFragment);
        // A second Back, with the drawer closed, returns to Home instead of leaving the activity.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
