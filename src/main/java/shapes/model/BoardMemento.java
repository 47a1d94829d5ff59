/*
 * Serializable snapshot of a board's shapes that copies each one into a new Shape, keeping it
 * independent of the live list.
 */
package shapes.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BoardMemento implements Serializable {

	private static final long serialVersionUID = 7708517838167328419L;
	ArrayList<Shape> stored;

	public BoardMemento(ArrayList<Shape> shapes) {
		stored = new ArrayList<Shape>();
		for (Shape s : shapes) {
			stored.add(new Shape(s.getX(), s.getY(), s.getWidth(), s.getHeight(), s.word));
		}
	}
}
