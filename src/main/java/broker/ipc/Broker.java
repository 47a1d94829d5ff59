package broker.ipc;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import broker.server.ServerProtocolHandler;

/**
 * The broker: accepts clients on its port, gives each the next ID and keeps them by ID.
 */
public class Broker {
    public static final int port = 9172;

    /**
     * A concurrent map, because the accept loop adds clients while each BrokerThread removes its
     * own from another thread.
     */
    static final Map<String, Client> clients = new ConcurrentHashMap<String, Client>();

    public static Client getClient(String id) {
        return clients.get(id);
    }

    /**
     * A random connected client other than the one on the given thread, or null when there is none.
     */
    public static Client getRandomClient(BrokerThread thread) {
        // Others are matched by thread identity and collected first, so the random pick is uniform
        // among them.
        ArrayList<Client> others = new ArrayList<Client>();
        for (Client client : clients.values()) {
            if (client.thread != thread) {
                others.add(client);
            }
        }
        if (others.isEmpty()) {
            return null;
        }
        return others.get(new Random().nextInt(others.size()));
    }

    static void remove(String id) {
        clients.remove(id);
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(port);
        System.out.println("Broker listening on port " + port);
        // IDs start at 1 and only count up, so none is reused while the broker runs.
        int nextID = 1;
        while (true) {
            Socket socket = server.accept();
            String id = String.valueOf(nextID++);
            BrokerThread thread = new BrokerThread(id, socket, new ServerProtocolHandler());
            // The client is stored before its thread starts, so the thread's removal always comes
            // after this put.
            clients.put(id, new Client(thread));
            System.out.println("Client " + id + " connected");
            thread.start();
        }
    }
}
