package store.zootopia.app.event;

/**
 * 打开登录页
 */
public class StartLoginActivityEvent {

}
