/*
 * Lists tasks with their priority colour and gives each row three actions: opening the task,
 * deleting it, and moving it to another category. It works only inside MainActivity, which it
 * casts the context to, both to open fragments in its container and to move the drawer's checked
 * entry to the task's project. Each handler reads its task from the view tag. It then looks up the
 * task's category, and where needed its project, in the database to build the ids the next
 * fragment needs.
 */
package sg.edu.np.madTeam3.assignment.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Fragments.ShiftTaskFragment;
import sg.edu.np.madTeam3.assignment.Fragments.TaskFragment;
import sg.edu.np.madTeam3.assignment.Models.CategoryModel;
import sg.edu.np.madTeam3.assignment.Models.ProjectModel;
import sg.edu.np.madTeam3.assignment.Models.TaskModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;
import sg.edu.np.madTeam3.assignment.ViewHolders.TaskViewHolder;

public class PriorityTaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {
    private List<TaskModel> taskModelList;
    private DBHandler dbHandler;
    private Context context;
    private NavigationView navigationView;

    public PriorityTaskAdapter(Context context, List<TaskModel> taskModelList, DBHandler dbHandler) {
        this.taskModelList = taskModelList;
        this.dbHandler = dbHandler;
        this.context = context;
        // The cast throws ClassCastException if the adapter is built with any context other than a
        // MainActivity; the drawer is kept so the task's project can be marked when a row is
        // opened.
        navigationView = ((MainActivity)context).findViewById(R.id.nav_view);
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        final TaskModel taskModel = taskModelList.get(position);
        holder.taskName.setText(taskModel.getTitle());
        // Colours the priority indicator from the task's priority value.
        TaskFragment.setColor(holder.taskPriority, taskModel.getPriority());

        // Setting the tags on every bind keeps each recycled row's handlers tied to the task it
        // currently shows.
        holder.task.setTag(taskModel);
        holder.taskDelete.setTag(taskModel);
        holder.taskShift.setTag(taskModel);

        holder.task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskModel taskData = (TaskModel)view.getTag();
                // The task holds only a category id, so the category is loaded to find which
                // project it belongs to.
                CategoryModel categoryData = dbHandler.getCategory(taskData.getCategoryId());
                // Makes the project's drawer entry the only checked item, looking it up in the
                // project submenu by project id, which populateWithProjects in MainActivity uses
                // as the menu item id.
                if (((MainActivity) context).mPreviousMenuItem != null){
                    ((MainActivity) context).mPreviousMenuItem.setChecked(false);
                }
                ((MainActivity) context).mPreviousMenuItem = navigationView.getMenu().getItem(4).getSubMenu().
                        findItem(categoryData.getProjectId());
                ((MainActivity) context).mPreviousMenuItem.setChecked(true);
                // The project id comes from the looked-up category, not from the task.
                Bundle sendingEnd = new Bundle();
                sendingEnd.putInt("projectId", categoryData.getProjectId());
                sendingEnd.putInt("categoryId", categoryData.getCategoryId());
                sendingEnd.putInt("taskId", taskData.getTaskId());
                TaskFragment taskFragment = new TaskFragment();
                taskFragment.setArguments(sendingEnd);
                ((MainActivity)context).getSupportFragmentManager().
                        beginTransaction().replace(R.id.fragment_container, taskFragment).commit();
                ((MainActivity)context).getSupportActionBar().setTitle("Task Information");
            }
        });

        holder.taskDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskModel taskData = (TaskModel)view.getTag();
                AlertDialog.Builder deleteTask = new AlertDialog.Builder(context);
                deleteTask.setTitle("Delete Task?");
                deleteTask.setMessage("Are you sure you want to permanently delete this task?");
                deleteTask.setCancelable(false);
                deleteTask.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the database row first, then drops the task from this adapter's
                        // list and redraws all rows; No just dismisses the non-cancelable dialog.
                        dbHandler.deleteTask(taskData.getTaskId());
                        taskModelList.remove(taskData);
                        notifyDataSetChanged();
                    }
                });
                deleteTask.setNegativeButton("No", null);
                deleteTask.show();
            }
        });

        holder.taskShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskModel taskData = (TaskModel)view.getTag();
                CategoryModel categoryData = dbHandler.getCategory(taskData.getCategoryId());
                ProjectModel projectData = dbHandler.getProject(categoryData.getProjectId());
                // Counts every category in the task's project, including the one the task is
                // already in, so shifting is offered only when at least one other exists: with a
                // single category the count is 1 and a toast is shown instead.
                int numberOfProjectCategories = dbHandler.getAllProjectCategories(projectData).size();
                if (numberOfProjectCategories > 1) {
                    Bundle sendingEnd = new Bundle();
                    sendingEnd.putInt("projectId", projectData.getProjectId());
                    sendingEnd.putInt("categoryId", categoryData.getCategoryId());
                    sendingEnd.putInt("taskId", taskData.getTaskId());
                    ShiftTaskFragment shiftTaskFragment = new ShiftTaskFragment();
                    shiftTaskFragment.setArguments(sendingEnd);
                    ((MainActivity)context).getSupportFragmentManager().
                            beginTransaction().replace(R.id.fragment_container, shiftTaskFragment).commit();
                    ((MainActivity)context).getSupportActionBar().setTitle("Shift task to category");
                } else Toast.makeText(context, "No other category to shift to.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (taskModelList != null) {
            return taskModelList.size();
        } else return 0;
    }
}
