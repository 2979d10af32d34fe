/*
 * Builds the list of target categories once, in the constructor, by dropping the task's current
 * category from the project's categories, and shows each one as a single text row. A tap writes
 * the new category id to the database through DBHandler.updateTask, keeping the task's title,
 * description and priority. It then replaces the fragment in fragment_container with a
 * TaskFragment for that project, category and task. The context must be a MainActivity, because
 * the click handler casts it to reach the fragment manager and the action bar.
 */
package sg.edu.np.madTeam3.assignment.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Fragments.TaskFragment;
import sg.edu.np.madTeam3.assignment.Models.CategoryModel;
import sg.edu.np.madTeam3.assignment.Models.ProjectModel;
import sg.edu.np.madTeam3.assignment.Models.TaskModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;

/**
 * Lists the categories of the task's project other than its own. A tap moves the task there and
 * opens it in its new category.
 */
public class ShiftTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled only in the constructor, so it does not follow later changes to the project's
     * categories.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private ProjectModel projectData;
    private TaskModel taskData;
    private DBHandler dbHandler;
    private Context context;

    /**
     * projectData.getCategories() must already be set; ProjectModel keeps it null until
     * setCategories, and the loop would then throw a NullPointerException.
     */
    public ShiftTaskAdapter(Context context, ProjectModel projectData, TaskModel taskData, DBHandler dbHandler) {
        this.context = context;
        this.projectData = projectData;
        this.taskData = taskData;
        this.dbHandler = dbHandler;
        // Example: categories 1, 2 and 3 with the task in 2 give a list of 1 and 3; a project with
        // a single category gives an empty list.
        for (CategoryModel categoryModel : projectData.getCategories()) {
            if (categoryModel.getCategoryId() != taskData.getCategoryId()) {
                categoryModelList.add(categoryModel);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, which is why onBindViewHolder can cast
        // itemView directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract and this row needs no
        // extra fields.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CategoryModel categoryModel = categoryModelList.get(position);
        ((TextView) holder.itemView).setText(categoryModel.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the database row moves; taskData keeps its old category id, and the new id
                // reaches TaskFragment through the arguments below.
                dbHandler.updateTask(taskData, categoryModel.getCategoryId(), taskData.getTitle(), taskData.getDescription(), taskData.getPriority());
                Bundle sendingEnd = new Bundle();
                sendingEnd.putInt("projectId", projectData.getProjectId());
                sendingEnd.putInt("categoryId", categoryModel.getCategoryId());
                sendingEnd.putInt("taskId", taskData.getTaskId());
                TaskFragment taskFragment = new TaskFragment();
                // The transaction adds no back-stack entry.
                taskFragment.setArguments(sendingEnd);
                ((MainActivity) context).getSupportFragmentManager().
                        beginTransaction().replace(R.id.fragment_container, taskFragment).commit();
                ((MainActivity) context).getSupportActionBar().setTitle("Task Information");
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryModelList.size();
    }
}
