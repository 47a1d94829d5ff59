package shapes.controller;

import shapes.model.Shape;

/**
 * Moves one shape from its old spot to a new one.
 */
public class MoveShape extends Move {
    final Shape shape;
    final int oldx;
    final int oldy;
    final int newx;
    final int newy;

    public MoveShape(Shape shape, int oldx, int oldy, int newx, int newy) {
        this.shape = shape;
        this.oldx = oldx;
        this.oldy = oldy;
        this.newx = newx;
        this.newy = newy;
    }

    /**
     * Returns false when the new spot is the old one, so no move took place.
     */
    @Override
    public boolean execute() {
        // The location is set even when unchanged; the controller has already put the shape there,
        // so this mostly reports whether it moved.
        shape.setLocation(newx, newy);
        return newx != oldx || newy != oldy;
    }

    @Override
    public boolean undo() {
        // Always reports success, whatever the old spot.
        shape.setLocation(oldx, oldy);
        return true;
    }
}
