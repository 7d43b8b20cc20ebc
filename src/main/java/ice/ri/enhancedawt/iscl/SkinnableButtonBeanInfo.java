/*
 * Describes SkinnableButton to JavaBeans introspection and IDE tools: fourteen properties, four
 * listener event sets, no default property or event, and up to four icons. The descriptor arrays
 * are filled once by static initializers when the class loads, and getters hand those same arrays
 * to every caller. Icons are loaded only on first request for each kind and then kept in static
 * fields for later calls.
 */
package ice.ri.enhancedawt.iscl;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * A BeanInfo for the SkinnableButton.
 * 
 */
public class SkinnableButtonBeanInfo extends SimpleBeanInfo {

  // PropertyDescriptor indices.
  private final static int PROPERTY_label = 0;
  private final static int PROPERTY_showingLabel = 1;
  private final static int PROPERTY_skin = 2;
  private final static int PROPERTY_preferredSize = 3;
  private final static int PROPERTY_maximumSize = 4;
  private final static int PROPERTY_minimumSize = 5;
  private final static int PROPERTY_visible = 6;
  private final static int PROPERTY_skinManager = 7;
  private final static int PROPERTY_font = 8;
  private final static int PROPERTY_foreground = 9;
  private final static int PROPERTY_name = 10;
  private final static int PROPERTY_enabled = 11;
  private final static int PROPERTY_background = 12;
  /**
   * The indices run from 0 to 13 and must stay one apart and below the array length of 14, since
   * each one picks the slot that its descriptor is stored in.
   */
  private final static int PROPERTY_actionCommand = 13;

  // An array of PropertyDescriptors describing the properties.
  private static PropertyDescriptor[] properties =
    new PropertyDescriptor[14];

  static {
    // Each PropertyDescriptor looks up the named getter and setter on SkinnableButton and throws
    // IntrospectionException if one is not found; the empty catch then skips all later
    // assignments, so that slot and every one after it stay null.
    try {
      properties[PROPERTY_label] = new PropertyDescriptor("label",
          SkinnableButton.class, "getLabel", "setLabel");
      properties[PROPERTY_showingLabel] = new PropertyDescriptor("showingLabel",
          SkinnableButton.class, "isShowingLabel", "setShowingLabel");
      properties[PROPERTY_skin] = new PropertyDescriptor("skin",
          SkinnableButton.class, "getSkin", "setSkin");
      properties[PROPERTY_preferredSize] = new PropertyDescriptor("preferredSize",
          SkinnableButton.class, "getPreferredSize", "setPreferredSize");
      // A null write method makes maximumSize and minimumSize read-only in a property sheet; only
      // the getter is looked up.
      properties[PROPERTY_maximumSize] = new PropertyDescriptor("maximumSize",
          SkinnableButton.class, "getMaximumSize", null );
      properties[PROPERTY_minimumSize] = new PropertyDescriptor("minimumSize",
          SkinnableButton.class, "getMinimumSize", null );
      properties[PROPERTY_visible] = new PropertyDescriptor("visible",
          SkinnableButton.class, "isVisible", "setVisible");
      properties[PROPERTY_skinManager] = new PropertyDescriptor("skinManager",
          SkinnableButton.class, "getSkinManager", "setSkinManager");
      properties[PROPERTY_font] = new PropertyDescriptor("font",
          SkinnableButton.class, "getFont", "setFont");
      properties[PROPERTY_foreground] = new PropertyDescriptor("foreground",
          SkinnableButton.class, "getForeground", "setForeground");
      properties[PROPERTY_name] = new PropertyDescriptor("name",
          SkinnableButton.class, "getName", "setName");
      properties[PROPERTY_enabled] = new PropertyDescriptor("enabled",
          SkinnableButton.class, "isEnabled", "setEnabled");
      properties[PROPERTY_background] = new PropertyDescriptor("background",
          SkinnableButton.class, "getBackground", "setBackground");
      properties[PROPERTY_actionCommand] = new PropertyDescriptor("actionCommand",
          SkinnableButton.class, "getActionCommand", "setActionCommand");
    } catch (IntrospectionException e) {
    }
  }

  // EventSetDescriptor indices.
  private final static int EVENT_mouseMotionListener = 0;
  private final static int EVENT_mouseListener = 1;
  private final static int EVENT_focusListener = 2;
  private final static int EVENT_actionListener = 3;

  // An array of EventSetDescriptors describing this classes only events.
  private static EventSetDescriptor[] eventSets =
    new EventSetDescriptor[4];

  static {
    // As with the properties, one failed lookup leaves that event set and all those after it null
    // in the array.
    try {
      // The empty String array describes no listener methods for this set; only the add and remove
      // method names are given, and they are looked up on SkinnableButton.
      eventSets[EVENT_mouseMotionListener] = new EventSetDescriptor(
           SkinnableButton.class,
           "mouseMotionListener",
           MouseMotionListener.class,
           new String[0],
           "addMouseMotionListener",
           "removeMouseMotionListener");
 
      eventSets[EVENT_mouseListener] = new EventSetDescriptor(
           SkinnableButton.class,
           "mouseListener",
           MouseListener.class,
           new String[0],
           "addMouseListener",
           "removeMouseListener");
 
      eventSets[EVENT_focusListener] = new EventSetDescriptor(
           SkinnableButton.class,
           "focusListener",
           FocusListener.class,
           new String[0],
           "addFocusListener",
           "removeFocusListener");
 
      eventSets[EVENT_actionListener] = new EventSetDescriptor(
           SkinnableButton.class,
           "actionListener",
           ActionListener.class,
           new String[0],
           "addActionListener",
           "removeActionListener");
 
    } catch(IntrospectionException e) {
    }
  }

  // Default property and event indices; -1 means none.
  private static int defaultPropertyIndex = -1;
  private static int defaultEventIndex = -1;

  /**
   * @see BeanInfo#getPropertyDescriptors
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Returns the shared static array itself, so any change a caller makes to it is seen by every
    // later caller.
    return properties;
  }

  /**
   * @see BeanInfo#getEventSetDescriptors
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    return eventSets;
  }

  /**
   * @see BeanInfo#getDefaultPropertyIndex
   */
  public int getDefaultPropertyIndex() {
    return defaultPropertyIndex;
  }

  /**
   * @see BeanInfo#getDefaultEventIndex
   */
  public int getDefaultEventIndex() {
    return defaultEventIndex;
  }

  private static Image iconColor16 = null;
  private static Image iconColor32 = null;
  private static Image iconMono16 = null;
  private static Image iconMono32 = null;
  private static String iconNameC16 = "icons/button16c.gif";
  private static String iconNameC32 = "icons/button32c.gif";
  private static String iconNameM16 = "icons/button16bw.gif";
  private static String iconNameM32 = "icons/button32bw.gif";
  /**
   * Maps each of the four BeanInfo icon kinds to its own cached image and file name; a kind whose
   * name is null gives null without trying to load anything.
   */
  public Image getIcon(int iconKind) {
    switch (iconKind) {
    case BeanInfo.ICON_COLOR_16x16:
      if (iconNameC16 == null)
        return null;
      else {
        // The image is loaded through SimpleBeanInfo.loadImage, which resolves the name as a
        // resource relative to this class; if it cannot be loaded the field stays null, so the
        // next call for that kind tries again.
        if (iconColor16 == null)
          iconColor16 = loadImage(iconNameC16);
        return iconColor16;
      }
    case BeanInfo.ICON_COLOR_32x32:
      if (iconNameC32 == null)
        return null;
      else {
        if (iconColor32 == null)
          iconColor32 = loadImage(iconNameC32);
        return iconColor32;
      }
    case BeanInfo.ICON_MONO_16x16:
      if (iconNameM16 == null)
        return null;
      else {
        if (iconMono16 == null)
          iconMono16 = loadImage(iconNameM16);
        return iconMono16;
      }
    case BeanInfo.ICON_MONO_32x32:
      if (iconNameM32 == null)
        return null;
      else {
        if (iconMono32 == null)
          iconMono32 = loadImage(iconNameM32);
        return iconMono32;
      }
    }
    // Any icon kind other than the four BeanInfo constants has no icon.
    return null;
  }

}
