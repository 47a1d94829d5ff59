package broker.ipc;

/**
 * A client connected to the broker.
 */
public class Client {
    /**
     * The thread serving this client, which the Broker stores under its ID.
     */
    public final BrokerThread thread;

    public Client(BrokerThread thread) {
        this.thread = thread;
    }
}
