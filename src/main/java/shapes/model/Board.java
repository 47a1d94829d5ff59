/*
 * Keeps the board's shapes in insertion order and converts them to and from a BoardMemento. Both
 * directions build new Shape objects, so moving a live shape later never changes a saved snapshot.
 */
package shapes.model;

import java.util.ArrayList;
import java.util.Iterator;

//All shapes on a gameboard
public class Board implements Iterable<Shape> {
	ArrayList<Shape> shapes;

	public Board() {
		shapes = new ArrayList<Shape>();
	}

	/**
	 * Replaces the list rather than clearing it, so the memento's shapes are copied and never
	 * shared with the board.
	 */
	public void restore(BoardMemento memento) {
		shapes = new ArrayList<Shape>();
		for (Shape s : memento.stored) {
			shapes.add(new Shape(s.getX(), s.getY(), s.getWidth(), s.getHeight(), s.word));
		}
	}

	public BoardMemento getState() {
		return new BoardMemento(shapes);
	}

	public void add(Shape s) {
		shapes.add(s);
	}

	public void remove(Shape s) {
		shapes.remove(s);
	}

	/**
	 * Returns the first shape in insertion order that contains the point, or null if none does;
	 * where shapes overlap, the earliest added wins.
	 */
	public Shape findShape(int x, int y) {
		for (Shape s : shapes) {
			if (s.intersect(x, y)) {
				return s;
			}
		}

		return null;
	}

	@Override
	public Iterator<Shape> iterator() {
		return shapes.iterator();
	}
}
