/*
 * Drives SkinnableButton with synthetic mouse events dispatched straight to the component and
 * records the action command each listener call receives. It checks when a press and release fire,
 * which command is sent, how missing state images fall back to the normal one, and the grey
 * drawing when disabled. It also checks when the label is drawn, and sizing by the label when no
 * images exist.
 */
package ice.ri.enhancedawt.iscl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkinnableButtonTest {

	@TempDir
	File dir;

	private final List<String> commands = new ArrayList<>();

	private SkinnableButton button(String name) {
		SkinnableButton button = new SkinnableButton(name, null, null);
		// JUnit makes a new test instance for each test method, so this list starts empty in every
		// test.
		button.addActionListener(e -> commands.add(e.getActionCommand()));
		return button;
	}

	static void mouse(java.awt.Component c, int... ids) {
		for (int id : ids)
			c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	static void click(java.awt.Component c) {
		mouse(c, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
	}

	@Test
	void pressAndReleaseFiresOneActionWithItsCommand() {
		SkinnableButton button = button("ok");
		click(button);
		// With no action command set, the command sent is the label, first the one from the
		// constructor and then the one from setLabel. Once set, the command replaces the label.
		assertEquals(List.of("ok"), commands);

		button.setLabel("label");
		mouse(button, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
		button.setActionCommand("command");
		mouse(button, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED);
		assertEquals(List.of("ok", "label", "command"), commands);
	}

	@Test
	void onlyAReleaseOverTheEnabledButtonFires() {
		SkinnableButton button = button("b");
		mouse(button, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_EXITED,
				MouseEvent.MOUSE_RELEASED);
		// Leaving before the release cancels the action; entering again before the release lets it
		// fire.
		assertEquals(List.of(), commands);

		mouse(button, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_EXITED,
				MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_RELEASED);
		assertEquals(List.of("b"), commands);

		mouse(button, MouseEvent.MOUSE_EXITED);
		button.setEnabled(false);
		click(button);
		// Once disabled, even a full enter, press and release fires nothing.
		assertEquals(List.of("b"), commands);
	}

	@Test
	void drawsNormalForMissingStatesAGreyCopyWhenDisabledAndItsLabel() throws Exception {
		Skins.gif(dir, Skins.DEFAULT_PACK + "red/normal", 40, 20, new Color(200, 100, 50));
		SkinnableButton button = new SkinnableButton("b", Skins.manager(dir), "red");
		assertEquals(new Dimension(40, 20), button.getPreferredSize());
		Skins.displayable(button);
		button.setForeground(Color.black);

		mouse(button, MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED);
		// Only a normal image exists, so the pressed state draws it. No black label pixels appear
		// until showingLabel is set.
		assertEquals(new Color(200, 100, 50), Skins.at(Skins.paint(button), 2, 2));
		assertEquals(-1, Skins.blackColumns(Skins.paint(button))[0]);

		button.setShowingLabel(true);
		assertNotEquals(-1, Skins.blackColumns(Skins.paint(button))[0]);

		button.setEnabled(false);
		// The disabled copy is grey: 200, 100, 50 become 124 each, as in the grayscale filter
		// test.
		assertEquals(new Color(124, 124, 124), Skins.at(Skins.paint(button), 2, 2));
	}

	@Test
	void withoutSkinImagesTheLabelSizesTheButton() throws Exception {
		SkinnableButton button = new SkinnableButton("a longer label", Skins.manager(dir), "none");
		Skins.displayable(button);
		FontMetrics fm = button.getFontMetrics(button.getFont());
		// Without images the size is the text width plus 12 and the font height plus 8.
		assertEquals(new Dimension(fm.stringWidth("a longer label") + 12, fm.getMaxAscent() + fm.getMaxDescent() + 8),
				button.getPreferredSize());
	}
}
