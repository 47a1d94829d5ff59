/*
 * Returns everything after the first colon of a login message, or the whole string when it has no
 * colon.
 */
package broker.util;

public class LoginMessage {

    public static String getID(String loginMessage) {
        int idx = loginMessage.indexOf(":");
        return loginMessage.substring(idx + 1);
    }

}
