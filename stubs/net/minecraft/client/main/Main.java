// Stand-in for the game's start (launchwrapper and FML): builds a LaunchClassLoader over the class path
// with the transformers of the coremods named by -Dfml.coreMods.load, loads the mod through it and calls
// its @Mod.EventHandler methods in FML's order, shows the main menu as MeldaNexTransformer patches it,
// presses its "mB" button, then starts and stops a world. It prints what it shows.
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerAboutToStartEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import meldaNex.MeldaNex;
import meldaNex.gui.GMBMain;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraftforge.oredict.OreDictionary;

public class Main {
	private static Object mod;

	public static void main(String[] args) throws Exception {
		// The game's own entry parses its launch arguments; this stub ignores args and re-enters
		// through the LaunchClassLoader so the mod's classes come out transformed.
		loader().loadClass(Main.class.getName()).getMethod("run").invoke(null);
	}

	public static LaunchClassLoader loader(String... exclusions) throws Exception {
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] sources = new URL[path.length];
		for (int i = 0; i < path.length; i++)
			sources[i] = new File(path[i]).toURI().toURL();
		LaunchClassLoader loader = new LaunchClassLoader(sources);
		loader.addClassLoaderExclusion("cpw.mods.fml.relauncher.");
		for (String each : exclusions)
			loader.addClassLoaderExclusion(each);
		for (String plugin : System.getProperty("fml.coreMods.load", "").split(","))
			if (!plugin.isEmpty())
				for (String transformer : ((IFMLLoadingPlugin) loader.loadClass(plugin).newInstance()).getASMTransformerClass())
					loader.registerTransformer(transformer);
		return loader;
	}

	public static void run() throws Exception {
		load(new File("config"));
		print("Before world start");
		MainMenu menu = new MainMenu();
		Minecraft.func_71410_x().func_147108_a(menu);
		menu.func_146284_a(menu.mB);
		System.out.println("Screen: " + Minecraft.func_71410_x().field_71462_r.getClass().getName());
		// The game would also send FMLServerStartingEvent, FMLServerStartedEvent and
		// FMLServerStoppingEvent around a running world; this stub skips all three.
		fire(new FMLServerAboutToStartEvent());
		print("After world start");
		fire(new FMLServerStoppedEvent());
	}

	public static void load(File configDir) throws Exception {
		mod = Class.forName("meldaNex.MeldaNex").newInstance();
		fire(new FMLPreInitializationEvent(new File(configDir, mod.getClass().getAnnotation(Mod.class).modid() + ".cfg")));
		fire(new FMLInitializationEvent());
		fire(new FMLPostInitializationEvent());
	}

	public static void fire(Object event) throws Exception {
		for (Method each : mod.getClass().getMethods())
			if (each.isAnnotationPresent(Mod.EventHandler.class) && each.getParameterTypes()[0] == event.getClass())
				each.invoke(mod, event);
	}

	private static void print(String when) {
		String[] names = OreDictionary.getOreNames();
		Arrays.sort(names);
		System.out.println(when + ": ore names " + Arrays.toString(names) + ", "
				+ CraftingManager.func_77594_a().func_77592_b().size() + " recipes");
	}

	/** The game's main menu as MeldaNexTransformer patches it. */
	public static class MainMenu extends GuiScreen {
		public final GuiButton mB = new GuiButton(20, 0, 0, 20, 20, "mB");

		@Override
		public void func_73866_w_() {
			field_146292_n.add(mB);
			MeldaNex.postLoadChanges();
		}

		@Override
		public void func_146284_a(GuiButton button) {
			if (button == mB)
				Minecraft.func_71410_x().func_147108_a(new GMBMain(this));
		}
	}
}
