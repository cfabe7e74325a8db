/*
 * Pairs an int icon with a message; the empty constructor leaves icon at 0 and msg null.
 */
package store.zootopia.app.bean;

public class EmptyData {

    public int icon;
    public String msg;

    public EmptyData() {

    }

    public EmptyData(int icon, String msg) {
        this.icon = icon;
        this.msg = msg;
    }

}
