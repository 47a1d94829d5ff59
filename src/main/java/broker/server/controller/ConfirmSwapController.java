/*
 * Claims only lines with the CONFIRM_SWAP prefix, parses the swap from the line and sends the line
 * unchanged to the requestor's and the acceptor's threads, both looked up by ID in Broker.
 */
package broker.server.controller;

import broker.ipc.Broker;
import broker.ipc.BrokerThread;
import broker.ipc.ProcessMessageHandler;
import broker.util.ConfirmSwapMessage;
import broker.util.Swap;

/**
 * Handles only CONFIRM_SWAP lines, relaying each unchanged to both parties of the swap.
 */
public class ConfirmSwapController extends ProcessMessageHandler {
    public ConfirmSwapController(ProcessMessageHandler nextOne) {
        super(nextOne);
    }

    @Override
    public boolean take(String request, BrokerThread thread) {
        // Returning false lets the chain try its next link; as the last link, with a null next,
        // that ends the search.
        if (!request.startsWith("CONFIRM_SWAP:")) {
            return false;
        }
        Swap s = ConfirmSwapMessage.getSwap(request);
        Broker.getClient(s.requestor_id).thread.sendMessage(request);
        Broker.getClient(s.acceptor_id).thread.sendMessage(request);
        return true;
    }
}
