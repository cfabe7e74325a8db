package store.zootopia.app.event;

/**
 * 更新个人信息
 */
public class UpdateUserEvent {

}
