package sg.edu.np.madTeam3.assignment.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of a project. Its task list starts empty, never null, and is filled by the screen
 * that shows it.
 */
public class CategoryModel {
    private int categoryId, projectId;
    private String title;
    /**
     * Screens and adapters share this one list, which is refilled in place rather than replaced.
     */
    private List<TaskModel> tasks = new ArrayList<>();

    public CategoryModel(int categoryId, int projectId, String title) {
        this.categoryId = categoryId;
        this.projectId = projectId;
        this.title = title;
    }

    public int getCategoryId() { return categoryId; }

    public int getProjectId() { return projectId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public List<TaskModel> getTasks() { return tasks; }
}
