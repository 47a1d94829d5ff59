/*
 * Builds the model and fills its board from the serialized file when one exists. It then opens the
 * window with moving as the default mouse mode and tries to connect to the broker; a failed
 * connect leaves the app running without a broker. When the window closes, the board's state is
 * written back to the same file before the JVM exits, so the next start resumes it. Read and write
 * failures are only reported on stderr.
 */
package shapes;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import shapes.controller.MoveShapeController;
import shapes.model.BoardMemento;
import shapes.model.Model;
import shapes.view.Application;

/**
 * Starts a shapes client: restores the board, opens the window and connects to the broker given as
 * the first argument, else BrokerManager.brokerHost.
 */
public class Main {
    /**
     * A relative path, so the file is read and written in the directory the program starts from.
     */
    public static final String stateFile = "board.ser";

    /**
     * Restores the board from the file when there is one.
     */
    static void loadState(Model model, File file) {
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            model.getBoard()
                    .restore((BoardMemento) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            // On failure the board stays as new Model built it.
            System.err.println("unable to restore board from " + file + ": " + e);
        }
    }

    static void storeState(Model model, File file) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(model.getBoard()
                    .getState());
        } catch (IOException e) {
            System.err.println("unable to store board in " + file + ": " + e);
        }
    }

    public static void main(String[] args) {
        final Model model = new Model();
        final File file = new File(stateFile);
        loadState(model, file);

        final Application app = new Application(model);
        // Default mode
        new MoveShapeController(model, app.getWordPanel()).register();

        BrokerManager broker = new BrokerManager(app, model);
        String host = args.length > 0 ? args[0] : BrokerManager.brokerHost;
        // setBroker is called only after a successful connect.
        if (broker.connect(host)) {
            app.setBroker(broker);
        }

        app.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Stores before System.exit, which ends the JVM and with it any later chance to
                // save.
                storeState(model, file);
                System.exit(0);
            }
        });
        app.setVisible(true);
    }
}
