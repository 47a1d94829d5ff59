/*
 * Reads the requester ID, which is the second colon-separated token, from a DENY_SWAP message.
 * Returns null if the first token is a different tag.
 */
package broker.util;

import java.util.StringTokenizer;

public class DenySwapMessage {
    public static String getRequestID(String denyMessage) {
        StringTokenizer st = new StringTokenizer(denyMessage, ":");
        String tok = st.nextToken();
        if (!tok.equals("DENY_SWAP")) {
            return null;
        }
        return st.nextToken();
    }

}
