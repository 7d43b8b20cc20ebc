/*
 * Converts the SkinnableLabel alignment ints CENTER, RIGHT and LEFT to and from the text of their
 * constant names for a bean builder tool.
 */
package ice.ri.enhancedawt.iscl;

import java.beans.PropertyEditorSupport;

public class SkinnableLabelAlignmentEditor extends PropertyEditorSupport {

    private int[] alignmentAsInt = {SkinnableLabel.CENTER, SkinnableLabel.RIGHT, SkinnableLabel.LEFT};

    private String[] alignmentAsString = {"SkinnableLabel.CENTER", "SkinnableLabel.RIGHT", "SkinnableLabel.LEFT"};

    public String getJavaInitializationString() {
        // The value indexes alignmentAsInt, and the constant found there indexes the names; since
        // CENTER, RIGHT and LEFT are 0, 1 and 2, value 1 gives "SkinnableLabel.RIGHT".
        return (alignmentAsString[alignmentAsInt[((Integer)getValue()).intValue()]]);
    }

    public void setAsText(String propVal) {
        boolean set = false;
        // Search for alignment
        for (int i = 0; ((i < alignmentAsString.length) && (!set)); i++) {
            // Case is ignored and the first match wins; text matching no name leaves the value
            // unchanged.
            if (alignmentAsString[i].equalsIgnoreCase(propVal)) {
                set = true;
                // found the propVal at index i, set the property
                setValue(new Integer(alignmentAsInt[i]));
            }
        }
    }

    public String getAsText() {
        return(alignmentAsString[alignmentAsInt[((Integer)getValue()).intValue()]]);
    }

    public String[] getTags() {
        return(alignmentAsString);
    }
}
