// Stand-in for FML's GuiScrollingList: rows of entryHeight from top down to bottom. drawScreen hands
// the row under the mouse to elementClicked when the left button goes down. Drawing does nothing but
// the rows' own drawSlot; there is no scrolling.
package cpw.mods.fml.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.input.Mouse;

public abstract class GuiScrollingList {
	protected final int listWidth;
	protected final int top;
	protected final int bottom;
	protected final int left;
	protected final int slotHeight;
	private boolean pressed;
	private int lastClicked = -1;
	private long lastClickTime;

	public GuiScrollingList(Minecraft client, int width, int height, int top, int bottom, int left, int entryHeight) {
		this.listWidth = width;
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.slotHeight = entryHeight;
	}

	protected abstract int getSize();

	protected abstract void elementClicked(int index, boolean doubleClick);

	protected abstract boolean isSelected(int index);

	protected abstract void drawBackground();

	protected abstract int getContentHeight();

	protected abstract void drawSlot(int index, int right, int top, int height, Tessellator tessellator);

	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		drawBackground();
		boolean down = Mouse.isButtonDown(0);
		if (down && !pressed && mouseX >= left && mouseX < left + listWidth && mouseY >= top && mouseY < bottom) {
			int index = (mouseY - top) / slotHeight;
			if (index < getSize()) {
				long now = System.currentTimeMillis();
				elementClicked(index, index == lastClicked && now - lastClickTime < 250);
				lastClicked = index;
				lastClickTime = now;
			}
		}
		pressed = down;
		// Rows past bottom are neither drawn nor clickable here, while FML's list scrolls to reach
		// them.
		for (int i = 0; i < getSize() && top + (i + 1) * slotHeight <= bottom; i++)
			drawSlot(i, left + listWidth, top + i * slotHeight, slotHeight, Tessellator.field_78398_a);
	}
}
