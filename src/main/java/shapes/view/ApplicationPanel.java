package shapes.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import shapes.model.Model;
import shapes.model.Shape;

//Draws the board into an offscreen image that paintComponent shows
public class ApplicationPanel extends JPanel {
	final Model model;
	BufferedImage offscreen;
	MouseListener activeListener;
	MouseMotionListener activeMotionListener;

	public ApplicationPanel(Model model) {
		this.model = model;
	}

	/**
	 * Keeps the size it was given, so a layout does not shrink it.
	 */
	@Override
	public Dimension getPreferredSize() {
		// Returns 0 by 0 until the panel is given a size.
		return getSize();
	}

	/**
	 * Replaces the mouse listener set before; null just removes it.
	 */
	public void setActiveListener(MouseListener listener) {
		// AWT ignores a null listener on remove and add, so the first call, with nothing set
		// before, works.
		removeMouseListener(activeListener);
		activeListener = listener;
		addMouseListener(listener);
	}

	public void setActiveMotionListener(MouseMotionListener listener) {
		// Same rule as for the mouse listener: the old one goes, and null leaves none.
		removeMouseMotionListener(activeMotionListener);
		activeMotionListener = listener;
		addMouseMotionListener(listener);
	}

	/**
	 * Draws the whole board afresh, with the shape being dragged.
	 */
	public void redraw() {
		// The image is rebuilt when missing or when the panel size changed; Math.max keeps it at
		// least 1 by 1, as BufferedImage rejects a zero size, e.g. before layout.
		if (offscreen == null || offscreen.getWidth() != getWidth() || offscreen.getHeight() != getHeight()) {
			offscreen = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
		}
		Graphics g = offscreen.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, offscreen.getWidth(), offscreen.getHeight());
		g.dispose();
		for (Shape s : model.getBoard()) {
			paintShape(s);
		}
		// Drawn after the board, since the dragged shape is not on it.
		if (model.getSelected() != null) {
			paintShape(model.getSelected());
		}
	}

	/**
	 * Clears where the shape stands.
	 */
	public void paintBackground(Shape s) {
		// Needs redraw to have run once, as the offscreen image is built only there.
		Graphics g = offscreen.getGraphics();
		g.setColor(Color.white);
		// The extra pixel matters because drawRect covers width + 1 by height + 1 pixels.
		g.fillRect(s.getX(), s.getY(), s.getWidth() + 1, s.getHeight() + 1);
		g.dispose();
	}

	/**
	 * Draws the shape as its rectangle with its word inside.
	 */
	public void paintShape(Shape s) {
		Graphics g = offscreen.getGraphics();
		g.setColor(Color.black);
		g.drawRect(s.getX(), s.getY(), s.getWidth(), s.getHeight());
		// The text baseline sits 2 in from the left and 2 above the bottom: a shape at 10,10 of
		// height 14 puts it at 12,22.
		g.drawString(s.getWord(), s.getX() + 2, s.getY() + s.getHeight() - 2);
		g.dispose();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Only the first paint builds the image; later size changes show only after the next
		// redraw.
		if (offscreen == null) {
			redraw();
		}
		g.drawImage(offscreen, 0, 0, this);
	}
}
