package store.zootopia.app.event;

/**
 * 登录状态过期
 */
public class UserInfoLoseEvent {

}
