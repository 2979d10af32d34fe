/*
 * Holds one note's id and text. DBHandler uses the id as the row key to update or delete the note,
 * and only the text can change in memory.
 */
package sg.edu.np.madTeam3.assignment.Models;

/**
 * A note of a task.
 */
public class NoteModel {
    private int noteId;
    private String description;

    public NoteModel(int noteId, String description) {
        this.noteId = noteId;
        this.description = description;
    }

    public int getNoteId() { return noteId; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }
}
