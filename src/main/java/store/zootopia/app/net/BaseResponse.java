package store.zootopia.app.net;

/**
 * Reply envelope of every Api call: the backend's status code, its message and the payload.
 */
public class BaseResponse<T> {

    public int code;
    public String msg;
    public T data;

    /**
     * The backend answers 200 when the call went through.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
