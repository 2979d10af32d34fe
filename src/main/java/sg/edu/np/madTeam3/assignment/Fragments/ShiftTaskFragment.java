/*
 * Shows a picker for moving a task to another category of its project. It reads project, category
 * and task ids from the fragment arguments and loads each record through DBHandler. It shows the
 * current category's title, then passes the project, with its categories filled in from the
 * database, and the task to ShiftTaskAdapter for a vertical list. The back button sends the same
 * three ids to TaskFragment and sets the action bar title back.
 */
package sg.edu.np.madTeam3.assignment.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Adapters.ShiftTaskAdapter;
import sg.edu.np.madTeam3.assignment.Models.CategoryModel;
import sg.edu.np.madTeam3.assignment.Models.ProjectModel;
import sg.edu.np.madTeam3.assignment.Models.TaskModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;

public class ShiftTaskFragment extends Fragment {
    private ProjectModel projectData;
    private CategoryModel categoryData;
    private TaskModel taskData;
    private Context context;
    private TextView categoryName;
    private DBHandler dbHandler;
    private View v;
    private ShiftTaskAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opens the database file under the same name and version that TaskFragment uses, so both
        // screens read the same records.
        dbHandler = new DBHandler(getActivity(), "PrOrganize.db", null, 1);
        // Get data from previous fragment
        Bundle bundle = this.getArguments();
        // Bundle.getInt returns 0 for a missing key, so the caller must put all three ids;
        // TaskFragment's shift button does this.
        int projectId = bundle.getInt("projectId");
        int categoryId = bundle.getInt("categoryId");
        int taskId = bundle.getInt("taskId");
        projectData = dbHandler.getProject(projectId);
        categoryData = dbHandler.getCategory(categoryId);
        taskData = dbHandler.getTask(taskId);

        // Set layout
        v = inflater.inflate(R.layout.fragment_shift_task, container, false);

        // Widgets
        categoryName = v.findViewById(R.id.selectCategoryName);
        TextView backBtn = v.findViewById(R.id.selectCategoryBack);
        RecyclerView shiftTaskRecyclerView = v.findViewById(R.id.selectCategoryRecyclerView);

        // Auxiliary
        context = getActivity();

        // Set category name
        categoryName.setText(categoryData.getTitle());

        // Set up adapter
        projectData.setCategories(dbHandler.getAllProjectCategories(projectData));
        // The category list is loaded onto projectData just before this line, so the adapter gets
        // a project whose categories have already been read from the database.
        adapter = new ShiftTaskAdapter(context, projectData, taskData, dbHandler);
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        shiftTaskRecyclerView.setLayoutManager(llManager);
        shiftTaskRecyclerView.setItemAnimator(new DefaultItemAnimator());
        shiftTaskRecyclerView.setAdapter(adapter);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TaskFragment reads these same three keys and reloads every record by id, so it
                // does not reuse the objects held here.
                Bundle bundle = new Bundle();
                bundle.putInt("projectId", projectData.getProjectId());
                bundle.putInt("categoryId", categoryData.getCategoryId());
                bundle.putInt("taskId", taskData.getTaskId());

                // The host must be MainActivity for the casts below, and the replace is not added
                // to the back stack.
                Fragment fragment = new TaskFragment();
                fragment.setArguments(bundle);

                ((MainActivity) context).getSupportFragmentManager().beginTransaction().
                        replace(R.id.fragment_container, fragment).commit();

                ((MainActivity) context).getSupportActionBar().setTitle("Task Information");
            }
        });

        return v;
    }
}
