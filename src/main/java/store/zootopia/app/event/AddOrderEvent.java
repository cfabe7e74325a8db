package store.zootopia.app.event;

/**
 * 加入待下单
 */
public class AddOrderEvent {

}
