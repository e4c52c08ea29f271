// A small stand-in for the imaging library, which cannot be had: written from its callers in this project.
package ac.essex.ooechs.imaging.commons.util.panels;

import javax.swing.JPanel;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Shows an image, at the top left or centred.
 */
public class ImagePanel extends JPanel {

	protected BufferedImage image;
	protected boolean centered;

	public void setImage(BufferedImage image) {
		this.image = image;
		setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		revalidate();
		repaint();
	}

	public void setDisplayCentered(boolean centered) {
		this.centered = centered;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image == null) return;
		int x = centered ? (getWidth() - image.getWidth()) / 2 : 0;
		int y = centered ? (getHeight() - image.getHeight()) / 2 : 0;
		g.drawImage(image, x, y, null);
	}
}
