package sg.edu.np.madTeam3.assignment.Models;

import java.util.List;

/**
 * A user's project. The image is stored as bytes (see ImageByteConverter) and is null until the
 * user picks one.
 */
public class ProjectModel {
    /**
     * Boxed, so compare ids with equals: == is false for equal values above 127 unless they come
     * from the Integer cache.
     */
    private Integer projectId;
    private String title;
    private byte[] image;
    /**
     * Null until setCategories is called; DBHandler's reads never set it.
     */
    private List<CategoryModel> categories;

    public ProjectModel(Integer projectId, String title, byte[] image) {
        this.projectId = projectId;
        this.title = title;
        this.image = image;
    }

    public Integer getProjectId() { return projectId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public byte[] getImage() { return image; }

    public void setImage(byte[] image) { this.image = image; }

    public List<CategoryModel> getCategories() { return categories; }

    public void setCategories(List<CategoryModel> categories) { this.categories = categories; }
}
