/*
 * Exercises how a SkinManager fills a Skin with images: from the classpath by default, from a
 * directory under a package and pack path, and through the class loader of a client object. The
 * skin helper declares image names on a Skin and asks a manager to populate it. Each test then
 * reads sizes, images or emptiness from the result.
 */
package ice.ri.enhancedawt.iscl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkinManagerTest {

	@TempDir
	File dir;

	/** A client class that the test loads again through its own class loader. */
	public static class Client {
	}

	private static Skin skin(String name, SkinManager manager, String... images) {
		Skin skin = new Skin(name);
		for (String image : images)
			skin.addImagePlaceholder(image);
		// Placeholders must be added before populateSkin, since they name the images the manager
		// looks for.
		manager.populateSkin(skin);
		return skin;
	}

	@Test
	void defaultSkinsLoadFromClasspath() {
		Skin skin = skin("defaultTabbedPanel/leftButton", new SkinManager(), "normal");
		assertTrue(skin.isPreloaded());
		// 20 by 23 is the size of the bundled leftButton image of the default tabbed panel skin.
		assertEquals(20, skin.getWidth());
		assertEquals(23, skin.getHeight());
		assertEquals(new Dimension(80, 24), new SkinnableButton().getPreferredSize());
	}

	@Test
	void skinMeasuresItsLargestImagesAndSkipsMissingOnes() throws Exception {
		Skins.gif(dir, Skins.DEFAULT_PACK + "sized/wide", 30, 10, Color.red);
		Skins.gif(dir, Skins.DEFAULT_PACK + "sized/tall", 20, 40, Color.red);
		// The skin's size is the largest width and height over its loaded images, 30 from wide and
		// 40 from tall. A missing image is skipped and left null.
		Skin skin = skin("sized", Skins.manager(dir), "wide", "tall", "missing");
		assertEquals(30, skin.getWidth());
		assertEquals(40, skin.getHeight());
		assertNull(skin.getImage("missing"));

		Skin empty = skin("nothing", Skins.manager(dir), "missing");
		assertTrue(empty.isEmpty());
		// With no image loaded at all, both dimensions are -1.
		assertEquals(-1, empty.getWidth());
		assertEquals(-1, empty.getHeight());
	}

	@Test
	void skinStuffSwitchesPackageAndPackAndClearsTheDirectory() throws Exception {
		Skins.gif(dir, Skins.DEFAULT_PACK + "s/normal", 11, 11, Color.red);
		Skins.gif(dir, "my/pkg/other/s/normal", 17, 13, Color.red);
		SkinManager manager = Skins.manager(dir);
		assertEquals(11, skin("s", manager, "normal").getWidth());

		manager.setSkinStuff("my/pkg", "other");
		// The same directory now finds nothing because setSkinStuff is expected to clear it, so
		// setDirectory must be called again to read my/pkg/other/s/normal.
		assertTrue(skin("s", manager, "normal").isEmpty());
		manager.setDirectory(dir.getPath());
		assertEquals(17, skin("s", manager, "normal").getWidth());
	}

	@Test
	void skinsLoadThroughAClientsClassLoader() throws Exception {
		Skins.gif(dir, Skins.DEFAULT_PACK + "clientSkin/normal", 33, 21, Color.red);
		String classFile = Client.class.getName().replace('.', '/') + ".class";
		File copy = new File(dir, classFile);
		copy.getParentFile().mkdirs();
		Files.copy(Client.class.getClassLoader().getResourceAsStream(classFile), copy.toPath());
		// The null parent makes this loader see only the temporary folder, so the loaded Client's
		// class loader can find the gif there while the test's own loader cannot.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toURI().toURL() }, null)) {
			Object client = loader.loadClass(Client.class.getName()).getConstructor().newInstance();

			SkinManager manager = new SkinManager(client);
			assertEquals(new Dimension(33, 21),
					new SkinnableButton("b", manager, "clientSkin").getPreferredSize());

			SkinManager later = new SkinManager();
			assertTrue(skin("clientSkin", later, "normal").isEmpty());
			later.setResourceReference(client);
			// A manager built without a reference finds nothing until setResourceReference gives
			// it the client.
			assertFalse(skin("clientSkin", later, "normal").isEmpty());
		}
	}

	@Test
	void grayscaleFilterWeighsChannelsAndKeepsAlpha() {
		// Alpha 0x80 is kept, and red 200, green 100, blue 50 become 124 (0x7c) in each channel.
		assertEquals(0x807c7c7c, new GrayscaleImageFilter().filterRGB(0, 0, 0x80c86432));
	}
}
