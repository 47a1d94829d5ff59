/*
 * A server-side handler that forwards DENY_SWAP messages to the client whose ID the message
 * carries. Any other message is declined by returning false.
 */
package broker.server.controller;

import broker.ipc.Broker;
import broker.ipc.BrokerThread;
import broker.ipc.Client;
import broker.ipc.ProcessMessageHandler;
import broker.util.DenySwapMessage;

public class DenySwapController extends ProcessMessageHandler {
    public DenySwapController(ProcessMessageHandler nextOne) {
        super(nextOne);
    }

    @Override
    public boolean take(String request, BrokerThread thread) {
        if (!request.startsWith("DENY_SWAP:")) {
            return false;
        }
        String id = DenySwapMessage.getRequestID(request);
        Client requestor = Broker.getClient(id);
        // The original text is relayed unchanged, so DENY_SWAP:c7 reaches client c7's thread
        // exactly as it was received.
        requestor.thread.sendMessage(request);
        return true;
    }
}
