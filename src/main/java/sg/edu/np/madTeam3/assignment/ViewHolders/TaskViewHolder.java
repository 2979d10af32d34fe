/*
 * Caches the views of a task row so binding does not search the layout again: the row itself, the
 * name and priority labels, and the delete and shift icons. MainScreenTest reaches these public
 * fields directly to tap them.
 */
package sg.edu.np.madTeam3.assignment.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sg.edu.np.madTeam3.assignment.R;

public class TaskViewHolder extends RecyclerView.ViewHolder {
    // The whole row, which opens the task when tapped.
    public View task;
    public TextView taskName, taskPriority;
    public ImageView taskDelete, taskShift;

    public TaskViewHolder(@NonNull View itemView) {
        super(itemView);
        task = itemView;
        taskName = itemView.findViewById(R.id.taskName);
        taskPriority = itemView.findViewById(R.id.taskPriority);
        taskDelete = itemView.findViewById(R.id.taskDelete);
        taskShift = itemView.findViewById(R.id.taskShift);
    }
}
