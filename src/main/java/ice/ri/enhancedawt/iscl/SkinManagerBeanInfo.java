package ice.ri.enhancedawt.iscl;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the <code>SkinManager</code> class.
 */
public class SkinManagerBeanInfo extends SimpleBeanInfo {

	/**
	 * These indexes must stay within the three slots of the properties array.
	 */
	private static final int PROPERTY_package = 0;
	private static final int PROPERTY_directory = 1;
	private static final int PROPERTY_skinPack = 2;

	/**
	 * The array is filled in the static block. If a descriptor fails, it and the later slots stay
	 * null.
	 */
	private static PropertyDescriptor[] properties = new PropertyDescriptor[3];

	/**
	 * An empty array means no event sets are declared.
	 */
	private static EventSetDescriptor[] eventSets = new EventSetDescriptor[0];

	private static Image iconColor16 = null;
	private static Image iconColor32 = null;
	private static Image iconMono16 = null;
	private static Image iconMono32 = null;

	/**
	 * All icon names are null, so getIcon returns null for every kind.
	 */
	private static String iconNameC16 = null;
	private static String iconNameC32 = null;
	private static String iconNameM16 = null;
	private static String iconNameM32 = null;

	/**
	 * -1 means no default is declared.
	 */
	private static int defaultPropertyIndex = -1;
	private static int defaultEventIndex = -1;

	/**
	 * Gets this SkinManager BeanInfo's property descriptors.
	 * 
	 * @return an array containing the property descriptors for this
	 *         SkinManager.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		return properties;
	}

	/**
	 * Gets this SkinManager BeanInfo's event set descriptors.
	 * 
	 * @return an array containing the event set descriptors for this
	 *         SkinManager.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		return eventSets;
	}

	/**
	 * Gets this SkinManager BeanInfo's default property index.
	 * 
	 * @return this SkinManager's default property index.
	 */
	public int getDefaultPropertyIndex() {
		return defaultPropertyIndex;
	}

	/**
	 * Gets this SkinManager BeanInfo's default event index.
	 * 
	 * @return this SkinManager's default event index.
	 */
	public int getDefaultEventIndex() {
		return defaultEventIndex;
	}

	/**
	 * Gets an icon for this SkinManager Bean.
	 * 
	 * @param desiredIconKind
	 *            the desired icon kind.
	 * @return an icon of the desired kind for this SkinManager Bean.
	 */
	public Image getIcon(int desiredIconKind) {
		switch (desiredIconKind) {
		case ICON_COLOR_16x16:
			if (iconNameC16 == null) {
				return null;
			} else {
				// Icons are loaded through SimpleBeanInfo.loadImage on first request and then
				// cached in static fields.
				if (iconColor16 == null)
					iconColor16 = loadImage(iconNameC16);
				return iconColor16;
			}

		case ICON_COLOR_32x32:
			if (iconNameC32 == null) {
				return null;
			} else {
				if (iconColor32 == null)
					iconColor32 = loadImage(iconNameC32);
				return iconColor32;
			}

		case ICON_MONO_16x16:
			if (iconNameM16 == null) {
				return null;
			} else {
				if (iconMono16 == null)
					iconMono16 = loadImage(iconNameM16);
				return iconMono16;
			}

		case ICON_MONO_32x32:
			if (iconNameM32 == null) {
				return null;
			} else {
				if (iconMono32 == null)
					iconMono32 = loadImage(iconNameM32);
				return iconMono32;
			}

		default:
			return null;
		}
	}

	/*
	 * Static initialization for this BeanInfo.
	 */
	static {

		// Static initialization for properties this component
		try {
			// The getter and setter are looked up by name. A mismatch throws
			// IntrospectionException, which leaves this slot and the later ones unset.
			properties[PROPERTY_package] = new PropertyDescriptor("package", SkinManager.class,
					"getPackage", "setPackage");

			properties[PROPERTY_directory] = new PropertyDescriptor("directory", SkinManager.class,
					"getDirectory", "setDirectory");

			properties[PROPERTY_skinPack] = new PropertyDescriptor("skinPack", SkinManager.class,
					"getSkinPack", "setSkinPack");
		} catch (IntrospectionException e) {
			// leave the remaining descriptors unset
		}

	}

}
