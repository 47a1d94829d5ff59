/*
 * Runs the real broker in this JVM on its fixed port and talks to it through BrokerClient
 * connections over localhost. startBroker launches Broker.main once on a daemon thread, then polls
 * with await until a connection succeeds and the probe connection has left the broker's map.
 * connect records each client, and the After method closes them all and waits until the broker
 * forgets them, so one test's clients never become another test's random partner.
 */
package broker.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import broker.BrokerClient;
import broker.util.MatchSwapMessage;
import broker.util.Swap;

public class BrokerTest {
    /**
     * Static and checked under the class lock, so ClientTest, which calls startBroker too, shares
     * this one broker instead of binding the port a second time.
     */
    static boolean started;
    final ArrayList<BrokerClient> clients = new ArrayList<BrokerClient>();

    /**
     * Starts the broker on its port once for all test classes.
     */
    public static synchronized void startBroker() throws InterruptedException {
        if (started) {
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                Broker.main(new String[0]);
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
        });
        // A daemon thread, so the endless accept loop does not keep the JVM alive after the tests
        // end.
        thread.setDaemon(true);
        thread.start();
        started = true;
        // A failed connect returns false, so await simply tries again until the broker accepts and
        // sends its login line.
        await(() -> {
            BrokerClient probe = new BrokerClient("localhost", Broker.port);
            boolean up = probe.connect();
            probe.shutdown();
            return up;
        });
        // The closed probe ends its broker thread, which removes it; waiting for an empty map
        // keeps the probe from being picked as a swap partner.
        await(Broker.clients::isEmpty);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 tries, 50 ms apart, so about 5 seconds before failing.
        for (int i = 0; i < 100; i++) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException busy) {
                // a board changed while counted: look again
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Closes the broker's end of a client's connection, as when the broker stops.
     */
    public static void dropClient(String id) throws IOException, InterruptedException {
        // Closing the broker's side makes the blocked read in that client's session fail, so the
        // thread's finally block removes it from the map.
        Broker.getClient(id).thread.socket.close();
        await(() -> Broker.getClient(id) == null);
    }

    /**
     * Closes the client and waits until the broker has let it go, so no later swap picks it.
     */
    public static void close(BrokerClient client) throws InterruptedException {
        client.shutdown();
        await(() -> Broker.getClient(client.getID()) == null);
    }

    BrokerClient connect() throws InterruptedException {
        startBroker();
        BrokerClient client = new BrokerClient("localhost", Broker.port);
        assertEquals(true, client.connect());
        clients.add(client);
        return client;
    }

    public static String swapLine(String command, String requestor, String acceptor) {
        // With n of 1, each of the four arrays adds one token, so the line is the command, a
        // colon, the two IDs, 1, then the one offered and one requested type and word.
        return command + ":" + new Swap(requestor, acceptor, 1, new String[]{"*"}, new String[]{"Sample"}, new String[]{"*"}, new String[]{"Other"}).flatten();
    }

    @After
    public void closeClients() throws InterruptedException {
        for (BrokerClient client : clients) {
            close(client);
        }
    }

    @Test(timeout = 10000)
    public void requestReachesAnotherClientAsMatchWithAcceptor() throws Exception {
        BrokerClient a = connect();
        BrokerClient b = connect();
        assertNotEquals(a.getID(), b.getID());

        a.getBrokerOutput().println(swapLine("REQUEST_SWAP", a.getID(), "*"));
        // b is the only other client, so the match must carry the same swap with b's ID in place
        // of the wildcard acceptor.
        Swap s = MatchSwapMessage.getSwap(b.getBrokerInput().readLine());
        assertEquals(swapLine("MATCH_SWAP", a.getID(), b.getID()), "MATCH_SWAP:" + s.flatten());
    }

    @Test(timeout = 10000)
    public void denyReachesNamedClientAndConfirmReachesBoth() throws Exception {
        BrokerClient a = connect();
        BrokerClient b = connect();

        b.getBrokerOutput().println("DENY_SWAP:" + a.getID());
        assertEquals("DENY_SWAP:" + a.getID(), a.getBrokerInput().readLine());

        String confirm = swapLine("CONFIRM_SWAP", a.getID(), b.getID());
        b.getBrokerOutput().println(confirm);
        assertEquals(confirm, a.getBrokerInput().readLine());
        assertEquals(confirm, b.getBrokerInput().readLine());
    }

    @Test(timeout = 10000)
    public void requestIsDeniedOnceTheOnlyOtherClientLeft() throws Exception {
        BrokerClient a = connect();
        BrokerClient b = connect();
        // close waits until b is out of the map, so the request finds no partner and must come
        // back to a as a DENY_SWAP.
        close(b);

        a.getBrokerOutput().println(swapLine("REQUEST_SWAP", a.getID(), "*"));
        assertEquals("DENY_SWAP:" + a.getID(), a.getBrokerInput().readLine());
    }
}
