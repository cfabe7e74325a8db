/*
 * Carries one int index; the constructor stores any value without range checks.
 */
package store.zootopia.app.event;

/**
 * 首页索引改变
 */
public class MainIndexChangeEvent {

    public int index;

    public MainIndexChangeEvent(int index) {
        this.index = index;
    }
}
