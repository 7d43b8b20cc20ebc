package ice.ri.enhancedawt.iscl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Test helper: writes skin images as GIFs, and paints components into an image to read their
 * pixels.
 */
class Skins {

	/** Where the default skin pack lies below a skin directory or class loader root. */
	static final String DEFAULT_PACK = "ice/ri/enhancedawt/skins/default/";

	/**
	 * Writes a GIF of the given size below root, at path + ".gif", filled with the colours given
	 * from left to right in equal vertical bands.
	 */
	static void gif(File root, String path, int w, int h, Color... bands) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		for (int i = 0; i < bands.length; i++) {
			g.setColor(bands[i]);
			// Integer band edges; the extra column keeps rounding from leaving a gap, and the next
			// band paints over it. E.g. width 10, two bands: columns 0-4 and 5-9.
			g.fillRect(i * w / bands.length, 0, w / bands.length + 1, h);
		}
		File file = new File(root, path + ".gif");
		// Creates the folders that the pack path names.
		file.getParentFile().mkdirs();
		ImageIO.write(image, "gif", file);
	}

	/** A skin manager that reads the default skin pack from the directory root. */
	static SkinManager manager(File root) {
		SkinManager manager = new SkinManager();
		manager.setDirectory(root.getPath());
		return manager;
	}

	/** Gives the components native peers in a frame that is not shown, with no layout. */
	static Frame displayable(Component... components) {
		Frame frame = new Frame();
		// A null layout keeps the sizes the tests set.
		frame.setLayout(null);
		for (Component c : components)
			frame.add(c);
		// Gives the frame and components peers without showing the frame.
		frame.addNotify();
		return frame;
	}

	/** Paints the component at its current size into a new image. */
	static BufferedImage paint(Component c) {
		// BufferedImage throws for a zero width or height, so the component must be sized first;
		// ARGB pixels start at 0.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		c.paint(g);
		return image;
	}

	/** The colour of one pixel, alpha included. */
	static Color at(BufferedImage image, int x, int y) {
		return new Color(image.getRGB(x, y), true);
	}

	/** The first and last columns that hold a black pixel, -1 for none. */
	static int[] blackColumns(BufferedImage image) {
		int first = -1, last = -1;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == 0) {
					if (first < 0)
						first = x;
					last = x;
				}
		return new int[] { first, last };
	}
}
