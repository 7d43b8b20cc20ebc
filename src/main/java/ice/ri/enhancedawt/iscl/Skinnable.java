package ice.ri.enhancedawt.iscl;

/**
 * Interface implemented by skinnable components.
 * 
 */
public interface Skinnable {
	/**
	 * Sets the skin of this skinnable component.
	 * 
	 * @param name
	 *            the name of the skin to be associated with this skinnable
	 */
	public void setSkin(String name);

	/**
	 * Returns the name of the skin associated with this skinnable component.
	 * 
	 * @return the name of the skin associated with this skinnable
	 */
	public String getSkin();
}
