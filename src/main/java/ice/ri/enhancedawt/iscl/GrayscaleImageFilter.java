package ice.ri.enhancedawt.iscl;

import java.awt.image.RGBImageFilter;

/**
 * A class to filter the color channels of a color image and produces a
 * grayscale image.
 * 
 */
public class GrayscaleImageFilter extends RGBImageFilter {

	public GrayscaleImageFilter() {
		super();
		// The result ignores x and y, so the filter may be applied to an indexed color model's
		// palette instead of to every pixel.
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		// get contributions from each color channel
		int alpha = (rgb & 0xff000000) >> 24;
		int red = (rgb & 0xff0000) >> 16;
		int green = (rgb & 0xff00) >> 8;
		int blue = (rgb & 0xff);

		// fully opaque pixel -> don't filter
		if (alpha == 0xff)
			return rgb;

		// create a gray channel using a specific weight assignment scheme
		int gray = (int) (0.30 * red + 0.59 * green + 0.11 * blue) & 0xff;
		// The gray value fills all three color channels. For example, red 200, green 100 and blue
		// 50 give 60 + 59 + 5.5, which truncates to 124.
		rgb = 0x00000000 + (alpha << 24) + (gray << 16) + (gray << 8) + gray;

		// return gray image
		return rgb;
	}
}
