/*
 * Pops the last move from the model's record, reverses it, and redraws so the panel shows the
 * board as it was.
 */
package shapes.controller;

import java.awt.Toolkit;

import shapes.model.Model;
import shapes.view.ApplicationPanel;

/**
 * Undoes the last recorded move.
 */
public class UndoController {
    Model model;
    ApplicationPanel panel;

    public UndoController(Model model, ApplicationPanel panel) {
        this.model = model;
        this.panel = panel;
    }

    /**
     * With no move recorded it only beeps.
     */
    public void process() {
        Move move = model.removeLastMove();
        if (move == null) {
            Toolkit.getDefaultToolkit()
                    .beep();
            return;
        }
        move.undo();
        // paintComponent rebuilds the offscreen image only when it is null, so repaint alone would
        // show the old board.
        panel.redraw();
        panel.repaint();
    }
}
