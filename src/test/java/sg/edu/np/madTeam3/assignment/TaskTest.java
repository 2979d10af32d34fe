/*
 * Tests the task screen, its notes and moving a task to another category, through the same main
 * activity and database as the app. Each test first seeds the same data with startWithTask, then
 * opens a task by tapping its row on the project screen. After each tap, the tests idle the main
 * looper so that fragment changes and list layouts have finished before any view is read. Results
 * are checked in both the views and the database rows.
 */
package sg.edu.np.madTeam3.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Fragments.ProjectFragment;
import sg.edu.np.madTeam3.assignment.Fragments.ShiftTaskFragment;
import sg.edu.np.madTeam3.assignment.Fragments.TaskFragment;
import sg.edu.np.madTeam3.assignment.Models.UserModel;
import sg.edu.np.madTeam3.assignment.ViewHolders.NoteViewHolder;
import sg.edu.np.madTeam3.assignment.ViewHolders.TaskViewHolder;

/** The task screen, its notes and shifting a task (jobs 9, 10 and 11). */
public class TaskTest extends AppTest {

    // Project 1 has categories "Todo" (task 1, "Dig") and "Done"; project 2 has one category.
    private MainActivity startWithTask() {
        // The ids follow from the insert order: categories 1 and 2 belong to project 1, and
        // category 3 belongs to project 2.
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        db.addProjectToUser("amy", "Garden", null);
        db.addProjectToUser("amy", "Solo", null);
        db.addCategoryToProject(1, "Todo");
        db.addCategoryToProject(1, "Done");
        db.addCategoryToProject(2, "Only");
        db.addTaskToCategory(1, "Dig", "", "None");
        // Category 3 is "Only", so "Alone" becomes task 2, the only task in project 2.
        db.addTaskToCategory(3, "Alone", "", "None");
        return startMain("amy");
    }

    // The task list of a category on the project screen.
    private static RecyclerView tasksOf(MainActivity main, int category) {
        // The looper is idled first, so the category list and its task rows are laid out before
        // they are read.
        ShadowLooper.idleMainLooper();
        return ((ViewGroup) main.findViewById(R.id.categoryContainer)).getChildAt(category)
                .findViewById(R.id.categoryTaskRecyclerView);
    }

    // Taps the first task of a category on the project screen.
    private static void openTask(MainActivity main, int category) {
        ((TaskViewHolder) tasksOf(main, category).findViewHolderForAdapterPosition(0)).task.performClick();
        // Idling here lets the task screen replace the project screen before the caller reads its
        // views.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editReopenAndDeleteTask() {
        MainActivity main = startWithTask();
        navigate(main, 1);
        openTask(main, 0);
        edit(main.findViewById(R.id.taskTitle), "Dig holes");
        edit(main.findViewById(R.id.taskDescription), "Deep ones");
        main.findViewById(R.id.taskBack).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof ProjectFragment);
        // Reopening the task shows whether the edited title was saved and reloaded, not just kept
        // in the old view.
        openTask(main, 0);
        assertEquals("Dig holes", ((TextView) main.findViewById(R.id.taskTitle)).getText().toString());
        assertEquals("Deep ones", db.getTask(1).getDescription());

        main.findViewById(R.id.taskInfoDelete).performClick();
        // The delete only takes effect after the confirmation. Afterwards the row is gone and the
        // drawer again marks project 1 as selected.
        confirm();
        assertNull(db.getTask(1));
        assertTrue(shown(main) instanceof ProjectFragment);
        assertEquals(1, main.mPreviousMenuItem.getItemId());
        assertTrue(main.mPreviousMenuItem.isChecked());
    }

    @Test
    public void setPriority() {
        MainActivity main = startWithTask();
        navigate(main, 1);
        openTask(main, 0);
        main.findViewById(R.id.taskPriorityVeryImpt).performClick();
        assertEquals("VeryImpt", db.getTask(1).getPriority());
        assertEquals("Status updated successfully", ShadowToast.getTextOfLatestToast());
        // Drawables loaded separately are different objects, so the test compares their shared
        // constant state instead.
        assertEquals(main.getDrawable(R.drawable.bg_veryimpt).getConstantState(),
                main.findViewById(R.id.currentPriority).getBackground().getConstantState());
    }

    @Test
    public void addEditAndDeleteNotes() {
        MainActivity main = startWithTask();
        navigate(main, 1);
        openTask(main, 0);
        main.findViewById(R.id.taskAdd).performClick();
        // Two taps create two notes. Index 1 is the second one, which still holds the default
        // text.
        main.findViewById(R.id.taskAdd).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView notes = main.findViewById(R.id.noteRecyclerView);
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("New Note", db.getAllTaskNotes(db.getTask(1)).get(1).getDescription());

        edit(((NoteViewHolder) notes.findViewHolderForAdapterPosition(0)).noteDescription, "Buy seeds");
        ((NoteViewHolder) notes.findViewHolderForAdapterPosition(1)).noteDelete.performClick();
        confirm();
        assertEquals(1, notes.getAdapter().getItemCount());
        assertEquals(1, db.getAllTaskNotes(db.getTask(1)).size());
        assertEquals("Buy seeds", db.getAllTaskNotes(db.getTask(1)).get(0).getDescription());
    }

    @Test
    public void shiftTaskToAnotherCategory() {
        MainActivity main = startWithTask();
        navigate(main, 1);
        openTask(main, 0);
        main.findViewById(R.id.taskInfoShift).performClick();
        ShadowLooper.idleMainLooper();
        // The shift screen first shows the task's current category, and its back button returns to
        // the task screen.
        assertEquals("Todo", ((TextView) main.findViewById(R.id.selectCategoryName)).getText().toString());
        main.findViewById(R.id.selectCategoryBack).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof TaskFragment);

        main.findViewById(R.id.taskInfoShift).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView categories = main.findViewById(R.id.selectCategoryRecyclerView);
        assertEquals(1, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, shown(main).getArguments().getInt("categoryId"));
        main.findViewById(R.id.taskBack).performClick();
        assertEquals(0, tasksOf(main, 0).getAdapter().getItemCount());
        assertEquals(1, tasksOf(main, 1).getAdapter().getItemCount());
    }

    @Test
    public void noShiftInAOneCategoryProject() {
        MainActivity main = startWithTask();
        // Project 2 has a single category, so the shift is refused with a toast and the task
        // screen stays in view.
        navigate(main, 2);
        openTask(main, 0);
        main.findViewById(R.id.taskInfoShift).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No other category to shift to.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof TaskFragment);
    }
}
