package store.zootopia.app.event;

/**
 * 重新加载用户信息
 */
public class OnReadLoadUserEvent {

}
