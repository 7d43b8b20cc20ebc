/*
 * Checks the JavaBeans side of the skinnable components. It checks that Introspector finds their
 * properties, event sets, icons and property editors. It checks that each constant-valued editor
 * turns values into qualified constant names and back, and that components come back from Java
 * serialization with their settings and a working skin. Two helpers index the descriptors by name
 * so that each assertion can ask for a subset.
 */
package ice.ri.enhancedawt.iscl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BeansTest {

	/**
	 * Keyed by property name; HashMap.put keeps the last descriptor if two share a name.
	 */
	private static Map<String, PropertyDescriptor> properties(BeanInfo info) {
		Map<String, PropertyDescriptor> map = new HashMap<>();
		for (PropertyDescriptor p : info.getPropertyDescriptors())
			map.put(p.getName(), p);
		return map;
	}

	private static Set<String> eventSets(BeanInfo info) {
		Set<String> names = new HashSet<>();
		for (EventSetDescriptor e : info.getEventSetDescriptors())
			names.add(e.getName());
		return names;
	}

	@Test
	void introspectorReadsTheBeanInfos() throws Exception {
		Map<String, PropertyDescriptor> manager = properties(Introspector.getBeanInfo(SkinManager.class));
		// containsAll is used so that further properties on the bean do not fail the test.
		assertTrue(manager.keySet().containsAll(Set.of("package", "directory", "skinPack")));

		BeanInfo button = Introspector.getBeanInfo(SkinnableButton.class);
		assertTrue(properties(button).keySet().containsAll(Set.of("label", "showingLabel", "skin", "skinManager", "actionCommand")));
		assertTrue(eventSets(button).containsAll(Set.of("actionListener", "mouseListener", "focusListener")));
		// ICON_COLOR_16x16 through ICON_MONO_32x32 are the four consecutive icon kinds of
		// java.beans.BeanInfo, so the button must supply all four.
		for (int kind = BeanInfo.ICON_COLOR_16x16; kind <= BeanInfo.ICON_MONO_32x32; kind++)
			assertNotNull(button.getIcon(kind), "icon " + kind);

		BeanInfo label = Introspector.getBeanInfo(SkinnableLabel.class);
		assertEquals(SkinnableLabelAlignmentEditor.class, properties(label).get("alignment").getPropertyEditorClass());
		assertEquals(SkinnableLabelModeEditor.class, properties(label).get("displayMode").getPropertyEditorClass());
		assertTrue(properties(label).containsKey("text"));
		assertTrue(eventSets(label).contains("propertyChangeListener"));

		BeanInfo panel = Introspector.getBeanInfo(SkinnablePanel.class);
		assertEquals(SkinnablePanelModeEditor.class, properties(panel).get("displayMode").getPropertyEditorClass());
		assertTrue(properties(panel).keySet().containsAll(Set.of("skin", "skinManager", "layout")));
	}

	@Test
	void editorsTranslateValuesToTextAndBack() {
		// Each row holds an editor, a value to set, the text expected from both getAsText and
		// getJavaInitializationString, a text to parse and the value expected after parsing. The
		// lower-case text in the first row expects the alignment editor to match names without
		// regard to case.
		Object[][] cases = {
				{ new SkinnableLabelAlignmentEditor(), SkinnableLabel.RIGHT, "SkinnableLabel.RIGHT", "skinnablelabel.center", SkinnableLabel.CENTER },
				{ new SkinnableLabelModeEditor(), SkinnableLabel.TILE, "SkinnableLabel.TILE", "SkinnableLabel.STRETCH", SkinnableLabel.STRETCH },
				{ new SkinnablePanelModeEditor(), SkinnablePanel.CENTERED, "SkinnablePanel.CENTERED", "SkinnablePanel.TILE", SkinnablePanel.TILE },
				{ new SkinnableMeterDirectionEditor(), SkinnableProgressMeter.TOP_TO_BOTTOM, "SkinnableProgressMeter.TOP_TO_BOTTOM",
						"SkinnableProgressMeter.BOTTOM_TO_TOP", SkinnableProgressMeter.BOTTOM_TO_TOP } };
		for (Object[] c : cases) {
			PropertyEditor editor = (PropertyEditor) c[0];
			editor.setValue(c[1]);
			assertEquals(c[2], editor.getAsText());
			assertEquals(c[2], editor.getJavaInitializationString());
			editor.setAsText((String) c[3]);
			assertEquals(c[4], editor.getValue());
			// Text naming no constant must leave the value parsed just before in place, without an
			// exception.
			editor.setAsText("no such value");
			assertEquals(c[4], editor.getValue());
		}
	}

	@TempDir
	File dir;

	@SuppressWarnings("unchecked")
	private static <T> T copy(T bean) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(bean);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (T) in.readObject();
		}
	}

	@Test
	void componentsReadBackWithTheirSettingsAndSkin() throws Exception {
		SkinnableButton button = new SkinnableButton();
		button.setActionCommand("go");
		button = copy(button);
		assertEquals("go", button.getActionCommand());
		// The 80x24 size comes from the default skin images found on the classpath, the same size
		// SkinManagerTest expects, so this shows the skin is loaded again after reading back.
		assertEquals(SkinnableButton.DEFAULT_SKIN, button.getSkin());
		assertEquals(new Dimension(80, 24), button.getPreferredSize());
		button.setSize(button.getPreferredSize());
		assertEquals(new Color(153, 153, 153), Skins.at(Skins.paint(button), 3, 3));

		SkinnableLabel label = new SkinnableLabel("text", "someSkin", SkinnableLabel.RIGHT);
		label = copy(label);
		assertEquals("text", label.getText());
		assertEquals(SkinnableLabel.RIGHT, label.getAlignment());
		assertEquals("someSkin", label.getSkin());
		// No images exist for someSkin, so the preferred width falls back to the text width alone,
		// with no indent added.
		assertEquals(label.getFontMetrics(label.getFont()).stringWidth("text"), label.getPreferredSize().width);

		// The manager is passed as null, yet after the copy a non-null manager is expected.
		SkinnablePanel panel = new SkinnablePanel(null, "panelSkin", null);
		panel.setDisplayMode(SkinnablePanel.TILE);
		panel = copy(panel);
		assertEquals("panelSkin", panel.getSkin());
		assertEquals(SkinnablePanel.TILE, panel.getDisplayMode());
		assertNotNull(panel.getSkinManager());

		// The 40x8 background image under the default pack in the temporary folder is the only
		// source of the meter's size checked below.
		Skins.gif(dir, Skins.DEFAULT_PACK + "meterSkin/background", 40, 8, Color.blue);
		// The default manager is shared by every component built without one, so the finally block
		// resets its directory to keep later tests from reading this temporary folder.
		SkinManager.getDefaultSkinManager().setDirectory(dir.getPath());
		try {
			SkinnableProgressMeter meter = new SkinnableProgressMeter("meterSkin");
			meter.setPercentage(30);
			meter = copy(meter);
			assertEquals(30, meter.getPercentage());
			assertEquals("meterSkin", meter.getSkin());
			assertEquals(new Dimension(40, 8), meter.getPreferredSize());
		} finally {
			SkinManager.getDefaultSkinManager().setDirectory("");
		}
	}
}
