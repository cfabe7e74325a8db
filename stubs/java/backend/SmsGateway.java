/*
 * Stand-in for the SMS gateway the app server sends verification codes through: it only logs
 * "number: code" on standard output and remembers the last code sent to each number.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SmsGateway {

    private static final Map<String, String> LAST = new ConcurrentHashMap<>();

    private SmsGateway() {
    }

    static void send(String phone, String code) {
        LAST.put(phone, code);
        System.out.println(phone + ": " + code);
    }

    /** The last code sent to this number, or null when none was sent. */
    public static String lastCode(String phone) {
        return LAST.get(phone);
    }
}
