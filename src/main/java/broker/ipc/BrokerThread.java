/*
 * Runs one client's session on its own thread. The constructor wraps the socket's streams, and run
 * gives the handler the ID and this thread before letting it read and answer lines until it
 * returns. However process ends, even by throwing, the finally block takes the ID out of Broker's
 * map and closes the socket, so later lookups of that ID give null.
 */
package broker.ipc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Serves one connected client; the client leaves the Broker when its session ends.
 */
public class BrokerThread extends Thread {
    final String id;
    final Socket socket;
    final IProtocolHandler handler;
    final BufferedReader incoming;
    final PrintWriter outgoing;

    public BrokerThread(String id, Socket socket, IProtocolHandler handler) throws IOException {
        this.id = id;
        this.socket = socket;
        this.handler = handler;
        incoming = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        outgoing = new PrintWriter(socket.getOutputStream(), true);
    }

    public String getID() {
        return id;
    }

    /**
     * Sends one line to this client.
     */
    public void sendMessage(String msg) {
        // Other clients' controllers call this on this thread's object to relay lines to this
        // client.
        outgoing.println(msg);
    }

    @Override
    public void run() {
        // ServerProtocolHandler's process puts the ID in its login line, so both setters must run
        // before it.
        handler.setID(id);
        handler.setBrokerThread(this);
        try {
            handler.process(incoming, outgoing);
        } finally {
            // This runs even when process throws, so a broken session never stays in the map where
            // getRandomClient could pick it.
            Broker.remove(id);
            try {
                socket.close();
            } catch (IOException ioe) {
                // already closed
            }
        }
    }
}
