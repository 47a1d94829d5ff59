/*
 * A rectangle paired with a word. The rectangle supports point hit tests, overlap tests and
 * in-place moves, and equality compares both rectangle and word.
 */
package shapes.model;

import java.awt.Rectangle;
import java.io.Serializable;

public class Shape implements Serializable {
    private static final long serialVersionUID = 9038630607217373669L;
    
    final Rectangle rect;
    final String word;

    public Shape(int x, int y, int width, int height, String word) {
        rect = new Rectangle(x, y, width, height);
        this.word = word;
    }

    public boolean intersect(int x, int y) {
    	// Rectangle.contains is half-open: a shape at x=10 with width 5 contains x from 10 to 14,
    	// not 15.
    	return rect.contains(x, y);
    }

    public int getX() {
    	return rect.x;
    }

    public int getY() {
    	return rect.y;
    }

    public int getWidth() {
    	return rect.width;
    }

    public int getHeight() {
    	return rect.height;
    }

    public String getWord() {
		return word;
	}

	/**
	 * Mutates the final but mutable rectangle in place, keeping width and height, so a moved shape
	 * compares differently in equals.
	 */
	public void setLocation(int x, int y) {
		rect.x = x;
		rect.y = y;
    }

	public boolean intersects(Shape other) {
		return rect.intersects(other.rect);
	}

	@Override
	public boolean equals(Object o) {

		if (o == null) {
			return false;
		}

		if (o instanceof Shape) {
			Shape other = (Shape) o;
			// Calls equals on the other shape's word, so a null word there throws
			// NullPointerException.
			return other.rect.equals(rect) && other.word.equals(word);
		} else {
			return false;
		}
	}
}
