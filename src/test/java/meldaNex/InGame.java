/*
 * A JUnit runner that runs each test inside a started game. When a test class was loaded by an
 * ordinary class loader, methodBlock loads it again through the loader Main builds and runs the
 * same-named method of that copy; under a LaunchClassLoader it runs the method as usual. The
 * static helpers then act on whichever screen is current: start writes a config file and opens the
 * main menu, worldStart fires the server-start event, and the click and type helpers call the
 * screen's protected input methods by reflection.
 */
package meldaNex;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.LaunchClassLoader;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;
import org.lwjgl.input.Mouse;

import cpw.mods.fml.common.event.FMLServerAboutToStartEvent;

/**
 * Runs each test in a new game: a new LaunchClassLoader with the coremod's transformers, as the stand-in
 * start builds it, loads the test class again. Its static methods drive the game as a player would.
 */
public class InGame extends BlockJUnit4ClassRunner
{
	public InGame(Class<?> test) throws Exception
	{
		super(test);
	}

	@Override
	protected Statement methodBlock(FrameworkMethod method)
	{
		// The reloaded class lands here, which ends the reloading.
		if (getTestClass().getJavaClass().getClassLoader() instanceof LaunchClassLoader)
			return super.methodBlock(method);
		try
		{
			// The JUnit and Hamcrest package prefixes are passed to Main.loader together with the
			// test class name.
			Class<?> test = Main.loader("org.junit.", "junit.", "org.hamcrest.").loadClass(getTestClass().getName());
			// The method is found by name with no parameters, as JUnit test methods take none.
			return new InGame(test).methodBlock(new FrameworkMethod(test.getMethod(method.getName())));
		}
		catch (Exception e)
		{
			// Reflection's checked exceptions are wrapped because methodBlock cannot declare them.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Starts the mod with these lines in its config file, up to the main menu as the patched game shows it.
	 */
	public static File start(String... config) throws Exception
	{
		// A fresh directory per start means each test sees only the config lines it passes.
		File dir = Files.createTempDirectory("config").toFile();
		// deleteOnExit runs in reverse order of registration, so the file goes before its
		// directory, which must be empty to be deleted.
		dir.deleteOnExit();
		File file = new File(dir, "meldaNex.cfg");
		file.deleteOnExit();
		Files.write(file.toPath(), Arrays.asList(config), StandardCharsets.UTF_8);
		Main.load(dir);
		Minecraft.func_71410_x().func_147108_a(new Main.MainMenu());
		return file;
	}

	public static void worldStart() throws Exception
	{
		Main.fire(new FMLServerAboutToStartEvent());
	}

	public static List<String> lines(File config) throws Exception
	{
		return Files.readAllLines(config.toPath(), StandardCharsets.UTF_8);
	}

	public static ItemStack stack(String name)
	{
		// Searches every registered item at damage 0 to 3 and returns a size-1 stack of the first
		// whose display name matches exactly; a name found nowhere in that range throws.
		for (Item each : Item.field_150901_e)
			for (int damage = 0; damage < 4; damage++)
				if (new ItemStack(each, 1, damage).func_82833_r().equals(name))
					return new ItemStack(each, 1, damage);
		throw new IllegalArgumentException(name);
	}

	public static GuiScreen screen()
	{
		return Minecraft.func_71410_x().field_71462_r;
	}

	public static void click(int x, int y) throws Exception
	{
		// The method is looked up on GuiScreen but invoked on the current screen, so that screen's
		// override runs; button 0 is the left button.
		Method mouseClicked = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
		mouseClicked.setAccessible(true);
		mouseClicked.invoke(screen(), x, y, 0);
	}

	public static void clickButton(String label) throws Exception
	{
		for (Object each : (List<?>) field(screen(), GuiScreen.class, "field_146292_n"))
		{
			GuiButton button = (GuiButton) each;
			if (button.field_146126_j.equals(label))
			{
				// Clicks one pixel inside the button's top-left corner. The first button with that
				// label wins.
				click(button.field_146128_h + 1, button.field_146129_i + 1);
				return;
			}
		}
		throw new IllegalArgumentException(label);
	}

	/**
	 * A click while the screen draws itself, for what reads the mouse's button (lists).
	 */
	public static void clickDrawn(int x, int y)
	{
		// A press is held while the screen draws, so a list that polls the mouse during drawing
		// sees it; the second draw, after release, lets it see the release.
		Mouse.setButtonDown(0, true);
		screen().func_73863_a(x, y, 0);
		Mouse.setButtonDown(0, false);
		screen().func_73863_a(x, y, 0);
	}

	public static void type(String text, int keyCode) throws Exception
	{
		Method keyTyped = GuiScreen.class.getDeclaredMethod("func_73869_a", char.class, int.class);
		keyTyped.setAccessible(true);
		for (char each : text.toCharArray())
			keyTyped.invoke(screen(), each, keyCode);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object from, Class<?> declaring, String name) throws Exception
	{
		// getDeclaredField does not search superclasses, so the class that declares the field must
		// be given. The cast is unchecked, so a wrong T fails only where the caller uses the
		// value.
		Field field = declaring.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(from);
	}
}
