/*
 * Opens a socket to the broker, waits for its first line and takes this client's ID from it when
 * the line starts with the login prefix and separator, then hands out the reader and writer so
 * callers speak the protocol themselves. The streams and ID stay null until connect succeeds, and
 * status is set only on that path. shutdown does nothing when no socket was ever created.
 */
package broker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import broker.util.IProtocol;
import broker.util.LoginMessage;

/**
 * A connection to the broker, logged in with the ID that the broker gives.
 */
public class BrokerClient {
    final String host;
    final int port;
    /**
     * Set by connect; they stay null when the Socket constructor throws.
     */
    Socket socket;
    BufferedReader input;
    PrintWriter output;
    String id;
    String status;

    public BrokerClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Opens the socket and reads the LOGIN line; false when either fails.
     */
    public boolean connect() {
        try {
            socket = new Socket(host, port);
            input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Autoflush is on, so each println reaches the broker at once without an explicit
            // flush.
            output = new PrintWriter(socket.getOutputStream(), true);
            String line = input.readLine();
            // A null line means the broker closed the connection before sending its login line.
            if (line == null || !line.startsWith(IProtocol.loginMsg + IProtocol.separator)) {
                return false;
            }
            id = LoginMessage.getID(line);
            status = IProtocol.okStatus;
            return true;
        } catch (IOException ioe) {
            return false;
        }
    }

    public PrintWriter getBrokerOutput() {
        return output;
    }

    public BufferedReader getBrokerInput() {
        return input;
    }

    public String getID() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void shutdown() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ioe) {
            // already closed
        }
    }
}
