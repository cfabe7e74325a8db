package store.zootopia.app.bean;

/**
 * Staff member of the user's company; sel is set only on the client, by the user pickers.
 */
public class UserItem {

    public String userId;
    public String nickName;
    public String phonenumber;
    public boolean sel;
}
