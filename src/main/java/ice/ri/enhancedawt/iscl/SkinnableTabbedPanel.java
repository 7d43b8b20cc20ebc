package ice.ri.enhancedawt.iscl;

import ice.debug.Debug;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *	A Tabbed Panel that provides <i>skinnable</i>
 * tabs (i.e., it sports the <code>Skinnable</code>
 * mixin functionality mechanism as described by the
 * <code>Skin</code> paradigm and the <it>SkinManager</it> class).
 * <p>
 *
 * A SkinnableTabbedPanel should operate like
 * AWT's CardLayout Panel.  As a developer, you
 * set the characteristics with the following
 * functions:
 * <pre>
 * SkinnableTabbedPanel.setSkin()
 * SkinnableTabbedPanel.setSkinManager()
 * SkinnableTabbedPanel.setTabsVisible()
 * SkinnableTabbedPanel.setSelectedIndex()
 * SkinnableTabbedPanel.setSelectedComponent()
 * </pre>
 *
 * and you can get relevant information from it with the 
 * following functions:
 * <pre>
 * SkinnableTabbedPanel.getComponentCount()
 * SkinnableTabbedPanel.getComponentIndex()
 * SkinnableTabbedPanel.getSkin()
 * SkinnableTabbedPanel.getSelectedIndex()
 * SkinnableTabbedPanel.getSelectedComponent()
 * SkinnableTabbedPanel.isTabsVisible()
 * </pre>
 *
 * Also, you can add tab components with the 
 * following functions (that function just like all
 * your favorite AWT add() functions:
 * <pre>
 * SkinnableTabbedPanel.add()
 * SkinnableTabbedPanel.remove()
 * </pre>
 *
 * Tab labels may be specified with the add()
 * function or you may select not to have them
 * shown.  By default, the tabs are visible.
 * <p>
 *
 * SkinnableTabbedPanel provides a selected and a deselected tab image
 * and a specific background image for the tabbed panel.
 *
 * @see Skinnable
 * @see Skin
 * @see SkinManager
 *
 *	Methods of the ice.ri.enhancedawt.iscl.Skinnable interface:
 * <pre>
 * public SkinManager  getSkinManager();
 * public void         setSkinManager(ice.ri.enhancedawt.iscl.SkinManager);
 * public void         setSkin(String);
 * public String       getSkin();
 * </pre>
 */
public class SkinnableTabbedPanel 
extends Panel 
implements Skinnable {

	//=============================================
	//==== Variable Definitions
	//=============================================
	protected Skin				m_skin = null;
	protected static final String	BACKGROUND_IMAGE	= "background";

	public static final String		TAB_CHANGED			= "tab changed";

	protected static final String	SELECTED_IMAGE		= "selected";
	protected static final String	DESELECTED_IMAGE	= "deselected";

	public static final String 	DEFAULT_SKIN 			= "defaultTabbedPanel";

	protected String				m_skinName 				= DEFAULT_SKIN;

	protected Hashtable			m_tabTable;
	protected Vector				m_componentList;
	protected Vector				m_tabList;

	private SkinnablePanel		m_tabsPanel;
	protected SkinnableButton	m_leftButton;
	protected SkinnableButton	m_rightButton;
	protected SkinnablePanel	m_tabNavPanel;
	private Container				m_panelDeck;

	// variable to keep track of current selection
	private CardLayout			m_cardLayout;
	private int						m_selectedIndex = -1;

	// variables to keep track of tab strip scrolling and buttons
	protected int					m_firstVisible;
	private int						m_cardCounter;
	private int						m_numVisibleTabs;
	private static final int	MAX_TABS_VISIBLE = 3;

	// the property listener lists
	private Vector					m_propertyListenerList;

	// the SkinManager for this particular SkinnableTabbedPanel
	private SkinManager        m_skinManager;

	// the current state of the tabs' visibility
	private boolean            m_tabsVisible;

	private propChangeThread 	prop_changer = new propChangeThread(this);
	private PropertyChangeEvent pce = null;

	// Delivers the panel's current property change event to all listeners.
	static class propChangeThread extends Thread {
		private SkinnableTabbedPanel parent = null;
		propChangeThread(SkinnableTabbedPanel p) {parent = p;}
		public void run() {
		    // The size is re-read on every pass, so a listener that adds or removes listeners
		    // during delivery changes which ones are called in this round.
		    // A listener that throws is reported and the others still get the event.
		    for(int i=0; i<parent.m_propertyListenerList.size(); i++) try {
			((PropertyChangeListener)parent.m_propertyListenerList.elementAt(i)).
		   		propertyChange(parent.pce);
		    } catch (RuntimeException e) {
			Debug.ex(e);
		    }
		}
	}

   //=============================================
   //==== Constructors
   //=============================================
   /**
	 *	Basic constructor for a Tabbed Panel.  It creates
    * a basic SkinnableTabbedPanel with the default
    * skin and an empty Vector of component/labels.
    * <p>
	 *
    * Basic default for a tabbed panel, which has no 
    * tabs and is using the Default skin.
    */
	public SkinnableTabbedPanel() {
		this(DEFAULT_SKIN);
	}

   /**
	 *	Creates a SkinnableTabbedPanel with the <tt>skin_name</tt> skin
    * specified.  An empty Vector of component/labels is created.
	 *
    * @param skin_name The name of the skin to be used with this panel.
    */
	public SkinnableTabbedPanel(String skin_name) {

  		// A runtime failure while building is logged and then rethrown, so the caller still sees
  		// it.
  		try {
			SkinManager skin_manager = new SkinManager();
			// This local manager is used only for the navigation strip and tab panel;
			// m_skinManager is set separately just below.
			skin_manager.setSkinPack("");

			// initialize our data objects
			m_tabTable			 = new Hashtable();
			m_tabList			 = new Vector();
			m_componentList		 = new Vector();
			m_propertyListenerList = new Vector();
			m_cardCounter		 = 0;
			m_tabsVisible		 = true;

			// set the skin manager and skin
			setSkinManager(null);
			// The strip and buttons do not exist yet, so this only builds the skin object; their
			// skins are passed in when they are created.
			setSkin(skin_name);

			// set parent container to BorderLayout to place the panels
			super.setLayout(new BorderLayout());

			// create tab navigation panel
			m_tabNavPanel = makeTabNavPanel(skin_manager, m_skinName);
			// The strip shows at most this many tabs at a time.
			m_numVisibleTabs = MAX_TABS_VISIBLE;
			m_firstVisible = 0;

			super.add(m_tabNavPanel, BorderLayout.NORTH);

			// create the CardLayout for component switching and selection
			m_cardLayout = new CardLayout();
			m_panelDeck = new Panel();
			m_panelDeck.setLayout(m_cardLayout);
			super.add(m_panelDeck, BorderLayout.CENTER);
		} catch (RuntimeException re) {
			Debug.ex(re);
			throw re;
		}
	}

	/**
	 * Make and return an instance of SkinnablePanel that represents
	 * horizontal navigation strip for tabs, including buttons.
	 *
	 * @param skin_manager The SkinManager to be used by this panel.
	 * @param skin_name The name of the skin to be used with this panel.
	 * @return the tab navigation strip
	 */
	private SkinnablePanel makeTabNavPanel(SkinManager skin_manager, String skin_name){
		// create tab navigation panel
		SkinnablePanel nv_panel = new SkinnablePanel(skin_manager, skin_name, null);
		// Fixed strip geometry: a 20 pixel button at each end and a 600 pixel tab area in between,
		// 640 pixels in all.
		nv_panel.setSize(640, 23);

		// create left scroller button
		m_leftButton = new SkinnableButton(null, m_skinManager,
		    m_skinName + "/leftButton");
		// Scrolling changes visibility only, so the buttons are re-enabled and the strip laid out
		// again after each click.
		m_leftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				scrollTabsLeft();
				updateScrollButtons();
				m_tabsPanel.validate();
			}});

		m_leftButton.setBounds(0, 0, 20, 23);
		nv_panel.add(m_leftButton);

		// create the actual tab panel
		m_tabsPanel = new SkinnablePanel(skin_manager, m_skinName, new FlowLayout(FlowLayout.LEFT, 0, 0));
		m_tabsPanel.setBounds(20, 0, 600, 23);
		nv_panel.add(m_tabsPanel);

		// create right scroller button
		m_rightButton = new SkinnableButton(null, m_skinManager,
		    m_skinName + "/rightButton");
		m_rightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				scrollTabsRight();
				updateScrollButtons();
				m_tabsPanel.validate();
			}});
		m_rightButton.setBounds(620, 0, 20, 23);
		nv_panel.add(m_rightButton);

		// No tabs exist yet, so both scroll buttons start disabled.
		updateScrollButtons();

		return nv_panel;
	}

	//=============================================
	//==== Internal methods for managing tab scroller
	//=============================================

	/**
	 * Scroll the tabs one to the left.  Called when the left button is hit.
	 */
	protected void scrollTabsLeft() {
		if (!canScrollLeft()) {
			return;
		}
		// Tabs left of m_firstVisible are kept hidden, so scrolling left re-shows the one just
		// before the window.
		m_firstVisible--;
		m_tabsPanel.getComponent(m_firstVisible).setVisible(true);
	}

	/**
	 * Scroll the tabs one to the right.  Called when the right button is hit.
	 */
	protected void scrollTabsRight() {
		if (!canScrollRight()) {
			return;
		}
		// Hiding the left-most shown tab lets the FlowLayout strip shift the next hidden tab into
		// view on the right.
		m_tabsPanel.getComponent(m_firstVisible).setVisible(false);
		m_firstVisible++;
	}

	/**
	 * Scrolls the strip so that the tab at <tt>index</tt> is the right-most
	 * of the displayed tabs.  Used when new tabs are created.
	 *
	 * @param index The index of the tab to appear at the right edge of the strip.
	 */
	protected void scrollTabsTo(int index) {
		// Counts deck components, not tabs; the deck gets the card after the tab, so both counts
		// agree here.
		if (getComponentCount() > m_numVisibleTabs) {

			// make current tabs invisible
			for (int i = 0; m_firstVisible + i < index; i++) {
				// Hides every tab shown from m_firstVisible up to the new one, which scrolling
				// left may have made more than m_numVisibleTabs, before revealing the window that
				// ends at index.
				m_tabsPanel.getComponent(m_firstVisible + i).setVisible(false);
			}

			// make new tabs visible
			for (int i = 0; i < m_numVisibleTabs; ++i) {
				m_tabsPanel.getComponent(index - i).setVisible(true);
			}
			// First shown index of a window that ends at index; for index 6 and 3 visible this is
			// 4.
			m_firstVisible = index - m_numVisibleTabs + 1;
		}
	}

	/**
	 * Returns true if the strip can scroll to the left.
	 * 
	 * @return true if there are hidden tabs to the left
	 */
	protected boolean canScrollLeft() {
		return (m_firstVisible > 0);
	}

	/**
	 * Returns true if the strip can scroll to the right.
	 *
	 * @return true if there are hidden tabs to the right
	 */
	protected boolean canScrollRight() {
		// True while hidden tabs remain past the window; with 5 tabs and 3 visible, scrolling
		// stops at m_firstVisible = 2.
		return (m_firstVisible < m_tabsPanel.getComponentCount() - m_numVisibleTabs);
	}

	/**
	 * Sets the enabled states of the scroll buttons
	 * appropriately and repaints them.
	 */
	protected void updateScrollButtons() {
		m_leftButton.setEnabled(canScrollLeft());
		m_rightButton.setEnabled(canScrollRight());
		m_leftButton.repaint();
		m_rightButton.repaint();
	}


	//=============================================
	// Skinnable implementation
	//=============================================

	/**
	 *	A Skinnable tabbedPanel requires a skin
    * manager to retrieve its skin (and associated
    * images.   This method sets the skin manager.
    *
    * @param skinManager   skin manager to be set
    * @see			getSkinManager
    * @see			setSkin
    * @see			getSkin
	 */
	public void setSkinManager(SkinManager skinManager) {
		// A null manager falls back to the default manager, so m_skinManager is never null
		// afterwards.
		if (skinManager == null) {
			skinManager = SkinManager.getDefaultSkinManager();
		}

		m_skinManager = skinManager;

		if (m_tabsPanel != null) {
			m_tabsPanel.setSkinManager(m_skinManager);
		}
		if (m_leftButton != null) {
			m_leftButton.setSkinManager(m_skinManager);
		}
		if (m_rightButton != null) {
			m_rightButton.setSkinManager(m_skinManager);
		}

		// Reset the skin for the strip and all the tabs by
		// asking to set whatever is the current skin.
		// Setting the skin will read the images from the new manager.
		setSkin(m_skinName);
	}

	/**
	 *	Returns the skin manager of the skinnableTabbedPanel.
    *
    * @return		the skin manager of the tabbed panel.
    * @see			setSkinManager
    * @see			setSkin
    * @see			getSkin
	 */
	public SkinManager getSkinManager() {
		return m_skinManager;
	}

	/**
	 *	Set the skin of the Skinnable TabbedPanel.
	 * An empty or null <tt>skin_name</tt> selects the default skin.
	 *
	 * @param skin_name The name of the skin.
	 */
	public void setSkin( String skin_name ) {
		// A null or empty name always maps to DEFAULT_SKIN.
		if( skin_name == null || skin_name.equals("") ) {
			skin_name = DEFAULT_SKIN;
		}

		m_skinName = skin_name;
			// Needs m_skinManager already set, because the skin's constructor populates it through
			// that manager.
			m_skin = new TabbedPanelSkin(this, m_skinName);

			// Reset the skin for the strip and the scroll buttons.
			if (m_tabsPanel != null) {
				m_tabsPanel.setSkin(m_skinName);
			}
			if (m_leftButton != null) {
				m_leftButton.setSkin(m_skinName + "/leftButton");
			}
			if (m_rightButton != null) {
				m_rightButton.setSkin(m_skinName + "/rightButton");
			}

			// Reset the skin for each of the tabs.
			if (m_tabList == null) {
				m_tabList = new Vector();
			}
			synchronized (m_tabList) {
				Enumeration tabs = m_tabList.elements();
				while (tabs.hasMoreElements()) {
					Tab tmp = (Tab)tabs.nextElement();
					tmp.setSkinObject(m_skin);
				}	
			}
			invalidate();
			repaint();
	}

	/**
	 *	Returns the name of the current skin for this Skinnable TabbedPanel.
	 *
	 * @return The name of the skin.
	 */
	public String getSkin() {
		// Returns the name held by the skin object, which after a null or empty name is
		// DEFAULT_SKIN.
		return m_skin.getName();
	}

	//=============================================
	// Public methods for any user
	//=============================================
	/**
	 * Add the indicated component to this tabbed pane, creating a
	 * new tab with an empty label.
	 * 
	 * @param comp The component to add.
	 * 
	 * @return a Component object for the inserted component
	 */
	public synchronized Component add(Component comp) {
		return add("", comp);
	}
	
	/**
	 * Add the indicated component to this tabbed pane, creating a
	 * new tab with the indicated label.
	 * 
	 * @param tab_label The label to display in the new tab.
	 * @param comp The component to add.
	 * 
	 * @return a Component object for the inserted component
	 */
	public synchronized Component add(String tab_label, Component comp) {
		return add(comp,tab_label);
	}

	/**
	 * Add the indicated component to this tabbed pane, creating a
	 * new tab labeled <tt>tab_label</tt>.
	 * 
	 * @param comp The component to add.
	 * @param tab_label The label to display in the new tab.
	 * 
	 * @return a Component object for the inserted component
	 */
	public synchronized Component add(Component comp, String tab_label) {
		// A component that is already present is not added again; it is returned as is and no new
		// tab is created.
		synchronized (m_componentList) {

			int index = 0;

			// test to see if we already have this component
			if (!m_componentList.contains(comp)) {

				m_componentList.addElement(comp);
				// The component was appended, so its index is always the last position; the tab is
				// inserted at that same index to keep m_tabList and m_componentList aligned.
				index = m_componentList.indexOf(comp);

				// create the tab
				Tab new_tab = new Tab(this, tab_label, "card" + m_cardCounter++);

				m_tabList.insertElementAt(new_tab, index);
				new_tab.setSkinObject(m_skin);
				m_tabsPanel.add(new_tab);
				m_tabsPanel.invalidate();
				m_tabsPanel.validate();

				// add component to the CardLayout
				m_panelDeck.add(comp, getCardName(index));

				m_tabTable.put(comp, new_tab);

				updateScrollButtons();

				// Select the new tab and scroll so that it appears
				// in the right-most position of the strip.
				setSelectedIndex(index);
				// Makes the new tab the right-most shown; with 5 tabs and 3 visible, index 4 gives
				// m_firstVisible = 2, showing tabs 2 to 4.
				scrollTabsTo(index);
				updateScrollButtons();
				m_tabsPanel.invalidate();
				m_tabsPanel.validate();


			}
			return comp;
		}
	}

	/**
	 * Returns the index of the component <tt>comp</tt>.
	 *
	 * @param comp The component.
	 * 
	 * @return The index of the component
	 */
	public int getComponentIndex(Component comp) {
		return m_componentList.indexOf(comp);
	}

	/**
	 * Returns the index-th component in the tabbed panel.
	 *
	 * @param index Indicates the desired component to return
	 * 
	 * @return A Component object for the desired component, or null past the last one
	 */
	public Component getComponent(int index) {
		// Container's own code also asks for a child by index while the panel gets its peers,
		// which for a panel with no tabs yet is past the list.
		if (index >= m_componentList.size())
			return null;
		return (Component)m_componentList.elementAt(index);
	}

	/**
	 * Returns the number of tabbed components currently in use.
	 *
	 * @return The number of tabbed components
	 */
	public int getComponentCount() {
		// This counts the tabbed components in the deck, not the children of this container, which
		// are the strip and the deck.
		return m_panelDeck.getComponentCount();
	}

	/**
	 * Removes the indicated component and the corresponding tab from the panel.
	 * If the component was not in the panel, a no-op is performed.
	 * 
	 * @param comp The component to be removed
	 */
	public synchronized void remove(Component comp) {

		// remove tab with component
		int index = m_componentList.indexOf(comp);
		if (index < 0) {
			return;
		}

		// reset the hash table
		m_tabTable.remove(comp);


		// remove the component from the list
		m_componentList.removeElement(comp);

		// reset the deck/card
		m_panelDeck.remove(comp);

		// remove the tab
		removeTab(index);
	}

	/**
	 *	Removes the tab specified by index <tt>index</tt>
	 *
	 * @param index The index of the tab to be removed.
	 */
	private void removeTab(int index){

		// remove AWT component from TabList
		m_tabList.removeElementAt(index);


		// The tab is still in m_tabsPanel here, so the component count below still includes it.
		if (index < m_firstVisible){
			// if we're pointing to a tab to the left of the visible set,
			// then we have to shift our visible set down (to the left)
			--m_firstVisible;
		}
		else if ((index >= m_firstVisible) && (m_firstVisible == (m_tabsPanel.getComponentCount() - m_numVisibleTabs))) {
			// if we're pointing to a tab at the end of the visible set,
			// then we have to shift our visible set down (to the left)
			scrollTabsLeft();
		}

		// remove tab from panel
		m_tabsPanel.remove(index);
		m_tabsPanel.invalidate();
		updateScrollButtons();

		// edit the selectedIndex
		if (index==m_selectedIndex){
			// The removed tab was selected; the next tab takes its place, or the previous one if
			// it was last.
			if (index >= m_tabsPanel.getComponentCount())
				--index;
			// With no tabs left the index becomes -1, which setSelectedIndex ignores, so it is
			// set here.
			if (index < 0)
				m_selectedIndex = -1;
			setSelectedIndex(index);
		} 
		else if (index < m_selectedIndex) {
			// a tab before the selected one is gone, so the selected one moved down by one
			--m_selectedIndex;
		}

		m_tabsPanel.validate();
	}

	/**
	 * Get the selected index, or -1 if there is no selected index.
	 *
	 * @return an int value for the selected index, or -1
	 */
	public int getSelectedIndex() {
		return m_selectedIndex;
	}

	/**
	 * Set the selected index, or do nothing if this is called with
	 * a negative value.
	 *
	 * @param selected_index An int value for the new selected index.
	 */
	public synchronized void setSelectedIndex(int selected_index) {

		// Negative values are ignored and leave the current selection as it is.
		if (selected_index >= 0) {
			// 1 - Unselect all tabs
			Tab tab;

			// Every tab is cleared first, so only one tab is ever shown as selected.
			Enumeration tabs = m_tabList.elements();
			while (tabs.hasMoreElements()) {
                        	((Tab)tabs.nextElement()).setSelected(false);
                	}

			// 2 - Select new tab for viewing
			try {
				// An index past the end leaves no tab selected here, but getCardName below still
				// reads the list at that index.
				tab = (Tab)(m_tabList.elementAt(selected_index));
				tab.setSelected(true);
			} catch(ArrayIndexOutOfBoundsException e) {
			}

			// 3 - Show card asked for from CardLayout.
			m_cardLayout.show(m_panelDeck, getCardName(selected_index));
			// The old value is kept so the TAB_CHANGED event carries both the previous and the new
			// index.
			int		old = m_selectedIndex;
			m_selectedIndex = selected_index;

			m_tabsPanel.validate();

			// needed to force painting of 3 tabs.
			m_tabsPanel.repaint();

			// Throw property change event
			firePropertyChangeEvent(
					TAB_CHANGED, 
					new Integer(old), 
					new Integer(m_selectedIndex));
		}
	}

	/**
	 * Gets the component at the selected index.
	 *
	 * @return A Component object for the selected component
	 */
	public Component getSelectedComponent() {
		// Throws when nothing is selected, since the index is then -1.
		return (Component)m_componentList.elementAt(getSelectedIndex());
	}

	/**
	 * Sets the selected component.  Sets selected index to index of indicated component.
	 *
	 * @param component The component to select.
	 */
	public synchronized void setSelectedComponent(Component component) {

		int index = m_componentList.indexOf(component);
		if (index >= 0) {
			setSelectedIndex(index);
		}
	}

	//=============================================
	// PropertyChange interaction
	//=============================================
	/**
	 * Adds the indicated PropertyChangeListener to the existing listener list.
	 * 
	 * @param pcl The property listener to add.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener pcl) {
		// Each listener is kept only once, however often it is added.
		if (!m_propertyListenerList.contains(pcl)) {
			m_propertyListenerList.addElement(pcl);
		}
	}

	/**
	 * Removes the indicated PropertyChangeListener from the existing listener list.
	 * 
	 * @param pcl The property listener to remove.
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener pcl) {
		if (m_propertyListenerList.contains(pcl)) {
			m_propertyListenerList.removeElement(pcl);
		}
	}

	/**
	 * Fires a property change event to all listening PropertyChangeListeners.
	 *
	 * @param prop_name The name of the property that changed.
	 * @param old_value A reference to the old value of the property.
	 * @param new_value A reference to the new value of the property.
	 */
	private void firePropertyChangeEvent(String prop_name, Object old_value, Object new_value) {
		// The notifier runs synchronously on the calling thread.
		if (prop_changer!=null)
			if (prop_changer.isAlive()) try {
				prop_changer.join(100000);
			} catch (Exception e) {}
		// Listeners read the event from this field, so it must be assigned before run() is called.
		this.pce = new PropertyChangeEvent(this, prop_name, old_value, new_value);
		try {
			// The notifier's run() is called directly, so listeners are invoked on the calling
			// thread; the thread is never started, which makes the isAlive()/join guard a no-op in
			// practice.
			prop_changer.run();
		} catch (Exception e) {}
	}

	/**
	 *	Sets the visibility of the tabs in the tabbed panel.
	 *
	 * @param is_visible A boolean value for the visibility of the tabs.
	 */
	public synchronized void setTabsVisible(boolean is_visible) {
		// Repeating the current value does nothing.
		if (m_tabsVisible != is_visible) {
			m_tabsVisible = is_visible;
			m_tabNavPanel.setVisible(m_tabsVisible);
			validate();
			m_tabsPanel.validate();
			m_tabNavPanel.repaint();
		}
	}

	/**
	 * Returns true if the tabs are currently visible.
	 * 
	 * @return true if the tabs are visible
	 */
	public boolean isTabsVisible() {
		return m_tabsVisible;
	}

	/**
	 * Invalidates the parent and does a doLayout.  Does nothing if 
	 * for some reason the parent is null.
	 */
	private void layoutParent() {
		Component parent = getParent();

		if(parent != null) {
			parent.invalidate();
			parent.doLayout();
		}
	}

	/**
	 *	Retrieves the card name associated with the tab 
	 * specified by the <tt>index</tt>.
	 *
	 * @param index The index of the tab.
	 */
	private String getCardName(int index) {
		Tab tmp = (Tab)m_tabList.elementAt(index);
		return tmp.getCardName(); 
	}

	/**
	 *	This method set the label of the tab associated with
	 * the tabbed component specified by <tt>index</tt>.
	 *
	 *	@param label The new label to be set.
	 *	@param index The index of the tab.
	 */
	public void setTabLabel(String label, int index) { 
			Component component = null;
			try {
				component = (Component)m_componentList.elementAt(index);
			}
			// in case of error just give back.
			catch(ArrayIndexOutOfBoundsException e) {
				return;
			}

		setTabLabel(label, component);
	}


	/**
	 *	This method set the label of the tab associated with
	 * the tabbed <tt>component</tt>.
	 *
	 *	@param label The new label to be set.
	 *	@param component The desired tabbed component.
	 */
	public void setTabLabel(String label, Component component) {

		if (component!=null) {
			Tab tmpTab = (Tab)m_tabTable.get(component);

			if (tmpTab != null) {
				tmpTab.setLabel(label);
                	   	m_tabsPanel.invalidate();
				m_tabsPanel.repaint();
                	}
		}
	}



	/**
	 *	This method gets the label of the tab associated with
	 * the tabbed component specified by <tt>index</tt>
	 *
	 *	@param index The index of the tab.
	 *	@return              the label.
	 */
	public String getTabLabel(int index) {
		Component component = null;
		try {
			component = (Component)m_componentList.elementAt(index);
		}
		catch(ArrayIndexOutOfBoundsException e) {
			return "";
		}
		return getTabLabel(component);
	}

	/**
	 *	This method gets the label of the tab associated with
	 * the <tt>component</tt>.
	 *
	 *	@param component The associated component
	 *	@return              the label.
	 */
	public String getTabLabel(Component component) {
		if (component!=null) {
			Tab tab = (Tab)m_tabTable.get(component);
			String label = "";
			if (null != tab) {
				label = tab.getLabel();
			}
			else {
				return "";
			}
			return label;
		} 
		return "";   
	}

	/**
	 *	Simple helper method for debugging.  It is not used by
	 * any of the methods in this class.
	 *
	 * @return String the debug string.
	 */
	private String getListDebugString() {
		StringBuffer buffer = new StringBuffer();
		int tabListSize = m_tabList.size();
		int compListSize = m_componentList.size();
		int tableSize = m_tabTable.size();
		buffer.append("There are " + m_tabList.size() + " tabs.\n");
		if (tabListSize != compListSize || tabListSize != tableSize || compListSize != tableSize) {
			buffer.append("\t--> tabList, componentList, and tabTable DISAGREE\n");
			buffer.append("\t-->   tabList        size = " + tabListSize + "\n");
			buffer.append("\t-->   componentList  size = " + compListSize + "\n");
			buffer.append("\t-->   tabTable       size = " + tableSize + "\n");
		}
		else {
			buffer.append("\t--> tabList, componentList, and tabTable agree\n");
		}
		Enumeration comps = m_componentList.elements();
		while(comps.hasMoreElements()) {
			int componentIndex;
			int tabIndex = -1;
			Component component = (Component)comps.nextElement();
			componentIndex = m_componentList.indexOf(component);
			Tab tab = (Tab)m_tabTable.get(component);
			String label = "<not found>";
			if (null != tab) {
				tabIndex = m_tabList.indexOf(tab);
				label = tab.getLabel();
			}
			   
			buffer.append("" + m_panelDeck.getComponent(componentIndex) + "***" + component + " " + componentIndex + "***" + tab + " " + tabIndex + "***" + label);
			buffer.append("TopLevelContainer[" + componentIndex + "]:: cardName=" + getCardName(tabIndex) + "\n");
			buffer.append("\t - associated with tab[" + tabIndex + "]:: cardName=" + tab.getCardName() + " tabLabel=" + label + "\n");
		}
		return buffer.toString();
	}

	
	//=============================================
	//==== Protected Skin external class
	//=============================================

    public static class TabbedPanelSkin extends Skin{
	SkinnableTabbedPanel tabbedPanel;

	public TabbedPanelSkin(SkinnableTabbedPanel tabbedPanel, String name)
	    {
		super(name);
		this.tabbedPanel = tabbedPanel;
		// Add fields for all the 
		// images this panel uses.
		this.addImagePlaceholder(BACKGROUND_IMAGE);
		this.addImagePlaceholder(SELECTED_IMAGE);
		this.addImagePlaceholder(DESELECTED_IMAGE);
		// Now that we've set up all the placeholders,
		// populate them now.
		tabbedPanel.m_skinManager.populateSkin(this);
	    }
    }

    //=============================================
    //==== Protected Tab internal class
    //=============================================
    /**
     *	This class represents one tab in the SkinnableTabPanel.  It draws
     * itself and selects its card when pressed.
     */
    protected static class Tab extends SkinnableToggle
    {
		
	private int m_index;
	private String m_cardName;
	private SkinnableTabbedPanel m_parent;

	/**
	 *	Constructs the Tab
	 *
	 * @param parent_tab_panel The parent SkinnableTabbedPanel.
	 * @param tab_label The <tt>String</tt> label for the tab.
	 * @param card_name The name of the card.
	 */
	public Tab(SkinnableTabbedPanel parent_tab_panel, String tab_label, String card_name) {
	    m_parent = parent_tab_panel;
	    this.setLabel(tab_label);
	    this.setShowingLabel( true );
	    m_cardName = card_name;
	}

        /**
	       Set the image objects on the primitives managed
	       by this tab.
	   */
        public void setSkinObject(Skin in)
        {
            // Images are reloaded only when a different skin object is passed in.
            if (m_skin != in) {
                m_skin = in;
                // Set image objects on the primitives
                super.setPressedImage(m_skin.getImage(SELECTED_IMAGE));
                super.setReleasedImage(m_skin.getImage(DESELECTED_IMAGE));
            }
        }

	/**
	 *	Custom method to draw and size the labels on the Tab.
	 *	Truncates label if necessary.
	 *
	 * @param g The <tt>Graphics</tt> object to be used for this method.
	 *
	 */
	public void drawLabel( Graphics g ) {
	    // get info
	    FontMetrics fm = getFontMetrics(super.getFont());
	    int width = getSize().width;
	    int height = getSize().height;
	    g.setFont( super.getFont() );
	    if( this.isSelected() ) { // pressed?
		g.setColor(super.getForeground());
	    } else {
		g.setColor(super.getForeground());
		g.setColor( Color.black);
	    }
	    // Crop label when it is bigger than width.
	    String label = getLabel();
	    int numChars = label.length();
	    // Drops one character at a time until the label fits within the tab width less 8 pixels;
	    // an empty label stops at zero characters.
	    while (fm.stringWidth(label.substring(0,numChars)) > width-8 && numChars > 0) {
		numChars--;
	    }
	    g.drawString( label.substring(0,numChars), 
			  (width - fm.stringWidth(label.substring(0,numChars)))/2, 
			  (height + fm.getMaxAscent() - fm.getMaxDescent())/2 );
	}


	/**
	 *	Custom method to draw a button.
	 *
	 *	@param g		the graphics object
	 *
	 */
	public void drawButton(Graphics g) {
	    // the width and height
	    int w = getSize().width - 1;
	    int h = getSize().height - 1;

            // Graphics
        g.setColor(super.getBackground());
        g.fillRect(0, 0, w+1, h+1);

	    g.setColor(Color.black);

	    // left vertical edge
	    g.drawLine(0, 6, 0, h);

	    // left-cut
	    g.drawLine(0, 6, 5, 1);

	    // left-to-right, top horizontal
	    g.drawLine(6, 0, w - 1, 0);

            g.setColor(Color.white);
			// left vertical edge
	    g.drawLine(1, 6, 1, h-1);
	 
            // left-cut
            g.drawLine(1, 6, 6, 2);

			// left-to-right, top horizontal
	    g.drawLine(7, 1, w - 2, 1);

            g.setColor(Color.gray);
            
            // right vertical edge
	    g.drawLine(w, 0, w, h);

            // if not selected put grey bottom lines
            if( !isSelected() ) {

	        //bottom horizontal
	        g.drawLine(0, h, w, h);

                // inner bottom horizontal
                g.drawLine(1, h-1, w-1, h-1);

            }
	    drawLabel(g);

	}

	/**
	 *	Custom Method to set the state of the tab.
	 *
	 * @param state If true, the tab is selected.
	 */
	public void setSelected(boolean state) {
	    if (this.getState() != state) {
			this.setState(state);
			this.repaint();
	    }
	}

	/**
	 *	Custom Method to check if the tab is selected.
	 *
	 * @return boolean If true, the tab is selected.
	 */
	public boolean isSelected() {
	    return this.getState();
	}

	/**
	 *	Custom Method to get the name of a card.
	 *
	 * @return String the name of the card.
	 */
	public String getCardName() { return m_cardName; }

	/**
	 *	Custom Method to set the name of a card.
	 *
	 * @param name The name of the card.
	 */
	public void setCardName(String name) { m_cardName = name; }


	/**
	 * Shows this tab's card and selects the tab when it is pressed.
	 */
  public void processMouseEvent(MouseEvent e)
  {
	// Update Tabs to match selection
	if( e.getID() == MouseEvent.MOUSE_PRESSED ) {
		// show selected card
		m_parent.m_cardLayout.show(m_parent.m_panelDeck, m_cardName);
		// Only a press on an unselected tab that is still in the list changes the selection and
		// fires TAB_CHANGED.
		int index = m_parent.m_tabList.indexOf(this);
		// Update the selected tab to match
		if( this.getState() == false && index >= 0)
		m_parent.setSelectedIndex(index);
	}
  }

    }   // inner class Tab.

}
