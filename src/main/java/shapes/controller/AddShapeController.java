/*
 * A mouse controller that, once registered, adds a shape at each press point. Roughly half of the
 * presses get a 200-wide Sample and the rest a 100-wide Other, both 14 high. A shape that would
 * intersect any shape already on the board is refused with a beep.
 */
package shapes.controller;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

import shapes.model.Model;
import shapes.model.Shape;
import shapes.view.ApplicationPanel;

public class AddShapeController extends MouseAdapter {
    Model model;
    ApplicationPanel panel;

    public AddShapeController(Model model, ApplicationPanel panel) {
        this.model = model;
        this.panel = panel;
    }

    public void register() {
        // Takes over the panel's mouse listener and clears the motion listener, because adding a
        // shape needs no drag handling.
        panel.setActiveListener(this);
        panel.setActiveMotionListener(null);

    }

    @Override
    public void mousePressed(MouseEvent me) {
        process(me.getX(), me.getY());
    }

    protected void process(int x, int y) {
        Random random = new Random();
        Shape shape;
        // nextFloat returns a value in [0,1), so values below 0.5 give Sample and values of 0.5 or
        // more give Other.
        if (random.nextFloat() < .5) {
            shape = new Shape(x, y, 200, 14, "Sample");
        } else {
            shape = new Shape(x, y, 100, 14, "Other");
        }

        //if it overlaps another shape, don't allow it
        boolean ok = true;

        // The loop stops at the first intersecting shape, because one overlap is enough to refuse
        // the new shape.
        for (Shape s : model.getBoard()) {
            if (s.intersects(shape)) {
                ok = false;
                break;
            }
        }

        if (!ok) {
            Toolkit.getDefaultToolkit()
                    .beep();
        } else {
            model.getBoard()
                    .add(shape);

            panel.redraw();
            panel.repaint();
        }
    }
}
