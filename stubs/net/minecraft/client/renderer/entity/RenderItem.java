// Stand-in for Minecraft's RenderItem, a renderer: it draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
	public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
	}

	public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
	}
}
