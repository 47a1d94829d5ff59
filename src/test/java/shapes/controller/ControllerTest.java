/*
 * Drives the shape controllers directly with built mouse events on a panel that is never shown.
 * JUnit makes a new instance for each test, so each one starts with an empty model and a fresh
 * panel. The checks look at the model's board, its record of moves and the panel's registered
 * listeners.
 */
package shapes.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.MouseEvent;

import org.junit.Test;

import shapes.model.Model;
import shapes.model.Shape;
import shapes.view.ApplicationPanel;

public class ControllerTest {
    final Model model = new Model();
    final ApplicationPanel panel = new ApplicationPanel(model);

    {
        // Without a size, getWidth and getHeight are 0 and redraw would only make a 1 by 1 image.
        panel.setSize(633, 600);
    }

    MouseEvent mouse(int id, int x, int y, int button) {
        // The event time is 0, with no modifiers, a click count of 1 and no popup trigger; only
        // the position and button vary.
        return new MouseEvent(panel, id, 0, 0, x, y, 1, false, button);
    }

    void drag(MoveShapeController controller, int fromX, int fromY, int toX, int toY) {
        controller.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, fromX, fromY, MouseEvent.BUTTON1));
        controller.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, toX, toY, MouseEvent.NOBUTTON));
        controller.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, toX, toY, MouseEvent.BUTTON1));
    }

    /**
     * Board is only iterated here, so counting is done by walking it.
     */
    int count() {
        int n = 0;
        for (Shape s : model.getBoard()) {
            n++;
        }
        return n;
    }

    @Test
    public void eachModeReplacesTheOneBefore() {
        MoveShapeController move = new MoveShapeController(model, panel);
        move.register();
        RemoveShapeController remove = new RemoveShapeController(model, panel);
        remove.register();

        // Registering remove after move leaves only remove as the mouse listener and no motion
        // listener, so remove's register must clear the motion listener that move set.
        assertArrayEquals(new Object[]{remove}, panel.getMouseListeners());
        assertEquals(0, panel.getMouseMotionListeners().length);
        move.register();
        assertArrayEquals(new Object[]{move}, panel.getMouseListeners());
        assertArrayEquals(new Object[]{move}, panel.getMouseMotionListeners());
    }

    @Test
    public void dragMovesShapeAndUndoPutsItBack() {
        Shape shape = new Shape(10, 10, 200, 14, "Sample");
        model.getBoard().add(shape);
        MoveShapeController controller = new MoveShapeController(model, panel);

        // Pressed 5 and 2 inside the shape and dragged 100 each way, so the corner goes from
        // (10,10) to (110,110), keeping the grab offset.
        drag(controller, 15, 12, 115, 112);
        assertEquals(110, shape.getX());
        assertEquals(110, shape.getY());

        new UndoController(model, panel).process();
        assertEquals(10, shape.getX());
        assertEquals(10, shape.getY());
        // Undo popped the only recorded move, so none is left.
        assertNull(model.removeLastMove());
    }

    @Test
    public void dragNeverEndsOnAnotherShapeAndStillMoveIsNotRecorded() {
        Shape moved = new Shape(10, 10, 100, 14, "Other");
        model.getBoard().add(moved);
        model.getBoard().add(new Shape(10, 100, 200, 14, "Sample"));
        MoveShapeController controller = new MoveShapeController(model, panel);

        // Moving 90 down would put the corner at (10,100), exactly on the Sample, so the shape
        // stays at y 10 and no move is recorded.
        drag(controller, 15, 12, 15, 102);
        assertEquals(10, moved.getY());
        assertNull(model.removeLastMove());
    }

    @Test
    public void rightButtonAddsSampleUnlessItOverlaps() {
        MoveShapeController controller = new MoveShapeController(model, panel);
        controller.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 50, 50, MouseEvent.BUTTON3));
        // A 200 by 14 Sample at (60,55) would overlap the one just added at (50,50), so this
        // second press adds nothing.
        controller.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 60, 55, MouseEvent.BUTTON3));

        assertEquals(1, count());
        assertEquals(new Shape(50, 50, 200, 14, "Sample"), model.getBoard().findShape(50, 50));
    }

    @Test
    public void addPutsShapeWherePressedUnlessItOverlaps() {
        AddShapeController controller = new AddShapeController(model, panel);
        controller.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 40, 40, MouseEvent.BUTTON1));
        // A shape at (45,45) would overlap the one at (40,40), so only the first is added.
        controller.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 45, 45, MouseEvent.BUTTON1));

        assertEquals(1, count());
        assertEquals(40, model.getBoard().findShape(40, 40).getX());
    }

    @Test
    public void removeTakesAwayShapePressed() {
        model.getBoard().add(new Shape(10, 10, 100, 14, "Other"));
        model.getBoard().add(new Shape(10, 50, 100, 14, "Other"));
        // (20,55) lies inside the second shape, which spans x 10 to 110 and y 50 to 64, so only
        // that one goes.
        new RemoveShapeController(model, panel).mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 20, 55, MouseEvent.BUTTON1));

        assertEquals(1, count());
        assertNull(model.getBoard().findShape(20, 55));
    }
}
