/*
 * Starts a one-for-one swap from the GUI. It first checks that the board holds at least one shape
 * with the offered word, then sends a REQUEST_SWAP through the BrokerManager. If there is nothing
 * to offer, it beeps and sends nothing.
 */
package shapes.controller;

import broker.util.Swap;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;

import shapes.BrokerManager;
import shapes.model.Model;
import shapes.model.Shape;
import shapes.view.Application;

public class RequestSwapController extends MouseAdapter {
    Model model;
    Application app;

    public RequestSwapController(Model model, Application app) {
        this.model = model;
        this.app = app;
    }


    public void process(boolean sampForOther) {  //if true offers Sample for Other, else offers Other for Sample
        String offer = "Sample";
        String request = "Other";
        if (!sampForOther) {
            offer = "Other";
            request = "Sample";
        }
        boolean found = false;
        for (Shape s : model.getBoard()) {
            if (s.getWord()
                    .equals(offer)) {
                found = true;
                break;
            }
        }
        if (!found) {
            Toolkit.getDefaultToolkit()
                    .beep();
            return;
        }
        // getID is null if no connect was ever attempted, and sendMessage needs a prior connect.
        BrokerManager broker = app.getBroker();
        // The server's RequestSwapController fills in acceptor_id before it forwards this swap as
        // MATCH_SWAP.
        Swap swapRequest = new Swap(broker.getID(), "*", 1, new String[]{"*"}, new String[]{offer}, new String[]{"*"}, new String[]{request});
        String swapMsg = "REQUEST_SWAP:" + swapRequest.flatten();
        // Nothing is waited for here; the answer, DENY_SWAP or a later CONFIRM_SWAP, arrives on
        // the reader thread in BrokerManager.process.
        broker.sendMessage(swapMsg);
    }
}
