/*
 * Links the shapes application to the broker on the client side. connect opens a BrokerClient and
 * starts a ReaderThread that calls process for each incoming line. process handles the swap
 * protocol: it answers a MATCH_SWAP with CONFIRM_SWAP or DENY_SWAP depending on the board, and
 * applies a CONFIRM_SWAP by removing the traded-away words and adding the received ones at random
 * positions. brokerGone disables both swap buttons once the reader loses the connection. Because
 * process runs on the reader thread, the board and panel are changed from that thread.
 */
package shapes;

import broker.BrokerClient;
import broker.handler.IHandleBrokerMessage;
import broker.handler.ReaderThread;
import broker.util.ConfirmSwapMessage;
import broker.util.MatchSwapMessage;
import broker.util.Swap;

import java.util.ArrayList;
import java.util.Random;

import shapes.model.Model;
import shapes.model.Shape;
import shapes.view.Application;

public class BrokerManager implements IHandleBrokerMessage {
    Model model;
    Application gui;
    BrokerClient brokerClient;
    ReaderThread thread;
    boolean connected;

    public static final String brokerHost = "broker.example";

    public static final int brokerPort = 9172;

    public BrokerManager(Application gui, Model model) {
        this.gui = gui;
        this.model = model;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns null before any connect attempt. Otherwise it asks the BrokerClient, including one
     * whose connect failed, because the client object is kept either way.
     */
    public String getID() {
        if (brokerClient == null) {
            return null;
        }
        return brokerClient.getID();
    }

    /**
     * Only sets the reader thread's flag; the loop stops after its current readLine returns, and
     * the broker connection is not closed here.
     */
    public void shutdown() {
        if (thread != null) {
            thread.shutdown();
        }
    }

    public boolean connect() {
        return connect(brokerHost);
    }

    public boolean connect(String host) {
        // Each call replaces the previous client, and the port is always brokerPort whatever host
        // is given.
        brokerClient = new BrokerClient(host, brokerPort);
        if (!brokerClient.connect()) {
            System.err.println("unable to connect to broker on " + host);
            // On failure no reader thread is started, so no broker messages will reach process.
            brokerClient.shutdown();
            return false;
        }
        System.out.println("Connected as : " + brokerClient.getID() + " : " + brokerClient.getStatus());
        // thread to read broker commands
        // from client will register as a callback to handle those messages
        thread = new ReaderThread(brokerClient, this);
        thread.start();
        return true;
    }

    /**
     * Counts board shapes whose word is Sample or Other. For example, a board with two Sample and
     * one Other prints New State:2 Sample, 1 Other.
     */
    void dumpState() {
        int countSample = 0;
        int countOther = 0;
        for (Shape shape : model.getBoard()) {
            if (
                    shape.getWord()
                            .equals("Sample")) {
                countSample++;
            }
            if (
                    shape.getWord()
                            .equals("Other")) {
                countOther++;
            }
        }
        System.out.println("New State:" + countSample + " Sample, " + countOther + " Other");
    }

    /**
     * Needs a prior connect, because brokerClient is null until connect has run.
     */
    public void sendMessage(String msg) {
        brokerClient.getBrokerOutput().println(msg);
    }

    @Override
    public void process(BrokerClient broker, String msg) {
        System.out.println("Process message:" + msg);
        /**
         * Respond to deny / match / confirm broker messages for swaps
         */
        if (msg.startsWith("DENY_SWAP")) {
            // A denial leaves the board unchanged; only the current counts are logged.
            dumpState();
            System.out.println("Denied swap request");
            return;
        }
        if (msg.startsWith("MATCH_SWAP")) {
            // Per the server's RequestSwapController, this client was chosen as the acceptor, and
            // it agrees only if the board can supply every requested word.
            Swap s = MatchSwapMessage.getSwap(msg);
            System.out.println("Third party trying a swap:" + s.flatten());
            // do we have enough shapes to satisfy?

            ArrayList<Shape> matched = new ArrayList<Shape>();

            boolean failed = true;
            // Checks each requested word in turn; the first word with no matching shape on the
            // board ends the check with a DENY_SWAP.
            for (int i = 0; i < s.requestWords.length; i++) {
                failed = true;
                for (Shape shape : model.getBoard()) {
                    // shapes on board arent reserved
                    if (shape.getWord()
                            .equals(s.requestWords[i])) {
                        // The search stops at the first shape holding the word, so one such shape
                        // is enough to satisfy that word.
                        matched.add(shape);
                        failed = false;
                        break;
                    }
                }
                if (failed) {
                    System.out.println("Unable to satisfy swap request");
                    // The denial carries requestor_id so that the server's DenySwapController
                    // sends it back to the client that asked.
                    broker.getBrokerOutput()
                            .println("DENY_SWAP:" + s.requestor_id);
                    return;
                }
            }

            // at this point we know there are enough matching shapes to
            // satisfy this
            // swap - for now we always say yes

            dumpState();
            System.out.println("Accepting satisfy swap request");
            // The swap is sent back flattened; this client's board changes only when a
            // CONFIRM_SWAP message arrives.
            broker.getBrokerOutput()
                    .println("CONFIRM_SWAP:" + s.flatten());
            return;
        }

        if (msg.startsWith("CONFIRM_SWAP")) {
            Swap s = ConfirmSwapMessage.getSwap(msg);
            String[] wordsToRemove;
            String[] wordsToAdd;

            System.out.println("Before Swap:");
            dumpState();
            // The requester gives up offerWords and gains requestWords, and any other client does
            // the reverse. For example, a requester offering Sample for Other loses one Sample and
            // gains one Other, while the acceptor loses one Other and gains one Sample.
            if (broker.getID()
                    .equals(s.requestor_id)) {
                wordsToRemove = s.offerWords;
                wordsToAdd = s.requestWords;
            } else {
                wordsToRemove = s.requestWords;
                wordsToAdd = s.offerWords;
            }
            // Removes at most one shape per index for the first s.n words, so wordsToRemove must
            // hold at least s.n entries. Breaking right after the remove means the loop never
            // keeps iterating over the changed board.
            for (int i = 0; i < s.n; i++) {
                for (Shape shape : model.getBoard()) {
                    if (shape.getWord()
                            .equals(wordsToRemove[i])) {
                        model.getBoard()
                                .remove(shape);
                        break;
                    }
                }
            }
            // New shapes land at random points within the word panel less a 40-pixel margin. For
            // example, a 440x340 panel gives x in 0..399 and y in 0..299.
            int width = gui.getWordPanel()
                    .getWidth() - 40;
            int height = gui.getWordPanel()
                    .getHeight() - 40;
            Random r = new Random();
            for (int i = 0; i < s.n; i++) {
                int rx = (int) (r.nextFloat() * width);
                int ry = (int) (r.nextFloat() * height);
                // Uses the same sizes as AddShapeController: Other is 100 wide, any other word is
                // 200 wide, and all shapes are 14 high.
                int wordWidth = 200;
                if (wordsToAdd[i].equals("Other")) {
                    wordWidth = 100;
                }
                Shape shape = new Shape(rx, ry, wordWidth, 14, wordsToAdd[i]);
                model.getBoard()
                        .add(shape);
            }
            dumpState();
            // Redraws and repaints so the panel shows the board after the swap, just as the mouse
            // controllers do after their changes.
            gui.getWordPanel()
                    .redraw();
            gui.getWordPanel()
                    .repaint();
            return;
        }

    }

    @Override
    public void brokerGone() {
        System.err.println("Lost broker connection.");
        gui.getSwapOtherSampButton()
                .setEnabled(false);
        gui.getSwapSampOtherButton()
                .setEnabled(false);
    }
}
