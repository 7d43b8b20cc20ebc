package ice.ri.enhancedawt.iscl;

/**
 * Listener interface for receiving skin changed events from skinnable
 * components.
 * 
 */
public interface SkinListener {
	/**
	 * Callback method for skin changed events.
	 * 
	 * @param e
	 *            the skin changed event
	 */
	public void skinChanged(SkinChangedEvent e);
}
