package store.zootopia.app.model;

/**
 * One choice of a list selection: the label shown and the id the caller acts on.
 */
public class SelecterItem {

    private String name;
    private String id;

    public SelecterItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
