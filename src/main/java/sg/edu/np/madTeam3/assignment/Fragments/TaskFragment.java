/*
 * Shows one task and saves edits to it. onCreateView loads the project, category and task by the
 * ids in its arguments, then fills the title, description, priority badge and note list. All
 * listeners share the fields loaded here. Title and description are saved when they lose focus,
 * and priority is saved when a priority button is tapped. Each of these changes taskData first and
 * then passes its current values to updateTask. Other buttons add a note, delete the task after a
 * confirm dialog, go back to ProjectFragment, or open ShiftTaskFragment when the project has
 * another category.
 */
package sg.edu.np.madTeam3.assignment.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Adapters.NoteAdapter;
import sg.edu.np.madTeam3.assignment.Models.CategoryModel;
import sg.edu.np.madTeam3.assignment.Models.ProjectModel;
import sg.edu.np.madTeam3.assignment.Models.TaskModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;

public class TaskFragment extends Fragment {

    /**
     * These three are loaded once per onCreateView. The listeners change taskData in memory, so it
     * holds the values written back on each update.
     */
    private ProjectModel projectData;
    private CategoryModel categoryData;
    private TaskModel taskData;
    private Context context;
    private EditText taskTitle, taskDescription;
    private TextView currentPriority;
    private DBHandler dbHandler;
    private View v;
    private NoteAdapter adapter;
    private NavigationView navigationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same database name and version as ShiftTaskFragment, so edits made here are
        // seen there.
        dbHandler = new DBHandler(getActivity(), "PrOrganize.db", null, 1);
        // Get data from previous fragment
        Bundle bundle = this.getArguments();
        // A missing key gives 0 from getInt. All three ids must be supplied by whichever fragment
        // opens this one.
        int projectId = bundle.getInt("projectId");
        int categoryId = bundle.getInt("categoryId");
        int taskId = bundle.getInt("taskId");
        projectData = dbHandler.getProject(projectId);
        categoryData = dbHandler.getCategory(categoryId);
        taskData = dbHandler.getTask(taskId);

        // Set layout
        v = inflater.inflate(R.layout.fragment_view_task_information, container, false);

        // Widgets
        taskTitle = v.findViewById(R.id.taskTitle);
        taskDescription = v.findViewById(R.id.taskDescription);
        currentPriority = v.findViewById(R.id.currentPriority);
        // The drawer is looked up in the activity's view, not in this fragment's layout, because
        // the delete handler changes which drawer item is checked.
        navigationView = getActivity().findViewById(R.id.nav_view);
        TextView taskNone = v.findViewById(R.id.taskPriorityNone),
                taskNotImpt = v.findViewById(R.id.taskPriorityNotImpt),
                taskImpt = v.findViewById(R.id.taskPriorityImpt),
                taskVeryImpt = v.findViewById(R.id.taskPriorityVeryImpt),
                taskBack = v.findViewById(R.id.taskBack);
        ImageView taskAdd = v.findViewById(R.id.taskAdd),
                shiftTaskBtn = v.findViewById(R.id.taskInfoShift),
                taskDeleteBtn = v.findViewById(R.id.taskInfoDelete);
        RecyclerView taskNoteRecyclerView = v.findViewById(R.id.noteRecyclerView);

        // Auxiliary
        context = getActivity();

        // Set priority
        setColor(currentPriority, taskData.getPriority());

        // Set task details
        taskTitle.setText(taskData.getTitle());
        taskDescription.setText(taskData.getDescription());

        // Set up adapter
        projectData.setCategories(dbHandler.getAllProjectCategories(projectData));
        // Notes are attached to taskData before the adapter is built. The add handler refills this
        // list in place rather than passing the adapter a new one.
        taskData.setNotes(dbHandler.getAllTaskNotes(taskData));
        adapter = new NoteAdapter(context, taskData, dbHandler);
        // reverseLayout is true and stackFromEnd is set too. Together these two flags decide the
        // on-screen order of the notes and which edge the list fills from.
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, true);
        llManager.setStackFromEnd(true);
        taskNoteRecyclerView.setLayoutManager(llManager);
        taskNoteRecyclerView.setItemAnimator(new DefaultItemAnimator());
        taskNoteRecyclerView.setAdapter(adapter);

        // Save EditText changes on focus change
        taskTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Saves only when focus leaves the field. The text is trimmed, so "  Buy milk " is
                // stored as "Buy milk", and an all-blank title is stored as an empty string.
                // Description and priority are passed unchanged from taskData.
                if (!hasFocus) {
                    taskData.setTitle(taskTitle.getText().toString().trim());
                    dbHandler.updateTask(taskData, taskData.getCategoryId(), taskData.getTitle(), taskData.getDescription(), taskData.getPriority());
                }
            }
        });

        taskDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Same save-on-blur rule as the title. The title passed here is whatever was
                    // last stored in taskData.
                    taskData.setDescription(taskDescription.getText().toString().trim());
                    dbHandler.updateTask(taskData, taskData.getCategoryId(), taskData.getTitle(), taskData.getDescription(), taskData.getPriority());
                }
            }
        });

        // Listener for delete button
        taskDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Delete Task?");
                alertDialog.setMessage("Are you sure you want to permanently delete this task?");
                // The dialog cannot be cancelled by tapping outside it, so the user must choose
                // Yes or No.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete task from data set and database
                        dbHandler.deleteTask(taskData.getTaskId());
                        // The task is removed from the database first and then from the category's
                        // task list in memory.
                        categoryData.getTasks().remove(taskData);

                        // Update navigation bar
                        if (((MainActivity) context).mPreviousMenuItem != null) {
                            ((MainActivity) context).mPreviousMenuItem.setChecked(false);
                        }
                        // The drawer menu item at index 4 must have a submenu whose item ids are
                        // project ids. This finds the entry for the task's project so it can be
                        // checked in place of the previous one.
                        MenuItem nextItem = navigationView.getMenu().getItem(4).getSubMenu().findItem(categoryData.getProjectId());
                        ((MainActivity) context).mPreviousMenuItem = nextItem;
                        nextItem.setChecked(true);

                        // Change fragment to project after delete
                        Bundle bundle = new Bundle();
                        // ProjectFragment is given only the project id. The category and task ids
                        // are not needed once the task is deleted.
                        bundle.putInt("projectId", projectData.getProjectId());

                        Fragment fragment = new ProjectFragment();
                        fragment.setArguments(bundle);
                        ((MainActivity) context).getSupportFragmentManager().beginTransaction().
                                replace(R.id.fragment_container, fragment).commit();
                        ((MainActivity) context).getSupportActionBar().setTitle("Projects");
                    }
                });

                // With a null listener, No just closes the dialog without deleting.
                alertDialog.setNegativeButton("No", null);

                alertDialog.show();
            }
        });

        // Add a new note to task
        taskAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inserts a note with the default text "New Note". The list is then
                // reloaded from the database, so it includes whatever the database stored for the
                // new note, and notifyDataSetChanged redraws the whole list.
                dbHandler.addNoteToTask(taskData.getTaskId(), "New Note");
                taskData.getNotes().clear();
                taskData.getNotes().addAll(dbHandler.getAllTaskNotes(taskData));
                adapter.notifyDataSetChanged();
            }
        });

        // Listeners for Back button
        taskBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass in projectId for back button
                Bundle bundle = new Bundle();
                // The back button leaves without its own save. Edits already reached the database
                // through the focus and priority listeners.
                bundle.putInt("projectId", projectData.getProjectId());

                Fragment fragment = new ProjectFragment();
                fragment.setArguments(bundle);
                ((MainActivity) context).getSupportFragmentManager().beginTransaction().
                        replace(R.id.fragment_container, fragment).commit();
                ((MainActivity) context).getSupportActionBar().setTitle("Projects");
            }
        });

        // Listener for shift task button
        // Only shifts if the current project has more than 1 category.
        shiftTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifting needs a category other than the current one. With a single category, as
                // in a project holding only "To Do", the toast shows and no navigation happens.
                if (projectData.getCategories().size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("projectId", projectData.getProjectId());
                    bundle.putInt("categoryId", categoryData.getCategoryId());
                    bundle.putInt("taskId", taskData.getTaskId());

                    Fragment fragment = new ShiftTaskFragment();
                    fragment.setArguments(bundle);
                    ((MainActivity) context).getSupportFragmentManager().beginTransaction().
                            replace(R.id.fragment_container, fragment).commit();
                    ((MainActivity) context).getSupportActionBar().setTitle("Shift task to category");
                }
                else {
                    Toast.makeText(context, "No other category to shift to.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Listeners for Priority buttons
        View.OnClickListener priorityClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all four priority buttons and tells them apart by view id.
                // Each case stores a priority string that must match a case in setColor.
                switch (v.getId()) {
                    case R.id.taskPriorityNone:
                        taskData.setPriority("None");
                        dbHandler.updateTask(taskData, taskData.getCategoryId(), taskData.getTitle(), taskData.getDescription(), "None");
                        break;
                    case R.id.taskPriorityNotImpt:
                        taskData.setPriority("NotImpt");
                        dbHandler.updateTask(taskData, taskData.getCategoryId(), taskData.getTitle(), taskData.getDescription(), "NotImpt");
                        break;
                    case R.id.taskPriorityImpt:
                        taskData.setPriority("Impt");
                        dbHandler.updateTask(taskData, taskData.getCategoryId(), taskData.getTitle(), taskData.getDescription(), "Impt");
                        break;
                    case R.id.taskPriorityVeryImpt:
                        taskData.setPriority("VeryImpt");
                        dbHandler.updateTask(taskData, taskData.getCategoryId(), taskData.getTitle(), taskData.getDescription(), "VeryImpt");
                        break;
                }
                // The badge is redrawn from taskData, so it shows the priority that was just set.
                // The toast is shown even if no case matched.
                setColor(currentPriority, taskData.getPriority());
                Toast.makeText(context, "Status updated successfully", Toast.LENGTH_SHORT).show();
            }
        };

        taskNone.setOnClickListener(priorityClickListener);
        taskNotImpt.setOnClickListener(priorityClickListener);
        taskImpt.setOnClickListener(priorityClickListener);
        taskVeryImpt.setOnClickListener(priorityClickListener);

        return v;
    }

    // Set the colour of priority status
    public static void setColor(TextView item, String priority) {
        // Maps the four priority strings to background drawables. Any other string leaves the
        // background unchanged, and a null priority throws NullPointerException from the string
        // switch.
        switch (priority) {
            case "None": item.setBackgroundResource(R.drawable.bg_layer3);
                break;
            case "NotImpt": item.setBackgroundResource(R.drawable.bg_notimpt);
                break;
            case "Impt": item.setBackgroundResource(R.drawable.bg_impt);
                break;
            case "VeryImpt": item.setBackgroundResource(R.drawable.bg_veryimpt);
                break;
        }
    }
}
