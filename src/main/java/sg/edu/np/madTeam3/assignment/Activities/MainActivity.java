/*
 * Hosts the signed-in user's main screen: a toolbar, a navigation drawer, and a fragment container
 * that drawer choices fill. onCreate loads the user named in the launching intent, and that record
 * feeds the rest of the class. populateWithProjects adds a drawer entry for each stored project,
 * using the project id as the menu item id, and onNavigationItemSelected matches tapped items back
 * to projects by that id. mPreviousMenuItem tracks the single checked entry, and other classes
 * update it too.
 */
package sg.edu.np.madTeam3.assignment.Activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.AccessToken;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import sg.edu.np.madTeam3.assignment.Fragments.HomeFragment;
import sg.edu.np.madTeam3.assignment.Fragments.PomodoroFragment;
import sg.edu.np.madTeam3.assignment.Fragments.ProjectFragment;
import sg.edu.np.madTeam3.assignment.Models.ProjectModel;
import sg.edu.np.madTeam3.assignment.Models.UserModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;
import sg.edu.np.madTeam3.assignment.Utility.ImageByteConverter;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    private DrawerLayout drawer;
    private DBHandler dbHandler = new DBHandler(this, "PrOrganize.db", null, 1);
    private NavigationView navView;
    /**
     * Public so that adapters which open fragments themselves, such as PriorityTaskAdapter, can
     * move the checked drawer entry.
     */
    public MenuItem mPreviousMenuItem;

    private UserModel userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent receivingEnd = getIntent();
        // The extra carries only the user name; the user record, and later its projects, are
        // loaded from the database by that name.
        userData = dbHandler.getUser(receivingEnd.getStringExtra("userData"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);

        populateWithProjects();

        // When the activity is recreated, the fragment manager restores the last fragment itself,
        // so Home is placed only on a fresh start.
        if (savedInstanceState == null) {
            defaultNavigation();
        }

    }

    @Override
    public void onBackPressed() {
        // Back never leaves this activity: it closes an open drawer, and otherwise it returns to
        // Home.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            defaultNavigation();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The add entry is an action, not a destination, so it never takes the check.
        if (item.getItemId() != R.id.nav_add) {
            item.setChecked(true);
            if (mPreviousMenuItem != null){
                mPreviousMenuItem.setChecked(false);
            }
            mPreviousMenuItem = item;
        }

        switch (item.getItemId()) {
            case R.id.nav_add:
                dbHandler.addProjectToUser(userData.getName(), "New Project", null);
                // The menu is cleared and reinflated because populateWithProjects only appends
                // entries; without this, every existing project would be listed twice.
                navView.getMenu().clear();
                navView.inflateMenu(R.menu.drawer_menu);
                populateWithProjects();
                Toast.makeText(this, "Project Added Successfully", Toast.LENGTH_SHORT).show();
                break;
            case R.id.nav_home:
                defaultNavigation();
                break;
            case R.id.nav_pomodoro:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PomodoroFragment()).commit();
                getSupportActionBar().setTitle("Pomodoro");
                break;
            case R.id.nav_submenu_title:
                break;
            case R.id.nav_logOut:
                // Signs out of both Firebase and the Facebook SDK before showing the login screen.
                FirebaseAuth.getInstance().signOut();
                AccessToken.setCurrentAccessToken(null);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            default:
                // Project entries are matched by comparing the item id with each loaded project
                // id, which is the id populateWithProjects assigned; a match opens a
                // ProjectFragment for that project.
                if (userData.getProjects() == null) break;
                for(ProjectModel projectModel : userData.getProjects()) {
                    if (projectModel.getProjectId().equals(item.getItemId())) {
                        Bundle sendingEnd = new Bundle();
                        sendingEnd.putInt("projectId", projectModel.getProjectId());
                        ProjectFragment projectFragment = new ProjectFragment();
                        projectFragment.setArguments(sendingEnd);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, projectFragment).commit();
                        getSupportActionBar().setTitle("Projects");
                        break;
                    }
                }
                break;
        }
        // Every choice closes the drawer, and returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows Home with the user name as its argument and makes the Home entry the only checked
     * item, so it serves start-up, Back and the drawer alike.
     */
    public void defaultNavigation() {
        Bundle sendingEnd = new Bundle();
        sendingEnd.putString("username", userData.getName());
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(sendingEnd);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, homeFragment).commit();
        getSupportActionBar().setTitle("Home");
        if (mPreviousMenuItem != null){
            mPreviousMenuItem.setChecked(false);
        }
        mPreviousMenuItem = navView.getMenu().findItem(R.id.nav_home);
        mPreviousMenuItem.setChecked(true);
    }

    public void populateWithProjects() {
        // Index 4 is the fifth top-level drawer item, and its submenu holds the project entries.
        Menu menu = navView.getMenu().getItem(4).getSubMenu();
        userData.setProjects(dbHandler.getAllUserProjects(userData));
        // Passing null turns off icon tinting, so project images keep their own colours.
        navView.setItemIconTintList(null);
        if (userData.getProjects() != null && !userData.getProjects().isEmpty()) {
            for(int index = 0; index < userData.getProjects().size(); index++) {
                ProjectModel projectModel = userData.getProjects().get(index);
                if (projectModel.getImage() == null) {
                    // Entries are ordered by list position; projects without stored image bytes
                    // get the default icon.
                    menu.add(Menu.NONE, projectModel.getProjectId(), index, projectModel.getTitle())
                            .setIcon(R.drawable.ic_project_default).setCheckable(true);
                }
                else {
                    menu.add(Menu.NONE, projectModel.getProjectId(), index, projectModel.getTitle())
                            .setIcon(new BitmapDrawable(getResources(), ImageByteConverter.getImage(projectModel.getImage()))).
                            setCheckable(true);
                }
            }
        }
        navView.invalidate();
    }

}
