package broker.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

import broker.ipc.BrokerThread;
import broker.ipc.IProtocolHandler;
import broker.ipc.ProcessMessageHandler;
import broker.server.controller.ConfirmSwapController;
import broker.server.controller.DenySwapController;
import broker.server.controller.RequestSwapController;
import broker.util.IProtocol;

/**
 * Logs the client in, then passes each line it sends to the swap controllers until it closes.
 */
public class ServerProtocolHandler implements IProtocolHandler {
    String id;
    BrokerThread thread;
    /**
     * Order matters: each line goes to request, then deny, then confirm, and stops at the first
     * that takes it.
     */
    final ProcessMessageHandler chain = new RequestSwapController(new DenySwapController(new ConfirmSwapController(null)));

    @Override
    public void setBrokerThread(BrokerThread brokerThread) {
        thread = brokerThread;
    }

    @Override
    public void setID(String ID) {
        id = ID;
    }

    /**
     * Returns true when the client closed, false when reading failed.
     */
    @Override
    public boolean process(BufferedReader incoming, PrintWriter replyStream) {
        // The LOGIN line with the ID goes out before any line is read, as BrokerClient.connect
        // expects it first.
        replyStream.println(IProtocol.loginMsg + IProtocol.separator + id);
        try {
            String line;
            // readLine returns null once the client closes its end.
            while ((line = incoming.readLine()) != null) {
                // The chain's result is not checked, so a line no controller takes is dropped.
                chain.process(line, thread);
            }
            return true;
        } catch (IOException ioe) {
            return false;
        }
    }
}
