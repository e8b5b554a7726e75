/*
 * Draws one grid cell: a square outline in the color held in border, with the icon of its
 * DictStack on top when one is set. Drawing and hit testing both work around left and top, and
 * scaling is applied only to the drawing. The setters keep the entry and the name from getName
 * together, and clearItem empties both.
 */
package meldaNex.gui.elements.generic;

import meldaNex.lib.MBColors;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class ItemPanelSlot extends Gui
{
	public int top;
	public int left;
	public int border = MBColors.NULL_OBJECT;

	private DictStack item;

	public float scaling = 1.f;

	private Minecraft client;
	private RenderItem drawIcon = new RenderItem();

	private String displayName = "";

	private boolean first = true;

	public ItemPanelSlot(int centerX, int centerY)
	{
		top = centerY;
		left = centerX;
		client = Minecraft.func_71410_x();
	}

	public void draw(int mouseX, int mouseY)
	{
		GL11.glPushMatrix();
		GL11.glScalef(scaling, scaling, 0);
		// The -8 shift spreads the 18.5-unit square from left - 8 to left + 10.5, close to the
		// 9-unit reach that contains tests.
		GL11.glTranslatef(-8.f, -8.f, 0);

		// A thicker line marks any entry whose color is not NULL_OBJECT.
		GL11.glLineWidth(border == MBColors.NULL_OBJECT ? 1.f : 2.f);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_TEXTURE_2D);

		Tessellator tessVar = Tessellator.field_78398_a;
		tessVar.func_78371_b(GL11.GL_LINE_STRIP);
		tessVar.func_78384_a(border, 0xFF);
		tessVar.func_78377_a(left + 18.5d, top + 18.5d, 0);
		tessVar.func_78377_a(left + 18.5d, top, 0);
		tessVar.func_78377_a(left, top, 0);
		tessVar.func_78377_a(left, top + 18.5d, 0);
		// Returning to the first corner closes the square in the line strip.
		tessVar.func_78377_a(left + 18.5d, top + 18.5d, 0);
		tessVar.func_78381_a();

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glPopMatrix();

		if(item != null)
		{
			GL11.glPushMatrix();
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			GL11.glScalef(scaling, scaling, 0);
			GL11.glTranslatef(-8.f, -8.f, 0);

			try
			{
				drawIcon.func_82406_b(client.field_71466_p, client.field_71446_o, item.asItemStack(), left + 1, top + 1);
				drawIcon.func_77021_b(client.field_71466_p, client.field_71446_o, item.asItemStack(), left + 1, top + 1);
			}
			catch(Exception e)
			{
				// When rendering a real item or an entry with ores fails, the error is logged and
				// the item is dropped, so the slot stops retrying until the next setItem. Other
				// entries are drawn over the same square instead.
				if(item.isItem() || item.getOres().size() != 0)
				{
					System.out.println("Error while rendering: " + item.getDisplayName() + " " + item.getID());
					item = null;
				}
				else
				{	// Placeholder icon for entries with neither an item nor ores
					client.field_71446_o.func_110577_a(new ResourceLocation("meldanex","textures/icons/empty.png"));
					tessVar.func_78382_b();
					tessVar.func_78374_a(left + 18.5d, top + 18.5d, 0, 0, 0);
					tessVar.func_78374_a(left + 18.5d, top, 0, 0, 1);
					tessVar.func_78374_a(left, top, 0, 1, 1);
					tessVar.func_78374_a(left, top + 18.5d, 0, 1, 0);
					tessVar.func_78374_a(left + 18.5d, top + 18.5d, 0, 0, 0);
					tessVar.func_78381_a();
				}
			}

			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glPopMatrix();
		}
	}

	/**
	 * Returns null both when the press misses and when the slot is empty.
	 */
	public DictStack mousePressed(int mouseX, int mouseY, int mouseButton)
	{
		if(contains(mouseX, mouseY))
			return item;
		return null;
	}

	public boolean contains(int mouseX, int mouseY)
	{
		// Inclusive test on a 19-by-19 square around left and top: for example, left 30 accepts x
		// from 21 to 39.
		return left - 9 <= mouseX && left + 9 >= mouseX && top - 9 <= mouseY && top + 9 >= mouseY;
	}

	public boolean contains(float mouseX, float mouseY)
	{
		return left - 9 <= mouseX && left + 9 >= mouseX && top - 9 <= mouseY && top + 9 >= mouseY;
	}

	public DictStack getItem()
	{
		return item;
	}

	public String getName()
	{
		return displayName;
	}

	public void setItem(DictStack item)
	{
		this.item = item;
		displayName = item.getDisplayName();
		first = true;
	}

	/**
	 * Wraps a bare name as DictStack(ore, 1, 0) and uses the name itself as the display name.
	 */
	public void setItem(String ore)
	{
		item = new DictStack(ore, 1, 0);
		displayName = ore;
		first = true;
	}

	public void clearItem()
	{
		// Leaves border unchanged; ItemPanel.updateSlots sets it to NULL_OBJECT right before
		// calling this.
		item = null;
		displayName = "";
	}
}
