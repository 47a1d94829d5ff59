/*
 * A mouse controller that removes the board shape found at each press point and redraws the panel.
 * A press on empty space changes nothing.
 */
package shapes.controller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import shapes.model.Model;
import shapes.model.Shape;
import shapes.view.ApplicationPanel;

public class RemoveShapeController extends MouseAdapter {
    Model model;
    ApplicationPanel panel;

    public RemoveShapeController(Model model, ApplicationPanel panel) {
        this.model = model;
        this.panel = panel;
    }

    public void register() {
        panel.setActiveListener(this);
        // Clears the motion listener so that any earlier drag handling stops while removal is
        // active.
        panel.setActiveMotionListener(null);
    }

    @Override
    public void mousePressed(MouseEvent me) {
        process(me.getX(), me.getY());
    }

    /**
     * Returns true only when findShape found a shape at (x, y) and it was removed. On false, the
     * board and panel are left as they were.
     */
    protected boolean process(int x, int y) {
        Shape s = model.getBoard()
                .findShape(x, y);
        if (s == null) {
            return false;
        }
        model.getBoard()
                .remove(s);
        panel.redraw();
        panel.repaint();
        return true;
    }
}
