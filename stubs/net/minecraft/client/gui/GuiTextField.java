// Stand-in for Minecraft's GuiTextField: its text, focus (a click inside) and typing while focused
// and enabled; keyCode 14 is backspace. Drawing and colour do nothing.
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private String text = "";
	private int maxLength = 32;
	private boolean focused;
	private boolean enabled = true;

	public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String func_146179_b() {
		return text;
	}

	public void func_146180_a(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	/**
	 * Unlike the game's field, which edits at its cursor and handles arrow and clipboard keys,
	 * this stub only appends printable characters, and backspace drops the last one.
	 */
	public boolean func_146201_a(char typedChar, int keyCode) {
		if (!focused)
			return false;
		if (keyCode == 14) {
			if (enabled && !text.isEmpty())
				text = text.substring(0, text.length() - 1);
		} else if (typedChar >= ' ' && typedChar != 127) {
			if (enabled)
				func_146180_a(text + typedChar);
		} else
			return false;
		return true;
	}

	public void func_146192_a(int mouseX, int mouseY, int button) {
		func_146195_b(mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height);
	}

	public void func_146194_f() {
	}

	public void func_146195_b(boolean focused) {
		this.focused = focused;
	}

	public boolean func_146206_l() {
		return focused;
	}

	public void func_146184_c(boolean enabled) {
		this.enabled = enabled;
	}

	public void func_146193_g(int color) {
	}

	public void func_146203_f(int length) {
		maxLength = length;
		func_146180_a(text);
	}
}
