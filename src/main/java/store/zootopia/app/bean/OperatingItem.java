/*
 * Models a category tree whose nodes hold an id, a name, a sel flag and children of the same type;
 * the two-argument constructor leaves children null and sel false.
 */
package store.zootopia.app.bean;

import java.io.Serializable;
import java.util.List;

public class OperatingItem implements Serializable {

    public List<OperatingItem> children;
    public String categoryId;
    public String categoryName;
    public boolean sel;

    public OperatingItem(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
    public OperatingItem() {
    }
}
