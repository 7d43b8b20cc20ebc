package ice.ri.enhancedawt.iscl;

import java.util.EventObject;

/**
 * An event that indicates that the skin of a component has changed.
 * 
 */
public class SkinChangedEvent extends EventObject {

	static final long serialVersionUID = -4039991602771921222L;
	
	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public SkinChangedEvent(Object source) {
		super(source);
	}

}
