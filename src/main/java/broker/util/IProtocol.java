/*
 * Shared names for the protocol's message tags, the colon separator and the OK status. Messages
 * are written as a tag, then the separator, then the fields.
 */
package broker.util;

public interface IProtocol {
    public static final String loginMsg = "LOGIN";
    public static final String requestSwapMsg = "REQUEST_SWAP";
    public static final String matchSwapMsg = "MATCH_SWAP";
    public static final String denySwapMsg = "DENY_SWAP";
    public static final String confirmSwapMsg = "CONFIRM_SWAP";

    public static final String separator = ":";
    public static final String okStatus = "OK";


}
