package store.zootopia.app.event;

/**
 * 选定报价
 */
public class SelOfferEvent {

}
