package store.zootopia.app.event;

/**
 * 竞标
 */
public class OfferSuccessEvent {

}
