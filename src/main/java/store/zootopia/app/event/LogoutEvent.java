package store.zootopia.app.event;

/**
 * 退出登录
 */
public class LogoutEvent {

}
