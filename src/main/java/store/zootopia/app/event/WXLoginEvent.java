/*
 * Carries one code string, passed in at construction, in a public field.
 */
package store.zootopia.app.event;

public class WXLoginEvent {

    public String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }

}
