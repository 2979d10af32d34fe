/*
 * Reads the username argument and asks DBHandler for the tasks in that user's projects whose
 * priority is not "None". It shows them in a vertical list through PriorityTaskAdapter, which also
 * receives the DBHandler. The query runs once for each onCreateView.
 */
package sg.edu.np.madTeam3.assignment.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sg.edu.np.madTeam3.assignment.Adapters.PriorityTaskAdapter;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;

/**
 * Home screen: the prioritised tasks (priority other than "None") of all the user's projects. Its
 * arguments must carry the string key username.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DBHandler dbHandler = new DBHandler(getActivity(), "PrOrganize.db", null, 1);
        // getArguments() is null when the fragment was created without arguments, and this line
        // would then throw.
        String username = this.getArguments().getString("username");

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        RecyclerView homeRecyclerView = v.findViewById(R.id.homeRecyclerView);

        // The query orders by task id, so tasks appear in creation order across all projects
        // rather than grouped by project.
        PriorityTaskAdapter adapter = new PriorityTaskAdapter(getActivity(), dbHandler.getAllUserPriorityTasks(username), dbHandler);
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        homeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        homeRecyclerView.setAdapter(adapter);

        return v;
    }
}
