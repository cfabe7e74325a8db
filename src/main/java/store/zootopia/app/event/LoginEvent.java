/*
 * Event payload reporting a login outcome through one public boolean.
 */
package store.zootopia.app.event;

public class LoginEvent {

    public boolean isSuccess;

    public LoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
