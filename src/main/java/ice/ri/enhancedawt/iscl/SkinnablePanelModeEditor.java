/*
 * Lets a bean builder edit SkinnablePanel's display mode as text, mapping each int value to the
 * name of its constant.
 */
package ice.ri.enhancedawt.iscl;

import java.beans.PropertyEditorSupport;

public class SkinnablePanelModeEditor extends PropertyEditorSupport {

	private int modeAsInt[] = { SkinnablePanel.STRETCH,
			                    SkinnablePanel.CENTERED,
			                    SkinnablePanel.TILE      };

	private String modeAsString[] = { "SkinnablePanel.STRETCH",
	                                  "SkinnablePanel.CENTERED",
	                                  "SkinnablePanel.TILE"     };

	//Write non-UI properties
        public String getJavaInitializationString(){
            // The value is used as an array index, which works because STRETCH, CENTERED and TILE
            // are 0, 1 and 2.
            return modeAsString[((Integer)getValue()).intValue()];
        }
	
	//Support displaying and selecting textual values
	//  The getValue and setValue methods are assumed to operate on primitive wrappers.
	public void setAsText(String s) {
	    boolean modeSet=false;
	    for(int i=0; i < modeAsString.length && !modeSet; i++){
		 // Matching ignores case, so "skinnablepanel.tile" sets the value to 2; text that matches
		 // no entry leaves the value unchanged.
		 if(modeAsString[i].equalsIgnoreCase(s)){
		    modeSet=true;
		    setValue(new Integer(i));
		 }
	    }
	}
	
	public String getAsText() {
	    return modeAsString[((Integer)getValue()).intValue()];
	}
	
	/**
	 * These three names give the builder a fixed list of choices.
	 */
	public String[] getTags() {
	    return modeAsString;
	}
}
