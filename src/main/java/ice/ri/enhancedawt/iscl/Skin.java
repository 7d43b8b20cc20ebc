package ice.ri.enhancedawt.iscl;

import ice.debug.Debug;

import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class used to store a collection of images used by a skinnable component.
 * Skins can be preloaded to make sure that all images have been fully loaded
 * before they are used by a component. The maximum height and width of the
 * images in a skin can be retrieved and can be used to determine the size of
 * skinnable components.
 * 
 */
// TODO calculate size as images are added and don't recalculate for all images
// each time a new image is added
public class Skin {

	/** Name of this skin */
	String m_name;
	/** Images that are part of this skin */
	Hashtable m_imageTable;
	/** List of images that must be populated in this skin */
	Vector m_imagePlaceholders;
	/** Has this skin been preloaded? That is, have all images been loaded? */
	boolean m_isPreloaded;
	/** Should this skin be automatically preloaded (when images are added)? */
	boolean m_autoPreload;
	/** Tracker for loading images */
	MediaTracker m_tracker;
	/**
	 * The maximum width of all images that have been added to this skin or -1 if
	 * the skin has not yet been preloaded
	 */
	int m_maxWidth = -1;
	/**
	 * The maximum height of all images that have been added to this skin or -1
	 * if the skin has not yet been preloaded
	 */
	int m_maxHeight = -1;

	/**
	 * Creates a new skin with the specified name. This constructor will
	 * automatically preload this skin when images are added.
	 * 
	 * @param name
	 *            the name of the skin
	 */
	public Skin(String name) {
		this(name, true);
	}

	/**
	 * Creates a new skin with the specified name.
	 * 
	 * @param name
	 *            the name of the skin
	 * @param autoPreload
	 *            whether or not to automatically preload after adding images
	 */
	public Skin(String name, boolean autoPreload) {
		m_name = name;
		m_imageTable = new Hashtable();
		m_imagePlaceholders = new Vector();
		// MediaTracker needs a component, so a fresh Label is used only as the tracker's owner.
		m_tracker = new MediaTracker(new Label());
		// An empty skin counts as preloaded. setAutoPreload must run after the table and tracker
		// exist, because it may call preload.
		m_isPreloaded = true;
		setAutoPreload(autoPreload);
	}

	/**
	 * Returns the name of this skin.
	 * 
	 * @return the name of this skin
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Sets whether or not to automatically preload this skin when images are
	 * added to it.
	 * 
	 * @param autoPreload
	 *            whether or not to automatically preload
	 */
	public void setAutoPreload(boolean autoPreload) {
		m_autoPreload = autoPreload;
		// if automatically preloading, force a preload at this time
		if (m_autoPreload) {
			try {
				preload();
			} catch (InterruptedException e) {
				Debug.ex(e);
			}
		}
	}

	/**
	 * Returns whether or not this skin is automatically preloaded or not.
	 * 
	 * @return true if this skin is automatically preloaded, false otherwise
	 */
	public boolean isAutoPreload() {
		return m_autoPreload;
	}

	/**
	 * Preloads all images in this skin and determines the maximum height and
	 * width of all images. This method will block until all images are
	 * completely loaded.
	 * 
	 * @throws InterruptedException
	 *             if interrupted while waiting for the images
	 * @see #recordMaxDimension
	 */
	public synchronized void preload() throws InterruptedException {
		// make sure that MediaTracker has loaded all the images
		for (Enumeration e = m_imageTable.elements(); e.hasMoreElements();) {
			Image image = (Image) e.nextElement();
			// Every image goes under tracker ID 0, so waitForAll covers the whole table.
			m_tracker.addImage(image, 0);
		}

		try {
			m_tracker.waitForAll();
			// The flag is set only when waiting finishes. On interruption it keeps its old value,
			// but the finally block still measures whatever has loaded.
			m_isPreloaded = true;
		} catch (InterruptedException e) {
			// cop out with exception
			throw e;
		} finally {
			// record the size of skinnable component
			recordMaxDimension();
		}

	}

	/**
	 * Determine the maximum height and width of all images in this skin.
	 */
	private void recordMaxDimension() {
		// The maxima only grow, so replacing an image never shrinks them. Images not yet loaded
		// report -1 and change nothing, and an empty table leaves both at -1.
		for (Enumeration e = m_imageTable.elements(); e.hasMoreElements();) {
			Image image = (Image) e.nextElement();
			// The label serves only as the image observer for the size queries.
			Label label = new Label();
			int width = image.getWidth(label);
			int height = image.getHeight(label);

			// set the maximum width and height if appropriate
			if (width > m_maxWidth)
				m_maxWidth = width;
			if (height > m_maxHeight)
				m_maxHeight = height;
		}
	}

	/**
	 * Adds an image with the specified name to this skin.
	 * 
	 * @param name
	 *            the name of the image
	 * @param image
	 *            the image
	 */
	public synchronized void putImage(String name, Image image) {
		m_imageTable.put(name, image);
		// An image with an existing name replaces the old one. The skin stays unpreloaded until
		// the next completed preload.
		m_isPreloaded = false;
		// if project specifies preloading images as they are added in...
		if (m_autoPreload) {
			try {
				preload();
			} catch (InterruptedException e) {
				Debug.ex(e);
			}
		}
	}

	/**
	 * Adds a placeholder for an image to this skin.
	 * 
	 * @param imageName
	 *            the identifier for the image
	 */
	public synchronized void addImagePlaceholder(String imageName) {
		// Only names are stored here. A name is kept every time it is added and is populated once
		// per entry.
		m_imagePlaceholders.addElement(imageName);
	}

	/**
	 * Returns a list of all image placeholders.
	 * 
	 * @return an enumeration of all image names
	 */
	public Enumeration imagePlaceholders() {
		return m_imagePlaceholders.elements();
	}

	/**
	 * Returns the image with the specified name or null if no image with that
	 * name exists.
	 * 
	 * @param imageName
	 *            the name of the image to return
	 * @return the image with the specified name
	 */
	public synchronized Image getImage(String imageName) {
		return (Image) m_imageTable.get(imageName);
	}

	/**
	 * Returns the maximum width of all the images in this skin.
	 * 
	 * @return the width of the images in this skin
	 */
	public int getWidth() {
		// This stays -1 until a preload has measured at least one loaded image, and getHeight
		// follows the same rule.
		return m_maxWidth;
	}

	/**
	 * Returns the maximum height of all the images in this skin.
	 * 
	 * @return the height of the images in this skin
	 */
	public int getHeight() {
		return m_maxHeight;
	}

	/**
	 * Returns whether or not this skin is empty; i.e., whether or not images
	 * can be retrieved from this skin.
	 * 
	 * @return true if this skin is empty, false otherwise
	 */
	public boolean isEmpty() {
		// Only populated images count, not placeholders.
		return m_imageTable.isEmpty();
	}

	/**
	 * Returns whether or not all images in this skin have been completely
	 * loaded.
	 * 
	 * @return true if this skin is preloaded, false otherwise
	 */
	public synchronized boolean isPreloaded() {
		return m_isPreloaded;
	}
}
