package broker.ipc;

/**
 * One link in the chain of responsibility that handles a client's lines.
 */
public abstract class ProcessMessageHandler {
    /**
     * Null marks the last link in the chain.
     */
    final ProcessMessageHandler next;

    public ProcessMessageHandler(ProcessMessageHandler nextOne) {
        next = nextOne;
    }

    /**
     * Returns true when this handler dealt with the request.
     */
    public abstract boolean take(String request, BrokerThread thread);

    /**
     * Offers the request to this handler, then to the rest of the chain; false when none took it.
     */
    public boolean process(String request, BrokerThread thread) {
        if (take(request, thread)) {
            return true;
        }
        // Each link tries in turn; at the end of the chain a request nobody took yields false.
        return next != null && next.process(request, thread);
    }
}
