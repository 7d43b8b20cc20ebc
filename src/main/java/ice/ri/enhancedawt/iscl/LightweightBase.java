package ice.ri.enhancedawt.iscl;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An abstract superclass for lightweight components that consolidates some
 * common behaviors.
 * 
 */
public abstract class LightweightBase extends Component {

	static final long serialVersionUID = 8445662958907396675L;
	
	public LightweightBase() {
		// Mouse events are enabled so that processMouseEvent reaches subclasses even when no mouse
		// listener is registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Causes this Component to be sized to its preferred size and shown on the
	 * screen.
	 */
	public void addNotify() {
		super.addNotify();

		// if we have no size yet, we have to do the size stuff here.
		Dimension size = getSize();
		// A zero width or height means no size was set yet, so the size is computed once the
		// component has a peer.
		if (size.width == 0 || size.height == 0) {
			Graphics g = getGraphics();
			Dimension d = figureMySize(g);
			if (g != null)
				g.dispose();
			setSize(d);
		}
	}

	/**
	 * Enables or disables this component.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		repaint();
	}

	/**
	 * Repaints this component without repainting the background.
	 */
	public void update(Graphics g) {
		// This skips the background clear that the default update performs before calling paint.
		paint(g);
	}

	/**
	 * Returns the minimum size of this component.
	 * 
	 * @see #getPreferredSize
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Returns the preferred size of this component.
	 * 
	 * @see #getMinimumSize
	 */
	public Dimension getPreferredSize() {
		// A size that is already set takes precedence over the computed one, and getMinimumSize
		// reports the same value.
		if (getSize().width != 0 && getSize().height != 0) {
			return getSize();
		} else {
			Graphics g = getGraphics();
			Dimension d = figureMySize(g);
			if (g != null)
				g.dispose();
			return d;
		}
	}

	/**
	 * Subclasses compute their natural size here. g comes from getGraphics, which is null while
	 * the component is not displayable.
	 */
	protected abstract Dimension figureMySize(Graphics g);
}
