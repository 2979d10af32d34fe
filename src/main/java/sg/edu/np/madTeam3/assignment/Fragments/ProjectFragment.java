package sg.edu.np.madTeam3.assignment.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.io.InputStream;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Adapters.PriorityTaskAdapter;
import sg.edu.np.madTeam3.assignment.Models.CategoryModel;
import sg.edu.np.madTeam3.assignment.Models.ProjectModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;
import sg.edu.np.madTeam3.assignment.Utility.ImageByteConverter;

/**
 * Shows and edits one project: title, image, and its categories with their tasks. Its arguments
 * must carry the int key projectId. Each edit is written to the database at once.
 */
public class ProjectFragment extends Fragment {
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int PICK_IMAGE = 1;

    private ProjectModel projectData;
    private Context context;
    private DBHandler dbHandler;
    private ImageView projectImage;
    private LinearLayout categoryContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbHandler = new DBHandler(getActivity(), "PrOrganize.db", null, 1);
        // An id with no row gives null, and the lines below then throw.
        projectData = dbHandler.getProject(this.getArguments().getInt("projectId"));
        // This is the hosting activity, which updateDrawer casts to MainActivity.
        context = getActivity();

        // Set layout
        View v = inflater.inflate(R.layout.fragment_project, container, false);
        EditText projectTitle = v.findViewById(R.id.projectTitle);
        projectImage = v.findViewById(R.id.projectImage);
        Button addCategoryBtn = v.findViewById(R.id.projectAddCategory);
        categoryContainer = v.findViewById(R.id.categoryContainer);

        projectTitle.setText(projectData.getTitle());
        if (projectData.getImage() != null) {
            projectImage.setImageBitmap(ImageByteConverter.getImage(projectData.getImage()));
        }
        showCategories();

        // The title is saved when the field loses focus, not on each keystroke.
        projectTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    projectData.setTitle(projectTitle.getText().toString().trim());
                    // updateProject writes both title and image, so the current image is passed
                    // back to keep it.
                    dbHandler.updateProject(projectData, projectData.getTitle(), projectData.getImage());
                    updateDrawer();
                }
            }
        });

        projectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image arrives in onActivityResult under PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        addCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every new category is titled "New Category". The list is then rebuilt, so the
                // new one shows last, in id order.
                dbHandler.addCategoryToProject(projectData.getProjectId(), "New Category");
                showCategories();
            }
        });

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled picks and results without data leave the project unchanged.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap;
        // try-with-resources closes the stream. A read error leaves both the database and the view
        // unchanged.
        try (InputStream stream = context.getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return;
        }
        // Stored as PNG bytes through ImageByteConverter, the same form that onCreateView decodes.
        projectData.setImage(ImageByteConverter.getBytes(bitmap));
        dbHandler.updateProject(projectData, projectData.getTitle(), projectData.getImage());
        projectImage.setImageBitmap(bitmap);
        updateDrawer();
    }

    // Rebuilds the drawer's project items so they show the new title and image, and checks this
    // project's item again.
    private void updateDrawer() {
        MainActivity mainActivity = (MainActivity) context;
        NavigationView navigationView = mainActivity.findViewById(R.id.nav_view);
        // The fifth drawer item holds the project submenu, whose item ids are project ids.
        navigationView.getMenu().getItem(4).getSubMenu().clear();
        mainActivity.populateWithProjects();
        // The old item is unchecked so only one drawer item shows as checked.
        if (mainActivity.mPreviousMenuItem != null) {
            mainActivity.mPreviousMenuItem.setChecked(false);
        }
        // The rebuilt items are new objects, so the checked item must be looked up again.
        mainActivity.mPreviousMenuItem = navigationView.getMenu().getItem(4).getSubMenu().findItem(projectData.getProjectId());
        mainActivity.mPreviousMenuItem.setChecked(true);
    }

    private void showCategories() {
        // Old views are removed first, or a rebuild would show each category twice.
        categoryContainer.removeAllViews();
        // Each rebuild reads fresh CategoryModel objects whose task lists start empty, so the
        // addAll below adds no duplicates.
        for (CategoryModel categoryData : dbHandler.getAllProjectCategories(projectData)) {
            View categoryView = getLayoutInflater().inflate(R.layout.layout_category, categoryContainer, false);
            EditText categoryTitle = categoryView.findViewById(R.id.categoryTitle);
            Button addTaskBtn = categoryView.findViewById(R.id.categoryAddTask);
            RecyclerView taskRecyclerView = categoryView.findViewById(R.id.categoryTaskRecyclerView);

            categoryTitle.setText(categoryData.getTitle());
            // A category title is saved on focus loss, trimmed.
            categoryTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        categoryData.setTitle(categoryTitle.getText().toString().trim());
                        dbHandler.updateCategory(categoryData, categoryData.getTitle());
                    }
                }
            });

            // The adapter holds the category's own task list, which is refilled in place.
            categoryData.getTasks().addAll(dbHandler.getAllCategoryTasks(categoryData));
            PriorityTaskAdapter adapter = new PriorityTaskAdapter(context, categoryData.getTasks(), dbHandler);
            taskRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            taskRecyclerView.setAdapter(adapter);

            addTaskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // New tasks start as "New Task" with an empty description and priority "None",
                    // so they stay off the home list.
                    dbHandler.addTaskToCategory(categoryData.getCategoryId(), "New Task", "", "None");
                    // Clearing before refilling keeps tasks from doubling in the list the adapter
                    // holds.
                    categoryData.getTasks().clear();
                    categoryData.getTasks().addAll(dbHandler.getAllCategoryTasks(categoryData));
                    adapter.notifyDataSetChanged();
                }
            });

            // Inflated without attaching, so the container's layout params apply, then added here.
            categoryContainer.addView(categoryView);
        }
    }
}
