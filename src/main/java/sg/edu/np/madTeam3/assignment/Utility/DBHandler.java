/*
 * Each public method reaches the database through one of two helpers. write runs a statement with
 * bound arguments and returns nothing. read converts its arguments to strings for rawQuery. The
 * list builders read cursor columns by position, so the column order must match the CREATE TABLE
 * statements in onCreate. Single-row getters take the first element of such a list and return null
 * when it is empty.
 */
package sg.edu.np.madTeam3.assignment.Utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import sg.edu.np.madTeam3.assignment.Models.CategoryModel;
import sg.edu.np.madTeam3.assignment.Models.NoteModel;
import sg.edu.np.madTeam3.assignment.Models.ProjectModel;
import sg.edu.np.madTeam3.assignment.Models.TaskModel;
import sg.edu.np.madTeam3.assignment.Models.UserModel;

/**
 * The app's SQLite store. Users own projects by name; projects hold categories, categories hold
 * tasks and tasks hold notes, each linked by its owner's id. Lists come back in creation order.
 */
public class DBHandler extends SQLiteOpenHelper {

    /**
     * The name and version decide which file is opened and whether onCreate runs; the shown
     * callers all pass "PrOrganize.db" and 1.
     */
    public DBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so inserting a name that is already taken fails; validateUser
        // lets callers check first.
        db.execSQL("CREATE TABLE Users (name TEXT PRIMARY KEY, password TEXT, email TEXT)");
        // In SQLite, AUTOINCREMENT ids start at 1 in an empty table and are never reused after a
        // delete; the tests rely on this when they refer to projects, categories and tasks by
        // number.
        db.execSQL("CREATE TABLE Projects (projectId INTEGER PRIMARY KEY AUTOINCREMENT, userName TEXT, title TEXT, image BLOB)");
        db.execSQL("CREATE TABLE Categories (categoryId INTEGER PRIMARY KEY AUTOINCREMENT, projectId INTEGER, title TEXT)");
        db.execSQL("CREATE TABLE Tasks (taskId INTEGER PRIMARY KEY AUTOINCREMENT, categoryId INTEGER, title TEXT, "
                + "description TEXT, priority TEXT)");
        db.execSQL("CREATE TABLE Notes (noteId INTEGER PRIMARY KEY AUTOINCREMENT, taskId INTEGER, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 of the schema exists.
    }

    // Users

    public UserModel getUser(String name) {
        Cursor cursor = read("SELECT * FROM Users WHERE name = ?", name);
        // Columns 0, 1 and 2 are name, password and email, in CREATE TABLE order.
        UserModel user = cursor.moveToFirst() ? new UserModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        cursor.close();
        return user;
    }

    // True when the name is already taken.
    public boolean validateUser(String name) {
        return getUser(name) != null;
    }

    public void addUser(UserModel user) {
        // The positional VALUES list needs all three columns in table order.
        write("INSERT INTO Users VALUES (?, ?, ?)", user.getName(), user.getPassword(), user.getEmail());
    }

    // Projects

    public void addProjectToUser(String userName, String title, byte[] image) {
        // image may be null, as the tests pass for a project without a picture; execSQL binds a
        // byte[] as a blob.
        write("INSERT INTO Projects (userName, title, image) VALUES (?, ?, ?)", userName, title, image);
    }

    public List<ProjectModel> getAllUserProjects(UserModel user) {
        // Ids only grow, so ordering by projectId gives creation order.
        return projects("SELECT * FROM Projects WHERE userName = ? ORDER BY projectId", user.getName());
    }

    public ProjectModel getProject(int projectId) {
        return first(projects("SELECT * FROM Projects WHERE projectId = ?", projectId));
    }

    public void updateProject(ProjectModel project, String title, byte[] image) {
        // Both title and image are overwritten, so a caller that changes only the title must pass
        // the current image.
        write("UPDATE Projects SET title = ?, image = ? WHERE projectId = ?", title, image, project.getProjectId());
    }

    // Categories

    public void addCategoryToProject(int projectId, String title) {
        write("INSERT INTO Categories (projectId, title) VALUES (?, ?)", projectId, title);
    }

    public List<CategoryModel> getAllProjectCategories(ProjectModel project) {
        return categories("SELECT * FROM Categories WHERE projectId = ? ORDER BY categoryId", project.getProjectId());
    }

    public CategoryModel getCategory(int categoryId) {
        return first(categories("SELECT * FROM Categories WHERE categoryId = ?", categoryId));
    }

    public void updateCategory(CategoryModel category, String title) {
        write("UPDATE Categories SET title = ? WHERE categoryId = ?", title, category.getCategoryId());
    }

    // Tasks

    public void addTaskToCategory(int categoryId, String title, String description, String priority) {
        write("INSERT INTO Tasks (categoryId, title, description, priority) VALUES (?, ?, ?, ?)", categoryId, title, description, priority);
    }

    public List<TaskModel> getAllCategoryTasks(CategoryModel category) {
        return tasks("SELECT * FROM Tasks WHERE categoryId = ? ORDER BY taskId", category.getCategoryId());
    }

    // The user's tasks from all their projects whose priority is not "None".
    public List<TaskModel> getAllUserPriorityTasks(String userName) {
        // Each task is joined to its category and that category to its project, and the rows are
        // then filtered on the project's owner. Tasks.* keeps the five task columns first and in
        // order, so tasks() can read them by position. A NULL priority also fails != and is left
        // out. Example from MainScreenTest: amy's Paint (Impt, id 1) and Report (VeryImpt, id 3)
        // are kept, Idle (None) is dropped, and bob's task is excluded by userName.
        return tasks("SELECT Tasks.* FROM Tasks JOIN Categories USING (categoryId) JOIN Projects USING (projectId) "
                + "WHERE userName = ? AND priority != ? ORDER BY taskId", userName, "None");
    }

    public TaskModel getTask(int taskId) {
        return first(tasks("SELECT * FROM Tasks WHERE taskId = ?", taskId));
    }

    public void updateTask(TaskModel task, int categoryId, String title, String description, String priority) {
        // categoryId comes from the argument, not from task, which is how ShiftTaskAdapter moves a
        // task to another category.
        write("UPDATE Tasks SET categoryId = ?, title = ?, description = ?, priority = ? WHERE taskId = ?",
                categoryId, title, description, priority, task.getTaskId());
    }

    // A task's notes go with it.
    public void deleteTask(int taskId) {
        write("DELETE FROM Notes WHERE taskId = ?", taskId);
        write("DELETE FROM Tasks WHERE taskId = ?", taskId);
    }

    // Notes

    public void addNoteToTask(int taskId, String description) {
        write("INSERT INTO Notes (taskId, description) VALUES (?, ?)", taskId, description);
    }

    public List<NoteModel> getAllTaskNotes(TaskModel task) {
        List<NoteModel> notes = new ArrayList<>();
        // The two columns are named explicitly, so index 0 is noteId and index 1 is description,
        // skipping the taskId column.
        Cursor cursor = read("SELECT noteId, description FROM Notes WHERE taskId = ? ORDER BY noteId", task.getTaskId());
        while (cursor.moveToNext()) {
            notes.add(new NoteModel(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return notes;
    }

    public void updateNote(NoteModel note, String description) {
        write("UPDATE Notes SET description = ? WHERE noteId = ?", description, note.getNoteId());
    }

    public void deleteNote(int noteId) {
        write("DELETE FROM Notes WHERE noteId = ?", noteId);
    }

    // Helpers: every value is passed as a bound parameter.

    private void write(String sql, Object... args) {
        // On first use, getWritableDatabase creates the tables through onCreate.
        getWritableDatabase().execSQL(sql, args);
    }

    private Cursor read(String sql, Object... args) {
        // rawQuery takes only String arguments, so each value goes through String.valueOf: an int
        // 5 is bound as "5". SQLite applies the INTEGER column's affinity when comparing, so it
        // still matches id 5.
        String[] values = new String[args.length];
        for (int index = 0; index < args.length; index++) {
            values[index] = String.valueOf(args[index]);
        }
        return getReadableDatabase().rawQuery(sql, values);
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private List<ProjectModel> projects(String sql, Object... args) {
        List<ProjectModel> projects = new ArrayList<>();
        Cursor cursor = read(sql, args);
        while (cursor.moveToNext()) {
            // Column 1, userName, is skipped; columns 0, 2 and 3 are projectId, title and image.
            // categories stays null on these objects.
            projects.add(new ProjectModel(cursor.getInt(0), cursor.getString(2), cursor.getBlob(3)));
        }
        cursor.close();
        return projects;
    }

    private List<CategoryModel> categories(String sql, Object... args) {
        List<CategoryModel> categories = new ArrayList<>();
        Cursor cursor = read(sql, args);
        while (cursor.moveToNext()) {
            // Columns 0, 1 and 2 are categoryId, projectId and title.
            categories.add(new CategoryModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
        }
        cursor.close();
        return categories;
    }

    private List<TaskModel> tasks(String sql, Object... args) {
        List<TaskModel> tasks = new ArrayList<>();
        Cursor cursor = read(sql, args);
        while (cursor.moveToNext()) {
            // Columns 0 to 4 are taskId, categoryId, title, description and priority.
            tasks.add(new TaskModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return tasks;
    }
}
