package store.zootopia.app.event;

/**
 * 申请融资
 */
public class LoansSuccessEvent {

}
