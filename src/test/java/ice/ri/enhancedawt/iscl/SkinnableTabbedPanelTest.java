/*
 * Tests SkinnableTabbedPanel through its public methods and its package-visible fields for the tab
 * list, tab strip, scroll buttons and first visible tab. A listener added in the constructor
 * records each property change as "name old>new", so the tests can check the exact order of "tab
 * changed" events. The tests cover adding, selecting, pressing and removing tabs, scrolling the
 * strip, replacing the skin manager and placing the strip on screen.
 */
package ice.ri.enhancedawt.iscl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkinnableTabbedPanelTest {

	@TempDir
	File dir;

	private final SkinnableTabbedPanel panel = new SkinnableTabbedPanel();
	private final List<String> changes = new ArrayList<>();

	SkinnableTabbedPanelTest() {
		// JUnit builds a new instance for each test, so the panel and the event list start fresh.
		panel.addPropertyChangeListener(e -> changes.add(e.getPropertyName() + " " + e.getOldValue() + ">" + e.getNewValue()));
	}

	private Label[] addTabs(int n) {
		Label[] cards = new Label[n];
		for (int i = 0; i < n; i++)
			panel.add("tab" + i, cards[i] = new Label("card" + i));
		return cards;
	}

	@Test
	void addSelectsEachNewTabAndSelectionFiresTabChanged() {
		Label[] cards = addTabs(3);
		assertEquals(3, panel.getComponentCount());
		assertEquals(2, panel.getSelectedIndex());
		// Each add selects the new tab, so three adds give three changes, starting from -1 for no
		// selection.
		assertEquals(List.of("tab changed -1>0", "tab changed 0>1", "tab changed 1>2"), changes);

		panel.setSelectedIndex(0);
		assertTrue(cards[0].isVisible());
		assertFalse(cards[2].isVisible());
		panel.setSelectedComponent(cards[1]);
		assertSame(cards[1], panel.getSelectedComponent());
		// Selecting by component fires the same event as selecting by index.
		assertEquals("tab changed 0>1", changes.get(changes.size() - 1));

		panel.setTabLabel("renamed", 1);
		assertEquals("renamed", panel.getTabLabel(cards[1]));
		panel.setTabsVisible(false);
		assertFalse(panel.m_tabNavPanel.isVisible());
		panel.setTabsVisible(true);
		assertTrue(panel.m_tabNavPanel.isVisible());
	}

	@Test
	void pressingATabSelectsItAndShowsItsCard() {
		Label[] cards = addTabs(3);
		Component tab = (Component) panel.m_tabList.elementAt(0);
		// The tab is selected on the press alone; no release is sent.
		tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		assertEquals(0, panel.getSelectedIndex());
		assertTrue(cards[0].isVisible());
		assertFalse(cards[2].isVisible());
		assertEquals("tab changed 2>0", changes.get(changes.size() - 1));
	}

	@Test
	void removeKeepsTheSelectionOnItsComponentOrANeighbour() {
		Label[] cards = addTabs(5);
		panel.remove(cards[0]);
		// Trace: five tabs with card4 selected at index 4; removing card0 shifts it to index 3.
		assertEquals(3, panel.getSelectedIndex());
		assertSame(cards[4], panel.getSelectedComponent());

		panel.remove(cards[4]);
		// Removing the selected last tab selects the one before it.
		assertSame(cards[3], panel.getSelectedComponent());
		panel.setSelectedIndex(0);
		panel.remove(cards[1]);
		// Removing the selected first tab selects the tab that moves into its place.
		assertSame(cards[2], panel.getSelectedComponent());
		panel.remove(cards[3]);
		// Removing a tab that is not selected keeps the selection.
		assertSame(cards[2], panel.getSelectedComponent());

		panel.remove(cards[2]);
		// With no tabs left the index is -1.
		assertEquals(-1, panel.getSelectedIndex());
		assertEquals(0, panel.getComponentCount());
	}

	@Test
	void scrollButtonsAreEnabledWhileHiddenTabsLieThatWay() {
		addTabs(3);
		// Three tabs fit in the strip, so neither scroll button is enabled.
		assertFalse(panel.m_leftButton.isEnabled());
		assertFalse(panel.m_rightButton.isEnabled());

		addTabs(2);
		// Each new tab is selected and shown at the right end, so the hidden tabs lie to the left
		// and only the left button is enabled.
		assertTrue(panel.m_leftButton.isEnabled());
		assertFalse(panel.m_rightButton.isEnabled());

		// click sends enter, press and release, the sequence that fires a SkinnableButton.
		SkinnableButtonTest.click(panel.m_leftButton);
		assertEquals(1, panel.m_firstVisible);
		assertTrue(panel.m_leftButton.isEnabled());
		assertTrue(panel.m_rightButton.isEnabled());

		// a new tab after scrolling far left shows only the last three
		addTabs(2);
		for (int i = 0; i < 3; i++)
			SkinnableButtonTest.click(panel.m_leftButton);
		addTabs(1);
		assertEquals(3, panel.m_tabList.stream().filter(tab -> ((Component) tab).isVisible()).count());
	}

	@Test
	void aNewSkinManagerReachesTheTabs() throws Exception {
		Skins.gif(dir, Skins.DEFAULT_PACK + "defaultTabbedPanel/deselected", 50, 20, Color.red);
		Skins.gif(dir, Skins.DEFAULT_PACK + "defaultTabbedPanel/selected", 50, 20, Color.blue);
		addTabs(2);
		panel.setSkinManager(Skins.manager(dir));
		// Tabs that already exist are expected to take the 50x20 size of the new manager's images.
		assertEquals(new Dimension(50, 20), ((Component) panel.m_tabList.elementAt(0)).getPreferredSize());
	}

	@Test
	void theTabStripMovesWithThePanel() throws Exception {
		// Making a panel with no tabs displayable is expected not to throw.
		Skins.displayable(new SkinnableTabbedPanel()).dispose(); // with no tabs yet
		Frame frame = new Frame();
		frame.setLayout(new FlowLayout());
		frame.add(new Label("a label first"));
		frame.add(panel);
		addTabs(2);
		frame.pack();
		frame.setVisible(true);
		// waitForIdle lets the frame finish showing so screen locations are valid; Robot needs a
		// real display.
		new Robot().waitForIdle();
		Point at = panel.getLocationOnScreen();
		assertTrue(panel.getX() > 0);
		// The label placed first gives the panel an x above 0, so this checks that the tab strip
		// follows the panel's position rather than the frame's origin.
		assertTrue(new Rectangle(at, panel.getSize()).contains(panel.m_tabNavPanel.getLocationOnScreen()));
		frame.dispose();
	}
}
