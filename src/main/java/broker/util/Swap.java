package broker.util;

import java.util.StringTokenizer;

/**
 * A swap of n words between a requestor and an acceptor, as carried in swap lines.
 */
public class Swap {
    public String requestor_id;
    public String acceptor_id;
    public int n;
    public String[] offerTypes;
    public String[] offerWords;
    public String[] requestTypes;
    public String[] requestWords;

    public Swap(String requestor_id, String acceptor_id, int n, String[] offerTypes, String[] offerWords,
                String[] requestTypes, String[] requestWords) {
        this.requestor_id = requestor_id;
        this.acceptor_id = acceptor_id;
        this.n = n;
        this.offerTypes = offerTypes;
        this.offerWords = offerWords;
        this.requestTypes = requestTypes;
        this.requestWords = requestWords;
    }

    /**
     * The fields in constructor order joined by the separator, each array as its n entries.
     */
    public String flatten() {
        // A line holds 3 + 4n fields; with n 1: requestor, acceptor, 1, then one offer type, offer
        // word, request type and request word.
        StringBuilder sb = new StringBuilder(requestor_id + IProtocol.separator + acceptor_id + IProtocol.separator + n);
        for (String[] words : new String[][]{offerTypes, offerWords, requestTypes, requestWords}) {
            // Only the first n entries of each array are written; an array shorter than n throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < n; i++) {
                sb.append(IProtocol.separator).append(words[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the fields back in the order flatten writes them.
     */
    public static Swap extractSwap(StringTokenizer st) {
        // The tokenizer must already stand past the command; fewer than 3 + 4n tokens throws
        // NoSuchElementException.
        String requestor = st.nextToken();
        String acceptor = st.nextToken();
        // A non-numeric count throws NumberFormatException, a negative one
        // NegativeArraySizeException below.
        int n = Integer.parseInt(st.nextToken());
        // Rows fill in flatten's order: offer types, offer words, request types, request words.
        String[][] words = new String[4][n];
        for (String[] array : words) {
            for (int i = 0; i < n; i++) {
                array[i] = st.nextToken();
            }
        }
        return new Swap(requestor, acceptor, n, words[0], words[1], words[2], words[3]);
    }
}
