package garnotec.hindi.old.classic.songs.comm;

/**
 * One row entry: the title with its fields joined by ":~~:", and the thumbnail URL.
 */
public class CategoryModel {
    private String title;
    private String icon;

    public CategoryModel(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
