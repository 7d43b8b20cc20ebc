/*
 * Converts the SkinnableLabel display mode ints STRETCH and TILE to and from the text of their
 * constant names for a bean builder tool.
 */
package ice.ri.enhancedawt.iscl;

import java.beans.PropertyEditorSupport;

public class SkinnableLabelModeEditor extends PropertyEditorSupport {

    /**
     * Entries 0 to 2 pad both arrays so that each mode constant indexes its own entry: STRETCH is
     * 3 and TILE is 4, so value 4 reads modeAsInt[4], which is 4, and then "SkinnableLabel.TILE".
     */
    private int[] modeAsInt = {SkinnableLabel.STRETCH, SkinnableLabel.STRETCH, SkinnableLabel.STRETCH, SkinnableLabel.STRETCH, SkinnableLabel.TILE};

    private String[] modeAsString = {"", "", "", "SkinnableLabel.STRETCH", "SkinnableLabel.TILE"};

    public String getJavaInitializationString() {
        return (modeAsString[modeAsInt[((Integer)getValue()).intValue()]]);
    }

    public void setAsText(String propVal) {
        boolean set = false;
        // Search for mode
        for (int i = 0; ((i < modeAsString.length) && (!set)); i++) {
            // Case is ignored and the first match wins; text matching no entry leaves the value
            // unchanged.
            if (modeAsString[i].equalsIgnoreCase(propVal)) {
                set = true;
                // found the propVal at index i, set the property
                setValue(new Integer(modeAsInt[i]));
            }
        }
    }

    public String getAsText() {
        return(modeAsString[modeAsInt[((Integer)getValue()).intValue()]]);
    }

    public String[] getTags() {
        return(modeAsString);
    }
}
