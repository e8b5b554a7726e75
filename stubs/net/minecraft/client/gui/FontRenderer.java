// Stand-in for Minecraft's FontRenderer, a renderer: it draws nothing.
package net.minecraft.client.gui;

public class FontRenderer {
	public int func_78276_b(String text, int x, int y, int color) {
		return 0;
	}
}
