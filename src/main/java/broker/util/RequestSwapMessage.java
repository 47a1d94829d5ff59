/*
 * Parses a REQUEST_SWAP message into a Swap built from the colon-separated fields after the tag.
 * Returns null if the first token is a different tag.
 */
package broker.util;

import java.util.StringTokenizer;

public class RequestSwapMessage {
    public static Swap getSwap(String swapMessage) {
        StringTokenizer st = new StringTokenizer(swapMessage, ":");
        String tok = st.nextToken();
        if (!tok.equals("REQUEST_SWAP")) {
            return null;
        }
        return Swap.extractSwap(st);
    }

}
