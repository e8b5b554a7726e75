// Stand-in for the game client: its font and texture stand-ins, and the screen it shows.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
	private static final Minecraft instance = new Minecraft();
	public FontRenderer field_71466_p = new FontRenderer();
	public TextureManager field_71446_o = new TextureManager();
	public GuiScreen field_71462_r;
	public int field_71443_c = 854;
	public int field_71440_d = 480;

	public static Minecraft func_71410_x() {
		return instance;
	}

	public void func_147108_a(GuiScreen screen) {
		field_71462_r = screen;
		if (screen != null) // at the GUI scale 2
			screen.func_146280_a(this, field_71443_c / 2, field_71440_d / 2);
	}
}
