// Stand-in for Minecraft's GuiScreen: its buttons and the input the host hands it (clicks, keys).
// Drawing does nothing but the buttons' own (empty) drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
	public Minecraft field_146297_k;
	public int field_146294_l;
	public int field_146295_m;
	protected List field_146292_n = new ArrayList();

	/**
	 * Unlike the game's, this stub takes no font renderer from the client; the rest matches.
	 */
	public void func_146280_a(Minecraft mc, int width, int height) {
		field_146297_k = mc;
		field_146294_l = width;
		field_146295_m = height;
		field_146292_n.clear();
		func_73866_w_();
	}

	public void func_73866_w_() {
	}

	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		for (Object each : field_146292_n)
			((GuiButton) each).func_146112_a(field_146297_k, mouseX, mouseY);
	}

	public void func_146276_q_() {
	}

	protected void func_73864_a(int mouseX, int mouseY, int button) {
		if (button == 0)
			for (int i = 0; i < field_146292_n.size(); i++) {
				GuiButton each = (GuiButton) field_146292_n.get(i);
				if (each.func_146116_c(field_146297_k, mouseX, mouseY))
					func_146284_a(each);
			}
	}

	protected void func_73869_a(char typedChar, int keyCode) {
		if (keyCode == 1)
			field_146297_k.func_147108_a(null);
	}

	protected void func_146284_a(GuiButton button) {
	}
}
