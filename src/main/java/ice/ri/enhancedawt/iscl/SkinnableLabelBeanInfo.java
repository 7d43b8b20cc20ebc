/*
 * Describes SkinnableLabel to bean builder tools. Two static initializers fill a 16-entry property
 * descriptor array and a 3-entry event set descriptor array once, when the class loads, and the
 * accessors hand out those same arrays. The alignment and displayMode properties get custom
 * editors that show constant names instead of raw ints. No default property or event is named, and
 * getIcon finds no icon names, so it returns null.
 */
package ice.ri.enhancedawt.iscl;

import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for the SkinnableLabel widget.<P>
 *
 */
public class SkinnableLabelBeanInfo extends SimpleBeanInfo {

    // Property identifiers
    private static final int PROPERTY_visible = 0;
    /**
     * Each identifier is the slot its descriptor takes in the 16-entry properties array, so the
     * values must stay distinct and below 16; visible takes slot 0.
     */
    private static final int PROPERTY_height = 1;
    private static final int PROPERTY_preferredSize = 2;
    private static final int PROPERTY_width = 3;
    private static final int PROPERTY_name = 4;
    private static final int PROPERTY_minimumSize = 5;
    private static final int PROPERTY_skinManager = 6;
    private static final int PROPERTY_foreground = 7;
    private static final int PROPERTY_displayMode = 8;
    private static final int PROPERTY_font = 9;
    private static final int PROPERTY_skin = 10;
    private static final int PROPERTY_enabled = 11;
    private static final int PROPERTY_text = 12;
    private static final int PROPERTY_alignment = 13;
    private static final int PROPERTY_background = 14;
    private static final int PROPERTY_maximumSize = 15;

    // Property array 
    private static PropertyDescriptor[] properties = new PropertyDescriptor[16];

    // Property Descriptors
    static {
        // Descriptors are built in slot order, and each constructor looks up the named accessors
        // on SkinnableLabel; if one throws IntrospectionException, the catch below leaves that
        // slot and every later slot null.
        try {
            properties[PROPERTY_visible] = new PropertyDescriptor("visible", SkinnableLabel.class, "isVisible", "setVisible");
            // A null write method name makes height read-only; width, minimumSize and maximumSize
            // are set up the same way.
            properties[PROPERTY_height] = new PropertyDescriptor("height", SkinnableLabel.class, "getHeight", null);
            properties[PROPERTY_preferredSize] = new PropertyDescriptor("preferredSize", SkinnableLabel.class, "getPreferredSize", "setPreferredSize");
            properties[PROPERTY_width] = new PropertyDescriptor("width", SkinnableLabel.class, "getWidth", null);
            properties[PROPERTY_name] = new PropertyDescriptor("name", SkinnableLabel.class, "getName", "setName");
            properties[PROPERTY_minimumSize] = new PropertyDescriptor("minimumSize", SkinnableLabel.class, "getMinimumSize", null);
            properties[PROPERTY_skinManager] = new PropertyDescriptor("skinManager", SkinnableLabel.class, "getSkinManager", "setSkinManager");
            properties[PROPERTY_foreground] = new PropertyDescriptor("foreground", SkinnableLabel.class, "getForeground", "setForeground");
            properties[PROPERTY_displayMode] = new PropertyDescriptor("displayMode", SkinnableLabel.class, "getDisplayMode", "setDisplayMode");
            // With this editor a builder tool shows displayMode as the STRETCH and TILE constant
            // names instead of the ints 3 and 4.
            properties[PROPERTY_displayMode].setPropertyEditorClass(SkinnableLabelModeEditor.class);
            properties[PROPERTY_font] = new PropertyDescriptor("font", SkinnableLabel.class, "getFont", "setFont");
            properties[PROPERTY_skin] = new PropertyDescriptor("skin", SkinnableLabel.class, "getSkin", "setSkin");
            properties[PROPERTY_enabled] = new PropertyDescriptor("enabled", SkinnableLabel.class, "isEnabled", "setEnabled");
            properties[PROPERTY_text] = new PropertyDescriptor("text", SkinnableLabel.class, "getText", "setText");
            properties[PROPERTY_alignment] = new PropertyDescriptor("alignment", SkinnableLabel.class, "getAlignment", "setAlignment");
            // This editor shows the alignment values 0, 1 and 2 as the CENTER, RIGHT and LEFT
            // constant names.
            properties[PROPERTY_alignment].setPropertyEditorClass(SkinnableLabelAlignmentEditor.class);
            properties[PROPERTY_background] = new PropertyDescriptor("background", SkinnableLabel.class, "getBackground", "setBackground");
            properties[PROPERTY_maximumSize] = new PropertyDescriptor("maximumSize", SkinnableLabel.class, "getMaximumSize", null);
        } catch (IntrospectionException e) {
        }
    }

    // EventSet identifiers
    private static final int EVENT_mouseMotionListener = 0;
    /**
     * These identifiers are the slots in the 3-entry eventSets array.
     */
    private static final int EVENT_mouseListener = 1;
    private static final int EVENT_propertyChangeListener = 2;

    // EventSet array
    private static EventSetDescriptor[] eventSets = new EventSetDescriptor[3];

    // EventSet descriptors
    static {
        try {
            // The empty method name array means the descriptor lists no individual listener
            // methods; only the add and remove methods are bound by name.
            eventSets[EVENT_mouseMotionListener] = new EventSetDescriptor(SkinnableLabel.class, "mouseMotionListener", MouseMotionListener.class, new String[] {}, "addMouseMotionListener", "removeMouseMotionListener");
            eventSets[EVENT_mouseListener] = new EventSetDescriptor(SkinnableLabel.class, "mouseListener", MouseListener.class, new String[] {}, "addMouseListener", "removeMouseListener");
            eventSets[EVENT_propertyChangeListener] = new EventSetDescriptor(SkinnableLabel.class, "propertyChangeListener", PropertyChangeListener.class, new String[] {}, "addPropertyChangeListener", "removePropertyChangeListener");
        } catch (IntrospectionException e) {
        }
    }

    /**
     * Each image is cached here after its first load, so later requests for the same kind skip
     * loadImage.
     */
    private static Image iconColor16 = null;
    private static Image iconColor32 = null;
    private static Image iconMono16 = null;
    private static Image iconMono32 = null;
    /**
     * Every icon name stays null, so getIcon returns null for all four icon kinds.
     */
    private static String iconNameC16 = null;
    private static String iconNameC32 = null;
    private static String iconNameM16 = null;
    private static String iconNameM32 = null;


    // Property accessor
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Returns the shared static array itself, so a change made by a caller is seen by every
        // later caller.
        return properties;
    }

    // EventSet accessor
    public EventSetDescriptor[] getEventSetDescriptors() {
        return eventSets;
    }

    /**
     * This property index indicates the default property of for a bean
     *
     */
    private static int defaultPropertyIndex = -1;

    /**
     * This index indicates the default event for a bean
     *
     */
    private static int defaultEventIndex = -1;

    // Returns the index of the default property.
    public int getDefaultPropertyIndex() {
        // The value -1 tells the introspector that no property is the default.
        return defaultPropertyIndex;
    }

    // Returns the index of the default event.
    public int getDefaultEventIndex() {
        // The value -1 tells the introspector that no event is the default.
        return defaultEventIndex;
    }
 
    /**
     * For each of the four kinds, a null name returns null; otherwise the image is loaded on the
     * first request and the cached copy is returned after that. Any other kind returns null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            if ( iconNameC16 == null )
                return null;
            else {
                if ( iconColor16 == null )
                    iconColor16 = loadImage( iconNameC16 );
                return iconColor16;
            }
        case BeanInfo.ICON_COLOR_32x32:
            if ( iconNameC32 == null )
                return null;
            else {
                if ( iconColor32 == null )
                    iconColor32 = loadImage( iconNameC32 );
                return iconColor32;
            }
        case BeanInfo.ICON_MONO_16x16:
            if ( iconNameM16 == null )
                return null;
            else {
                if ( iconMono16 == null )
                    iconMono16 = loadImage( iconNameM16 );
                return iconMono16;
            }
        case BeanInfo.ICON_MONO_32x32:
            if ( iconNameM32 == null )
                return null;
            else {
                if ( iconMono32 == null )
                    iconMono32 = loadImage( iconNameM32 );
                return iconMono32;
            }
        default: return null;
        }
    }

}
