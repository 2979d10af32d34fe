/*
 * Shows a task's notes as an editable list and keeps edits and deletions in step with the
 * database. Each row's model is stored as a tag on its views, and the listeners set on every bind
 * read it back from there. Losing focus saves the edited text, and the delete button asks for
 * confirmation before removing the note from the database and from the task's note list.
 */
package sg.edu.np.madTeam3.assignment.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.edu.np.madTeam3.assignment.Models.NoteModel;
import sg.edu.np.madTeam3.assignment.Models.TaskModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;
import sg.edu.np.madTeam3.assignment.ViewHolders.NoteViewHolder;

public class NoteAdapter extends RecyclerView.Adapter<NoteViewHolder> {
    private List<NoteModel> noteModelList;
    private DBHandler dbHandler;
    private TaskModel taskData;
    private Context context;

    public NoteAdapter(Context context, TaskModel taskData, DBHandler dbHandler) {
        this.taskData = taskData;
        // The list shown is taken from the task once, here; getItemCount treats a null list as
        // empty.
        this.noteModelList = taskData.getNotes();
        this.dbHandler = dbHandler;
        this.context = context;
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_note, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        final NoteModel noteModel = noteModelList.get(position);
        holder.noteDescription.setText(noteModel.getDescription());

        // Tags are reset on each bind, so a recycled row's listeners always act on the note it
        // currently shows.
        holder.noteDescription.setTag(noteModel);
        holder.noteDelete.setTag(noteModel);

        holder.noteDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Saving happens only when the field loses focus, not on each keystroke; the
                // trimmed text, even if empty, replaces the note's description.
                if (!hasFocus) {
                    NoteModel noteData = (NoteModel)v.getTag();
                    noteData.setDescription(((EditText)v).getText().toString().trim());
                    dbHandler.updateNote(noteData, noteData.getDescription());
                }
            }
        });

        holder.noteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteModel noteData = (NoteModel)view.getTag();
                AlertDialog.Builder deleteNote = new AlertDialog.Builder(context);
                deleteNote.setTitle("Delete Note?");
                deleteNote.setMessage("Are you sure you want to permanently delete this note?");
                // The dialog is not cancelable, so it closes only through Yes or No; No has no
                // listener and just dismisses it.
                deleteNote.setCancelable(false);
                deleteNote.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dbHandler.deleteNote(noteData.getNoteId());
                        taskData.getNotes().remove(noteData);
                        // Redraws the whole list after the database row and the model are removed.
                        notifyDataSetChanged();
                    }
                });
                deleteNote.setNegativeButton("No", null);
                deleteNote.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (noteModelList != null) {
            return noteModelList.size();
        } else return 0;
    }
}
