package ice.ri.enhancedawt.iscl;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes SkinnablePanel to bean builder tools: fifteen properties, no event sets and no default
 * property or event.
 */
public class SkinnablePanelBeanInfo extends SimpleBeanInfo
{
	// Property identifiers //
	private static final int PROPERTY_skinManager         = 0;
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

	// Lazily loaded Class objects
	static Class skinnablePanelClass;
	/**
	 * Each descriptor loads its class by name on first use and then reuses the cached Class
	 * object.
	 */
	static Class skinnablePanelModeEditorClass;

	//----------------------------------------------------------------------

	static
	{
		try
		{
			// Each descriptor names its getter and setter explicitly; a null setter makes the
			// property read-only.
			properties[PROPERTY_skinManager] = new PropertyDescriptor ( "skinManager", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getSkinManager", "setSkinManager" );
			properties[PROPERTY_name] = new PropertyDescriptor ( "name", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getName", "setName" );
			properties[PROPERTY_visible] = new PropertyDescriptor ( "visible", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "isVisible", "setVisible" );
			properties[PROPERTY_layout] = new PropertyDescriptor ( "layout", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getLayout", "setLayout" );
			properties[PROPERTY_skin] = new PropertyDescriptor ( "skin", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getSkin", "setSkin" );
			properties[PROPERTY_font] = new PropertyDescriptor ( "font", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getFont", "setFont" );
			properties[PROPERTY_enabled] = new PropertyDescriptor ( "enabled", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "isEnabled", "setEnabled" );
			properties[PROPERTY_displayMode] = new PropertyDescriptor ( "displayMode", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getDisplayMode", "setDisplayMode" );
			// Lets tools offer the three display modes by name instead of as a raw integer.
			properties[PROPERTY_displayMode].setPropertyEditorClass(skinnablePanelModeEditorClass == null ? ( skinnablePanelModeEditorClass = loadClass("ice.ri.enhancedawt.iscl.SkinnablePanelModeEditor")) : skinnablePanelModeEditorClass);
			properties[PROPERTY_minimumSize] = new PropertyDescriptor ( "minimumSize", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getMinimumSize", null );
			properties[PROPERTY_background] = new PropertyDescriptor ( "background", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getBackground", "setBackground" );
			properties[PROPERTY_foreground] = new PropertyDescriptor ( "foreground", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getForeground", "setForeground" );
			properties[PROPERTY_width] = new PropertyDescriptor ( "width", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getWidth", null );
			properties[PROPERTY_maximumSize] = new PropertyDescriptor ( "maximumSize", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getMaximumSize", null );
			properties[PROPERTY_height] = new PropertyDescriptor ( "height", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getHeight", null );
			properties[PROPERTY_preferredSize] = new PropertyDescriptor ( "preferredSize", skinnablePanelClass == null ? ( skinnablePanelClass = loadClass ("ice.ri.enhancedawt.iscl.SkinnablePanel") ) : skinnablePanelClass, "getPreferredSize", "setPreferredSize" );
		}
		catch ( IntrospectionException e )
		{
		}
	}

	//----------------------------------------------------------------------

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return properties;
	}

	//----------------------------------------------------------------------

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		return eventSets;
	}

	//----------------------------------------------------------------------

	public int getDefaultPropertyIndex()
	{
		return defaultPropertyIndex ;
	}

	//----------------------------------------------------------------------

	public int getDefaultEventIndex()
	{
		return defaultEventIndex ;
	}

	//----------------------------------------------------------------------
	// ICON STUFF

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

	//----------------------------------------------------------------------

	public Image getIcon(int iconKind)
	{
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
			default: return null;
		}
	}

	//----------------------------------------------------------------------

	static Class loadClass (String className)
	{
		try
		{
			return Class.forName (className);
		}
		catch ( ClassNotFoundException e )
		{
			// A missing class is rethrown as an Error, which the static initializer's
			// IntrospectionException catch does not catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	//----------------------------------------------------------------------

}
