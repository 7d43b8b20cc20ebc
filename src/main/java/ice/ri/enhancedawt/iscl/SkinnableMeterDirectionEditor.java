/*
 * Converts SkinnableProgressMeter direction ints to and from the text of their four constant names
 * for a bean builder tool, with setAsText and getAsText sharing the same two parallel arrays.
 */
package ice.ri.enhancedawt.iscl;

import java.beans.PropertyEditorSupport;

/**
 *  PropertyEditor for the Progress Meter Direction.<P>
 *
 */
public class SkinnableMeterDirectionEditor extends PropertyEditorSupport {

    private int[] DirectionAsInt = {SkinnableProgressMeter.LEFT_TO_RIGHT, SkinnableProgressMeter.RIGHT_TO_LEFT, SkinnableProgressMeter.TOP_TO_BOTTOM, SkinnableProgressMeter.BOTTOM_TO_TOP};

    private String[] DirectionAsString = {"SkinnableProgressMeter.LEFT_TO_RIGHT", "SkinnableProgressMeter.RIGHT_TO_LEFT", "SkinnableProgressMeter.TOP_TO_BOTTOM", "SkinnableProgressMeter.BOTTOM_TO_TOP"};

    public String getJavaInitializationString() {
        // The value picks an entry of DirectionAsInt, and that entry then picks the name, so the
        // text returned depends on the values of the direction constants.
        return (DirectionAsString[DirectionAsInt[((Integer)getValue()).intValue()]]);
    }

    public void setAsText(String propVal) {
        boolean set = false;
        // Search for Attribute
        for (int i = 0; ((i < DirectionAsString.length) && (!set)); i++) {
            // Case is ignored and the first match wins; text matching no name leaves the value
            // unchanged.
            if (DirectionAsString[i].equalsIgnoreCase(propVal)) {
                set = true;
                // found the propVal at index i, set the property
                setValue(new Integer(DirectionAsInt[i]));
            }
        }
    }

    public String getAsText() {
        return(DirectionAsString[DirectionAsInt[((Integer)getValue()).intValue()]]);
    }

    public String[] getTags() {
        return(DirectionAsString);
    }
}
