package shapes.model;

import java.util.Stack;

import shapes.controller.Move;

//The board, the shape being dragged and the moves that can be undone
public class Model {
	final Board board = new Board();
	/**
	 * The shape being dragged, which is off the board until the mouse is released.
	 */
	Shape selected;
	/**
	 * A stack, so the last recorded move is undone first.
	 */
	final Stack<Move> moves = new Stack<Move>();

	public Board getBoard() {
		return board;
	}

	public Shape getSelected() {
		return selected;
	}

	public void setSelected(Shape s) {
		selected = s;
	}

	public void recordMove(Move move) {
		moves.push(move);
	}

	/**
	 * Takes the last recorded move off the record, or null when there is none.
	 */
	public Move removeLastMove() {
		if (moves.isEmpty()) {
			return null;
		}
		return moves.pop();
	}
}
