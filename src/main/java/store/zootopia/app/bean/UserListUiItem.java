package store.zootopia.app.bean;

/**
 * Row of the member list: a name and a phone number.
 */
public class UserListUiItem {

    public String name;
    public String phoneNumber;

    public UserListUiItem(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
