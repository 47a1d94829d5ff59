/*
 * A background thread reads lines from a broker connection and passes each one, together with the
 * broker, to a handler callback. If reading or handling throws, it shuts the broker down and calls
 * the handler's brokerGone.
 */
package broker.handler;

import broker.BrokerClient;

import java.io.BufferedReader;

public class ReaderThread extends Thread {
    final BrokerClient broker;
    final IHandleBrokerMessage handler;
    /**
     * Set by shutdown from another thread and checked only between reads, so a thread blocked in
     * readLine still waits for the next line before it stops.
     */
    volatile boolean stopped = false;

    public ReaderThread(BrokerClient brokerClient, IHandleBrokerMessage handler) {
        broker = brokerClient;
        this.handler = handler;
    }

    public void sendMessage(String msg) {
        broker.getBrokerOutput().println(msg);
    }

    public void shutdown() {
        stopped = true;
    }

    @Override
    public void run() {
        try {
            BufferedReader incoming = broker.getBrokerInput();
            while (!stopped) {
                String cmd = incoming.readLine();
                // At end of stream readLine returns null, and that null is passed on as is.
                // Exceptions the handler throws are caught below as well, so they end the loop the
                // same way read errors do.
                handler.process(broker, cmd);
            }
        } catch (Exception ioe) {
            // The broker is shut down before the handler is told, so the callback sees a
            // connection that has already closed.
            broker.shutdown();
            handler.brokerGone();
        }
    }
}
