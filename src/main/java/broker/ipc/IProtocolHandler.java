/*
 * Contract for handling one exchange over an input reader and a reply writer. Each handler is
 * bound to a broker thread and an ID.
 */
package broker.ipc;

import java.io.BufferedReader;
import java.io.PrintWriter;

public interface IProtocolHandler {
    public boolean process(BufferedReader incoming, PrintWriter replyStream);

    public void setBrokerThread(BrokerThread brokerThread);

    public void setID(String ID);
}
