/*
 * A selectable category with an id, a name and a selected flag; ChildItem repeats the same three
 * fields.
 */
package store.zootopia.app.bean;

import java.io.Serializable;

public class OperaItem implements Serializable {

    public String categoryId;
    public String categoryName;
    public boolean selected;

    public static class ChildItem {
        public String categoryId;
        public String categoryName;
        public boolean selected;
    }
}
