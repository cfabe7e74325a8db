package store.zootopia.app.event;

/**
 * 加入购物车
 */
public class AddSampleEvent {

}
