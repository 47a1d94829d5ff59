/*
 * Handles REQUEST_SWAP on the broker side. It asks Broker.getRandomClient for a partner, writes
 * that partner's ID into the swap as acceptor and sends the swap to that partner as MATCH_SWAP. If
 * there is no partner, the requester gets DENY_SWAP instead.
 */
package broker.server.controller;

import broker.ipc.Broker;
import broker.ipc.BrokerThread;
import broker.ipc.Client;
import broker.ipc.ProcessMessageHandler;
import broker.util.RequestSwapMessage;
import broker.util.Swap;

public class RequestSwapController extends ProcessMessageHandler {
    public RequestSwapController(ProcessMessageHandler nextOne) {
        super(nextOne);
    }

    @Override
    public boolean take(String request, BrokerThread thread) {
        if (!request.startsWith("REQUEST_SWAP:")) {
            return false;
        }
        Swap s = RequestSwapMessage.getSwap(request);
        Client client = Broker.getRandomClient(thread);
        // With no partner, the denial carries the requester's own thread ID, which is the second
        // field that DenySwapMessage.getRequestID reads.
        if (client == null) {
            thread.sendMessage("DENY_SWAP:" + thread.getID());
        } else {
            // The acceptor is set before flattening so that the forwarded MATCH_SWAP names the
            // chosen client.
            s.acceptor_id = client.thread.getID();
            String matchMsg = "MATCH_SWAP:" + s.flatten();
            client.thread.sendMessage(matchMsg);
        }
        return true;
    }
}
