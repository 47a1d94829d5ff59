package shapes.controller;

/**
 * Undoable board change; MoveShapeController records a move only when execute returns true.
 */
public abstract class Move {
    /**
     * Execute this move and return true if the execution succeeds.
     *
     * @return true if this move was allowed and it successfully
     * executed.
     */
    public abstract boolean execute();

    /**
     * Undo this move and return true if the undo succeeds.
     *
     * @return true if this move could be undone and it was successful.
     */
    public abstract boolean undo();
}
