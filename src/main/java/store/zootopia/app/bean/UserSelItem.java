package store.zootopia.app.bean;

/**
 * One person of a new project with the role they hold there, as sent to the server.
 */
public class UserSelItem {

    public String userId;
    public int personType;          // 1-项目经理 2-核量人 3-核量审核人 4-中标采购员 5-下单员 6-收货人

    public UserSelItem(String userId, int personType) {
        this.userId = userId;
        this.personType = personType;
    }
}
