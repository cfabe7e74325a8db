package store.zootopia.app.event;

/**
 * 确认送达
 */
public class ConfirmDeliverEvent {

}
