// Stand-in for Minecraft's Gui, a renderer: its drawing helpers draw nothing.
package net.minecraft.client.gui;

public class Gui {
	public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
	}
}
