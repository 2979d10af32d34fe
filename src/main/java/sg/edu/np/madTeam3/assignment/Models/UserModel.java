/*
 * Holds one row of the Users table. The name is its key, used both for lookups and as the owner of
 * projects. The password is kept as given, and LoginActivity compares it with equals. projects is
 * null until setProjects is called.
 */
package sg.edu.np.madTeam3.assignment.Models;

import java.util.List;

/**
 * A registered user, identified by name. The projects are filled in by MainActivity.
 */
public class UserModel {
    private String name, password, email;
    private List<ProjectModel> projects;

    public UserModel(String name, String password, String email) {
        this.name = name;
        this.password = password;
        this.email = email;
    }

    public String getName() { return name; }

    public String getPassword() { return password; }

    public String getEmail() { return email; }

    public List<ProjectModel> getProjects() { return projects; }

    public void setProjects(List<ProjectModel> projects) { this.projects = projects; }
}
