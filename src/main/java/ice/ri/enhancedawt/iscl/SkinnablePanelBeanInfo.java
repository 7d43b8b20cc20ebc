/*
 * Describes SkinnablePanel to JavaBeans introspection in place of plain reflection. A static
 * initializer fills one shared table of fifteen property descriptors, each naming its getter and
 * setter. No event sets are declared, and neither a default property nor a default event is
 * chosen. Icons are looked up by kind and cached in static fields the first time each one is
 * loaded.
 */
package ice.ri.enhancedawt.iscl;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SkinnablePanelBeanInfo extends SimpleBeanInfo
{
	// Property identifiers //
	private static final int PROPERTY_skinManager         = 0;
	/**
	 * These identifiers, starting from skinManager at 0, are slots in the properties array below,
	 * so they must stay distinct and within 0 to 14; adding a property needs a new index and a
	 * larger array.
	 */
	private static final int PROPERTY_name                = 1;
	private static final int PROPERTY_visible             = 2;
	private static final int PROPERTY_layout              = 3;
	private static final int PROPERTY_skin                = 4;
	private static final int PROPERTY_font                = 5;
	private static final int PROPERTY_enabled             = 6;
	private static final int PROPERTY_displayMode         = 7;
	private static final int PROPERTY_minimumSize         = 8;
	private static final int PROPERTY_background          = 9;
	private static final int PROPERTY_foreground          = 10;
	private static final int PROPERTY_width               = 11;
	private static final int PROPERTY_maximumSize         = 12;
	private static final int PROPERTY_height              = 13;
	private static final int PROPERTY_preferredSize       = 14;

	// Property array //
	private static PropertyDescriptor[] properties = new PropertyDescriptor[15];

	// EventSet array //
	private static EventSetDescriptor[] eventSets = new EventSetDescriptor[0];

	// Default property index //
	private static int defaultPropertyIndex = -1;

	// Default eventset index //
	private static int defaultEventIndex = -1;

	//----------------------------------------------------------------------

	static
	{
		// Descriptors are built in index order; a PropertyDescriptor constructor throws
		// IntrospectionException when a named method cannot be found on SkinnablePanel, and the
		// catch then leaves that slot and every later slot null.
		try
		{
			// The setter for skinManager, setSkinManager, replaces a null argument with the
			// default skin manager.
			properties[PROPERTY_skinManager] = new PropertyDescriptor ( "skinManager", SkinnablePanel.class, "getSkinManager", "setSkinManager" );
			properties[PROPERTY_name] = new PropertyDescriptor ( "name", SkinnablePanel.class, "getName", "setName" );
			properties[PROPERTY_visible] = new PropertyDescriptor ( "visible", SkinnablePanel.class, "isVisible", "setVisible" );
			properties[PROPERTY_layout] = new PropertyDescriptor ( "layout", SkinnablePanel.class, "getLayout", "setLayout" );
			// The setter for skin maps a null or empty name to the default skin and reloads the
			// background image, so editing this property in a builder repaints the panel.
			properties[PROPERTY_skin] = new PropertyDescriptor ( "skin", SkinnablePanel.class, "getSkin", "setSkin" );
			properties[PROPERTY_font] = new PropertyDescriptor ( "font", SkinnablePanel.class, "getFont", "setFont" );
			properties[PROPERTY_enabled] = new PropertyDescriptor ( "enabled", SkinnablePanel.class, "isEnabled", "setEnabled" );
			properties[PROPERTY_displayMode] = new PropertyDescriptor ( "displayMode", SkinnablePanel.class, "getDisplayMode", "setDisplayMode" );
			// displayMode is a plain int, so a custom editor turns its values 0 to 2 into the
			// constant names that a builder lists and writes into generated code.
			properties[PROPERTY_displayMode].setPropertyEditorClass(SkinnablePanelModeEditor.class);
			// A null write method makes minimumSize read-only; width, maximumSize and height below
			// are registered the same way.
			properties[PROPERTY_minimumSize] = new PropertyDescriptor ( "minimumSize", SkinnablePanel.class, "getMinimumSize", null );
			properties[PROPERTY_background] = new PropertyDescriptor ( "background", SkinnablePanel.class, "getBackground", "setBackground" );
			properties[PROPERTY_foreground] = new PropertyDescriptor ( "foreground", SkinnablePanel.class, "getForeground", "setForeground" );
			properties[PROPERTY_width] = new PropertyDescriptor ( "width", SkinnablePanel.class, "getWidth", null );
			properties[PROPERTY_maximumSize] = new PropertyDescriptor ( "maximumSize", SkinnablePanel.class, "getMaximumSize", null );
			properties[PROPERTY_height] = new PropertyDescriptor ( "height", SkinnablePanel.class, "getHeight", null );
			// preferredSize is writable because SkinnablePanel stores an override and invalidates
			// its parent when the value changes.
			properties[PROPERTY_preferredSize] = new PropertyDescriptor ( "preferredSize", SkinnablePanel.class, "getPreferredSize", "setPreferredSize" );
		}
		catch ( IntrospectionException e )
		{
		}
	}

	//----------------------------------------------------------------------

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Returns the shared static array itself, so a caller that changes its entries changes
		// them for every later introspection.
		return properties;
	}

	//----------------------------------------------------------------------

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		// An empty array declares that the panel publishes no event sets through this descriptor.
		return eventSets;
	}

	//----------------------------------------------------------------------

	public int getDefaultPropertyIndex()
	{
		// A value of -1 tells introspection that no property is the default.
		return defaultPropertyIndex ;
	}

	//----------------------------------------------------------------------

	public int getDefaultEventIndex()
	{
		// Likewise, -1 means there is no default event set, which matches the empty event array.
		return defaultEventIndex ;
	}

	//----------------------------------------------------------------------
	// ICON STUFF

	private static Image iconColor16 = null;
	private static Image iconColor32 = null;
	private static Image iconMono16 = null;
	private static Image iconMono32 = null;
	/**
	 * A null name means there is no icon of that kind; getIcon checks the name before it looks at
	 * the cached image.
	 */
	private static String iconNameC16 = null;
	private static String iconNameC32 = null;
	private static String iconNameM16 = null;
	private static String iconNameM32 = null;

	//----------------------------------------------------------------------

	public Image getIcon(int iconKind)
	{
		// Each kind follows the same steps: return null when its name is unset, otherwise load the
		// image once through SimpleBeanInfo.loadImage and reuse the cached copy on later calls.
		switch (iconKind)
		{
			case BeanInfo.ICON_COLOR_16x16:
				if (iconNameC16 == null)
					return null;
				else
				{
					if (iconColor16 == null)
						iconColor16 = loadImage(iconNameC16);
					return iconColor16;
				}
			case BeanInfo.ICON_COLOR_32x32:
				if (iconNameC32 == null)
					return null;
				else
				{
					if (iconColor32 == null)
						iconColor32 = loadImage(iconNameC32);
					return iconColor32;
				}
			case BeanInfo.ICON_MONO_16x16:
				if (iconNameM16 == null)
					return null;
				else
				{
					if (iconMono16 == null)
						iconMono16 = loadImage(iconNameM16);
					return iconMono16;
				}
			case BeanInfo.ICON_MONO_32x32:
				if (iconNameM32 == null)
					return null;
				else
				{
					if (iconMono32 == null)
						iconMono32 = loadImage(iconNameM32);
					return iconMono32;
				}
			// Any kind other than the four BeanInfo icon constants yields null.
			default: return null;
		}
	}

	//----------------------------------------------------------------------

}
