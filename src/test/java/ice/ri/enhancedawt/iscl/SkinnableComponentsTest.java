/*
 * Paints skinnable labels, panels and progress meters into images and reads single pixels to check
 * how each places its skin images. It covers tiled, stretched and centred backgrounds, text
 * alignment and indent, and meter fill direction. It also checks how each sizes itself with and
 * without images, and how the meter clamps its values. The Skins helper writes the images into a
 * temporary folder and gives the components peers so that they can measure text.
 */
package ice.ri.enhancedawt.iscl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkinnableComponentsTest {

	@TempDir
	File dir;

	@Test
	void labelDrawsAlignedTextOverItsTiledOrStretchedBackground() throws Exception {
		// The image is 10x10 with red in its left half and blue in its right half. Tiled over 100
		// pixels, x=15 falls on column 5 of the second tile, which is blue. Stretched tenfold,
		// x=15 maps to column 1, which is red.
		Skins.gif(dir, Skins.DEFAULT_PACK + "halves/background", 10, 10, Color.red, Color.blue);
		SkinnableLabel label = new SkinnableLabel("Hi", "halves");
		label.setSkinManager(Skins.manager(dir));
		assertEquals(new Dimension(10, 10), label.getPreferredSize());
		Skins.displayable(label);
		label.setSize(100, 20);
		label.setForeground(Color.black);

		assertEquals(Color.blue, Skins.at(Skins.paint(label), 15, 1));
		label.setDisplayMode(SkinnableLabel.STRETCH);
		assertEquals(Color.red, Skins.at(Skins.paint(label), 15, 1));

		label.setIndent(5);
		int[] left = Skins.blackColumns(Skins.paint(label));
		// The text starts at the indent of 5, with up to 2 columns allowed for the glyph's side
		// bearing.
		assertTrue(left[0] >= 5 && left[0] <= 7, "LEFT starts at the indent: " + left[0]);
		label.setAlignment(SkinnableLabel.RIGHT);
		int[] right = Skins.blackColumns(Skins.paint(label));
		// With width 100 the last column is 99, and the indent of 5 puts the text's end near 94.
		assertTrue(right[1] <= 94 && right[1] >= 92, "RIGHT ends at the indent: " + right[1]);
		label.setAlignment(SkinnableLabel.CENTER);
		int[] center = Skins.blackColumns(Skins.paint(label));
		// The blank column counts on the left and on the right may differ by at most 2.
		assertTrue(Math.abs(center[0] - (99 - center[1])) <= 2, "CENTER is centred");
		label.setSize(0, 20);
		// A zero width with a 1x1 graphics is expected to paint without throwing.
		label.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics());
	}

	@Test
	void labelWithoutSkinImagesIsSizedByTextAndIndent() {
		SkinnableLabel label = new SkinnableLabel("some text");
		label.setIndent(6);
		// Without images the width is the text width plus the indent, here 6.
		assertEquals(label.getFontMetrics(label.getFont()).stringWidth("some text") + 6,
				label.getPreferredSize().width);
	}

	@Test
	void labelBuiltWithItsOwnImageLaysOutAndShowsIt() throws Exception {
		// This image lies at the folder root, not under the default pack, and is handed to the
		// label directly rather than through a manager.
		Skins.gif(dir, "own", 8, 8, Color.green);
		Image image = ImageIO.read(new File(dir, "own.gif"));
		SkinnableLabel label = new SkinnableLabel("img", image);
		Frame frame = new Frame();
		frame.setLayout(new FlowLayout());
		frame.add(label);
		frame.pack();
		// pack must give the label a real size from its image, not a 1x1 placeholder.
		assertTrue(label.getWidth() > 1 && label.getHeight() > 1);
		assertEquals(Color.green, Skins.at(Skins.paint(label), 1, 1));
		frame.dispose();
	}

	@Test
	void panelDrawsItsBackgroundByModeBehindItsChildren() throws Exception {
		Skins.gif(dir, Skins.DEFAULT_PACK + "square/background", 10, 10, Color.red);
		// A 10x10 red background is set behind a 4x4 green child at the panel's origin.
		SkinnablePanel panel = new SkinnablePanel(Skins.manager(dir), "square", null);
		Component child = new Component() {
			public void paint(Graphics g) {
				g.setColor(Color.green);
				g.fillRect(0, 0, 4, 4);
			}
		};
		panel.add(child);
		child.setBounds(0, 0, 4, 4);
		Frame frame = Skins.displayable(panel);
		frame.setVisible(true);
		panel.setBounds(0, 0, 30, 30);
		panel.setBackground(Color.blue);

		BufferedImage stretch = Skins.paint(panel);
		assertEquals(Color.green, Skins.at(stretch, 1, 1));
		// In the default mode red is expected at (8,8) but the blue panel background at (15,15),
		// so the 10x10 image is not spread over all 30 pixels.
		assertEquals(Color.red, Skins.at(stretch, 8, 8));
		assertEquals(Color.blue, Skins.at(stretch, 15, 15));
		panel.setDisplayMode(SkinnablePanel.CENTERED);
		BufferedImage centered = Skins.paint(panel);
		// CENTERED puts the image at 10..19 on each axis, so (15,15) is red and (8,8) is
		// background.
		assertEquals(Color.red, Skins.at(centered, 15, 15));
		assertEquals(Color.blue, Skins.at(centered, 8, 8));
		panel.setDisplayMode(SkinnablePanel.TILE);
		// In TILE mode (25,25) lies in the third tile on each axis, so it is red.
		assertEquals(Color.red, Skins.at(Skins.paint(panel), 25, 25));

		SkinnablePanel plain = new SkinnablePanel();
		plain.add(child);
		frame.add(plain);
		plain.setBounds(0, 0, 30, 30);
		BufferedImage image = Skins.paint(plain);
		assertEquals(Color.green, Skins.at(image, 1, 1));
		// With no skin the panel paints only its child and leaves the other pixels fully
		// transparent.
		assertEquals(0, image.getRGB(15, 15), "a plain Panel paints no background of its own");
		frame.dispose();
	}

	@Test
	void meterClipsItsProgressImageToThePercentageInEachDirection() throws Exception {
		Skins.gif(dir, Skins.DEFAULT_PACK + "meter/background", 20, 10, Color.blue);
		Skins.gif(dir, Skins.DEFAULT_PACK + "meter/progress", 20, 10, Color.red);
		SkinnableProgressMeter meter = new SkinnableProgressMeter("meter");
		meter.setSkinManager(Skins.manager(dir));
		Skins.displayable(meter);
		// sizeToFit takes the 20x10 size of the background image.
		meter.sizeToFit();
		assertEquals(new Dimension(20, 10), meter.getSize());
		meter.setPercentage(50);

		// At 50% each row gives a point expected to show progress red and one expected to show
		// background blue. Direction 0 fills from the left, 1 from the right, 2 from the top and 3
		// from the bottom.
		int[][] filledThenEmpty = { { 5, 5, 15, 5 }, { 15, 5, 5, 5 }, { 10, 2, 10, 7 }, { 10, 7, 10, 2 } };
		for (int direction = 0; direction < 4; direction++) {
			meter.setDirection(direction);
			int[] p = filledThenEmpty[direction];
			BufferedImage image = Skins.paint(meter);
			assertEquals(Color.red, Skins.at(image, p[0], p[1]), "direction " + direction);
			assertEquals(Color.blue, Skins.at(image, p[2], p[3]), "direction " + direction);
		}
	}

	@Test
	void meterWithoutImagesFillsInItsForegroundAndClampsItsValues() {
		SkinnableProgressMeter meter = new SkinnableProgressMeter();
		Skins.displayable(meter);
		// Without images the meter takes a 250x20 size.
		assertEquals(new Dimension(250, 20), meter.getSize());
		meter.setForeground(Color.green);
		meter.setPercentage(40);
		BufferedImage image = Skins.paint(meter);
		// 40% of 250 is 100 pixels, so x=50 is filled and x=200 is not.
		assertEquals(Color.green, Skins.at(image, 50, 10));
		assertNotEquals(Color.green, Skins.at(image, 200, 10));

		meter.setPercentage(-5);
		assertEquals(0, meter.getPercentage());
		meter.setPercentage(150);
		assertEquals(100, meter.getPercentage());
		meter.setDirection(SkinnableProgressMeter.TOP_TO_BOTTOM);
		meter.setDirection(7);
		// The out-of-range direction 7 is ignored and the previous direction is kept.
		assertEquals(SkinnableProgressMeter.TOP_TO_BOTTOM, meter.getDirection());
	}
}
