package ice.ri.enhancedawt.iscl;

import ice.debug.Debug;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Loads skin images from class loaders, the classpath or the file system.
 * The skin settings can be changed on the fly with setSkinStuff.
 * 
 */
public class SkinManager {
	/** The default skin pack */
	private static final String DEFAULT = "default";

	/** The singleton skin manager */
	private static SkinManager s_defaultSkinManager = null;

	/** The list of image suffixes */
	Vector m_imageSuffixList;

	/** Top level skin directory */
	String m_dir = "";

	/** The package in which the skins can be found */
	String m_package = "ice/ri/enhancedawt/skins";

	/** The skin pack to load */
	String m_skinPack;

	/**
	 * classes can register reference to client object to aid Skin Manager when
	 * loading images straight from resource directory.
	 */
	Object m_objRef = null;

	public SkinManager() {
		// This loads from the "default" skin pack.
		this(DEFAULT);
	}

	public SkinManager(String skinPack) {
		m_skinPack = skinPack;
		initImageSuffixList();
	}

	/**
	 * The directory is cleared, so file system loading stays off until setDirectory is called
	 * again.
	 */
	public void setSkinStuff(String packageStr, String skinPack) {
		m_dir = "";
		m_package = packageStr;
		m_skinPack = skinPack;
		initImageSuffixList();
	}

	public SkinManager(Object objRef) {
		this(DEFAULT);
		m_objRef = objRef;
	}

	public SkinManager(String skinPack, Object objRef) {
		this(skinPack);
		m_objRef = objRef;
	}

	public void setResourceReference(Object objRef) {
		m_objRef = objRef;
	}

	public void setDirectory(String dir) {
		m_dir = dir;
	}

	public String getDirectory() {
		return m_dir;
	}

	public void setPackage(String p) {
		m_package = p;
	}

	public String getPackage() {
		return m_package;
	}

	public void setSkinPack(String s) {
		m_skinPack = s;
	}

	public String getSkinPack() {
		return m_skinPack;
	}

	/**
	 * This gives a 1x1 image whose single pixel has zero alpha, which makes it fully transparent
	 * in the default RGB model.
	 */
	public Image getEmptyImage() {
		int w = 1;
		int h = 1;
		int[] cols = new int[] { 0x0 };
		MemoryImageSource mis = new MemoryImageSource(w, h, cols, 0, w);
		return Toolkit.getDefaultToolkit().createImage(mis);
	}

	/**
	 * Initializes a list of the valid image suffixes.
	 */
	private void initImageSuffixList() {
		m_imageSuffixList = new Vector();
		// TODO consider allowing multiple suffixes?
		m_imageSuffixList.addElement(".gif");
	}

	/**
	 * Returns the default skin manager.
	 * 
	 * @return the default skin manager
	 */
	public static SkinManager getDefaultSkinManager() {
		// The manager is created on the first call and shared afterwards.
		if (s_defaultSkinManager == null)
			s_defaultSkinManager = new SkinManager(DEFAULT);
		return s_defaultSkinManager;
	}

	/**
	 * Populates a skin with the specified name with its image data.
	 * 
	 * @param skin
	 *            the skin to be populated
	 */
	public void populateSkin(Skin skin) {
		// Holding the skin's monitor keeps other callers of Skin's synchronized methods out until
		// population is complete. Skin's own methods re-enter the same lock.
		synchronized (skin) {
			// set autopreload to false, because, otherwise, getImage() will
			// block as putImage() tries to preload it.
			boolean autoPreload = skin.isAutoPreload();
			skin.setAutoPreload(false);

			// populate each placeholder image with its data
			Enumeration e = skin.imagePlaceholders();
			while (e.hasMoreElements()) {
				String imageName = (String) e.nextElement();
				populateImage(imageName, skin);
			}
			try {
				// One preload runs after all images are added, rather than one per image. After an
				// interruption, the skin keeps whatever images were added but stays unpreloaded.
				skin.preload();
			} catch (InterruptedException ex) {
				// Then carry on and just have no images.
			}
			// put it back like you found it
			skin.setAutoPreload(autoPreload);
		}
	}

	/**
	 * Loads the image with the specified name into the specified skin using
	 * valid image suffixes; i.e., tries imageName with each suffix in turn and
	 * puts the first match in the skin.
	 * 
	 * @param imageName
	 *            the name of the image to load
	 * @param skin
	 *            the skin to store the name
	 */
	private void populateImage(String imageName, Skin skin) {
		Image image = null;
		// Keep looping until we find an image.
		synchronized (m_imageSuffixList) {
			// Suffixes are tried in list order and the first one that loads wins. With only
			// ".gif", each name is tried once.
			for (Enumeration e = m_imageSuffixList.elements(); e.hasMoreElements();) {
				String suffix = (String) e.nextElement();
				String fullImageName = imageName + suffix;
				// We get a handle on the image.
				image = loadImage(skin.getName(), fullImageName);
				if (image != null)
					break;
			}
		}
		// If we've found an image, put it in the skin.
		if (image != null) {
			// The image is stored under the name without the suffix, matching the placeholder. A
			// name that cannot be loaded leaves no entry.
			skin.putImage(imageName, image);
		}
	}

	private Image loadImage(String skinName, String fullImageName) {
		Image image = null;
		// The lookup order is the client object's class loader, this class's loader, this class's
		// getResourceAsStream, and then the file system. The first non-null result wins.
		if (m_objRef != null)
			image = loadImageFromClassLoader(skinName, fullImageName, m_objRef);

		if (image == null)
			image = loadImageFromClassLoader(skinName, fullImageName, this);

		if (image == null)
			image = loadImageFromClasspath(skinName, fullImageName);

		if (image == null)
			image = loadImageFromFilesystem(skinName, fullImageName);

		return image;
	}

	private String getFileName(String skinName, String imageName) {
		String imageFileName = null;
		// If using skins in the file system.
		if (m_dir != null && !m_dir.equals("")) {
			imageFileName = m_dir + getResourceName(skinName, imageName);
		}
		return imageFileName;
	}

	private String getResourceName(String skinName, String imageName) {
		// With the default settings, skin "button" and image "up.gif" give
		// "/ice/ri/enhancedawt/skins/default/button/up.gif". getFileName prefixes this with the
		// directory.
		return "/" + m_package + "/" + m_skinPack + "/" + skinName + "/" + imageName;
	}

	private Image loadImageFromClasspath(String skinName, String imageName) {
		Image image = null;
		String resourceName = getResourceName(skinName, imageName);
		InputStream is = getClass().getResourceAsStream(resourceName);
		if (is != null) {
			image = createImage(is);
		}

		return image;
	}

	private Image loadImageFromClassLoader(String skinName, String imageName, Object obj) {
		Image image = null;
		String resourceName = getResourceName(skinName, imageName);
		InputStream is = null;
		// Classes from the bootstrap loader return null here, and nothing is loaded for them.
		ClassLoader cl = obj.getClass().getClassLoader();
		if (cl != null) {
			// a class loader's resource names have no leading slash
			is = cl.getResourceAsStream(resourceName.substring(1));
		}
		if (is != null) {
			image = createImage(is);
		}
		return image;
	}

	private Image loadImageFromFilesystem(String skinName, String imageName) {
		Image image = null;
		String imageFileName = getFileName(skinName, imageName);
		if (imageFileName == null) {
			return null;
		}
		try {
			// A missing file raises FileNotFoundException, which is an IOException, so the result
			// is null.
			InputStream is = new FileInputStream(imageFileName);
			image = createImage(is);
		} catch (IOException e) {
			// No image found.
		}
		return image;
	}

	/**
	 * Create an image from input stream data.
	 * 
	 * @param istream
	 *            The input stream
	 */
	private Image createImage(InputStream istream) {
		Image image = null;
		if (istream != null) {
			BufferedInputStream bin = new BufferedInputStream(istream);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole stream is read in 4 KB chunks so that the Toolkit decodes from a byte
			// array. A read error is logged and yields null.
			byte b[] = new byte[1024 * 4];
			try {
				int n;
				while ((n = bin.read(b)) >= 0)
					out.write(b, 0, n);
				// write the bytes directly into an Image
				image = Toolkit.getDefaultToolkit().createImage(out.toByteArray());
			} catch (IOException e) {
				Debug.ex(e);
			} finally {
				try {
					bin.close();
				} catch (IOException e) {
				}
			}

		}
		return image;
	}
}
