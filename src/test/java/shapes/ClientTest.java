/*
 * Tests the shapes client against the real broker that BrokerTest starts, each client built as
 * Main builds one but connected to localhost. It also checks the board's save and load through
 * Main. The swap tests put words on boards, send or inject swap lines and wait with
 * BrokerTest.await, because the exchange runs on the broker's and the clients' threads. The tests
 * that use the broker drop their clients from the broker's side at the end, so later tests never
 * pick them.
 */
package shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

import broker.BrokerClient;
import broker.ipc.Broker;
import broker.ipc.BrokerTest;
import shapes.controller.RequestSwapController;
import shapes.model.Model;
import shapes.model.Shape;
import shapes.view.Application;

public class ClientTest {

    /**
     * Counts the shapes on the board whose word equals the given word.
     */
    static int count(Model model, String word) {
        int n = 0;
        for (Shape s : model.getBoard()) {
            if (s.getWord().equals(word)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Starts a client the way Main does, connected to the broker on this machine.
     */
    static Application client(Model model) throws InterruptedException {
        BrokerTest.startBroker();
        Application app = new Application(model);
        BrokerManager broker = new BrokerManager(app, model);
        assertEquals(true, broker.connect("localhost"));
        app.setBroker(broker);
        return app;
    }

    @Test(timeout = 20000)
    public void swapSampleForOtherChangesBothBoards() throws Exception {
        Model first = new Model();
        first.getBoard().add(new Shape(10, 10, 200, 14, "Sample"));
        Model second = new Model();
        second.getBoard().add(new Shape(10, 10, 100, 14, "Other"));
        Application app = client(first);
        Application other = client(second);

        // The board checks poll, because the swap finishes on other threads after process returns.
        new RequestSwapController(first, app).process(true);
        BrokerTest.await(() -> count(first, "Other") == 1 && count(second, "Sample") == 1);
        assertEquals(0, count(first, "Sample"));
        assertEquals(0, count(second, "Other"));
        BrokerTest.dropClient(app.getBroker().getID());
        BrokerTest.dropClient(other.getBroker().getID());
    }

    @Test(timeout = 20000)
    public void swapTheOtherSideCannotSatisfyIsDenied() throws Exception {
        Model model = new Model();
        model.getBoard().add(new Shape(10, 10, 200, 14, "Sample"));
        Application app = client(model);
        // A raw connection stands in as the requestor, so the test reads the broker's answer line
        // directly.
        BrokerClient requestor = new BrokerClient("localhost", Broker.port);
        requestor.connect();

        // The line offers Sample and asks for Other with a wildcard acceptor; the only other
        // client holds Sample but no Other, so a DENY_SWAP addressed to the requestor is expected.
        requestor.getBrokerOutput().println(BrokerTest.swapLine("REQUEST_SWAP", requestor.getID(), "*"));
        assertEquals("DENY_SWAP:" + requestor.getID(), requestor.getBrokerInput().readLine());
        BrokerTest.close(requestor);
        BrokerTest.dropClient(app.getBroker().getID());
    }

    @Test(timeout = 20000)
    public void swapButtonsGoOffWhenBrokerGoes() throws Exception {
        Application app = client(new Model());
        // Dropping the connection on the broker's side is what the client sees when the broker
        // goes, and the buttons change on another thread, hence the wait.
        BrokerTest.dropClient(app.getBroker().getID());
        BrokerTest.await(() -> !app.getSwapSampOtherButton().isEnabled());
        assertFalse(app.getSwapOtherSampButton().isEnabled());
    }

    @Test
    public void boardStoredOnCloseComesBackAtStart() throws Exception {
        // A temporary file, so the test never touches board.ser in the working directory.
        File file = File.createTempFile("board", ".ser");
        Model model = new Model();
        model.getBoard().add(new Shape(30, 40, 100, 14, "Other"));
        Main.storeState(model, file);

        Model restored = new Model();
        Main.loadState(restored, file);
        assertEquals(new Shape(30, 40, 100, 14, "Other"), restored.getBoard().findShape(30, 40));
        file.delete();
    }
}
