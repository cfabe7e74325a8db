/*
 * Event payload holding one mutable id string, set at construction.
 */
package store.zootopia.app.event;

/**
 * 检测提交报价是否可用
 */
public class CheckOfferAbleEvent {

    public String id;

    public CheckOfferAbleEvent(String id) {
        this.id = id;
    }
}
