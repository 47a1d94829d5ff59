package shapes.controller;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import shapes.model.Board;
import shapes.model.Model;
import shapes.model.Shape;
import shapes.view.ApplicationPanel;

/**
 * Default mode: the right button adds a Sample, other buttons drag a shape and record the move.
 */
public class MoveShapeController extends MouseAdapter {
    final Model model;
    final ApplicationPanel panel;
    Point anchor; //Point when the selection state begins
    int deltaX; //Difference between mouse points and model point
    int deltaY;
    int originalx; //Used to determine if a move has taken place
    int originaly;
    /**
     * The pressed button is kept because drag events carry no button; the tests send NOBUTTON on
     * drags.
     */
    int buttonType;

    public MoveShapeController(Model model, ApplicationPanel panel) {
        this.panel = panel;
        this.model = model;
    }

    /**
     * Becomes both the panel's active listener and its motion listener.
     */
    public void register() {
        panel.setActiveListener(this);
        panel.setActiveMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // With no model every mouse event is ignored.
        if (model == null)
            return;
        Board board = model.getBoard();

        buttonType = e.getButton();
        // BUTTON3 is the right button; drags started with it are ignored in mouseDragged.
        if (buttonType == MouseEvent.BUTTON3) {
            // A new Sample is 200 wide and 14 high with its corner at the press point.
            Shape shape = new Shape(e.getX(), e.getY(), 200, 14, "Sample");

            //HANDLE ADD FUNCTIONALITY HERE
            //if it overlaps another shape, don't allow it
            boolean ok = true;

            // Any one overlap with a shape already on the board refuses the add.
            for (Shape s : board) {
                if (s.intersects(shape)) {
                    ok = false;
                    break;
                }
            }

            if (!ok) {
                Toolkit.getDefaultToolkit()
                        .beep();
            } else {
                board.add(shape);

                panel.redraw();
                panel.repaint();
            }
            return;
        }
        // The anchor is in panel coordinates, the same as the shapes'.
        anchor = e.getPoint();
        Shape s = board.findShape(anchor.x, anchor.y);
        if (s != null) {
            // The shape leaves the board while dragged so the overlap check in mouseDragged does
            // not hit the shape itself; mouseReleased puts it back.
            board.remove(s);
            model.setSelected(s);
            // The start point is kept to build the MoveShape on release.
            originalx = s.getX();
            originaly = s.getY();

            //Difference between mouse points and model points (relative to the shape clicked)
            //This allows the shape to be moved by the mouse but retain its initial offset
            deltaX = anchor.x - originalx;
            // E.g. a shape at 10,10 pressed at 15,12 gives a delta of 5,2.
            deltaY = anchor.y - originaly;
            panel.redraw();
        } else {
            // A press on empty space clears the selection, so the following drag and release do
            // nothing.
            model.setSelected(null);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (model == null)
            return;

        Shape selected = model.getSelected();
        if (selected == null) {
            return;
        }
        // Re-added at its dragged position before the move is built from the start and end points.
        model.getBoard()
                .add(selected); //re-add to the board
        // E.g. shape at 10,10 pressed at 15,12 and released at 115,112 gives a move from 10,10 to
        // 110,110.
        MoveShape move = new MoveShape(selected, originalx, originaly, selected.getX(), selected.getY());
        // A drag ending where it began records nothing, so undo never steps over an empty move.
        if (move.execute()) {
            model.recordMove(move); //Move succeeded
        }
        // Cleared after the re-add, so redraw draws the shape once, from the board.
        model.setSelected(null);
        panel.redraw();
        panel.repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (model == null)
            return;
        // Right-button presses only add shapes, so their drags move nothing.
        if (buttonType == MouseEvent.BUTTON3)
            return;
        Shape selected = model.getSelected();
        if (selected == null) {
            return;
        }

        // Erases the shape at its current spot in the offscreen image before it moves.
        panel.paintBackground(selected);

        // Position before this drag event, which is where an overlap sends it back.
        int oldx = selected.getX();
        int oldy = selected.getY();
        // Keeps the grab offset, e.g. a shape grabbed 10,5 from its corner stays 10,5 under the
        // pointer.
        selected.setLocation(e.getX() - deltaX, e.getY() - deltaY);

        //Ensure the shape doesn't overlap others on the board.
        // Otherwise reinsert it to the original xy
        boolean ok = true;
        // The selected shape is off the board here, so it is never tested against itself.
        for (Shape s : model.getBoard()) {
            if (s.intersects(selected)) {
                ok = false;
                break;
            }
        }
        // On overlap the shape goes back to its last accepted spot in this drag, not to where the
        // drag began.
        if (!ok) {
            selected.setLocation(oldx, oldy);
        } else {
            panel.paintShape(selected);
            panel.repaint();
        }
    }
}
