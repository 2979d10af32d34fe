/*
 * Plain holder for one row of the Tasks table; the category id names the category that owns the
 * task. The task and category ids have no setters. Moving a task goes through
 * DBHandler.updateTask, which leaves this object's category id as it was. notes is null until
 * setNotes is called.
 */
package sg.edu.np.madTeam3.assignment.Models;

import java.util.List;

/**
 * A task of a category. Priority is one of "None", "NotImpt", "Impt" and "VeryImpt".
 */
public class TaskModel {
    private int taskId, categoryId;
    private String title, description, priority;
    private List<NoteModel> notes;

    public TaskModel(int taskId, int categoryId, String title, String description, String priority) {
        this.taskId = taskId;
        this.categoryId = categoryId;
        this.title = title;
        this.description = description;
        this.priority = priority;
    }

    public int getTaskId() { return taskId; }

    public int getCategoryId() { return categoryId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getPriority() { return priority; }

    public void setPriority(String priority) { this.priority = priority; }

    public List<NoteModel> getNotes() { return notes; }

    public void setNotes(List<NoteModel> notes) { this.notes = notes; }
}
