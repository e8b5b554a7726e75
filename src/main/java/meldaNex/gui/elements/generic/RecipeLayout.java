/*
 * Shows one crafting recipe as a 3x3 grid of input slots plus one output slot over a background
 * texture, and lets the recipe be edited in place. Each mouse method first maps screen coordinates
 * into layout units by subtracting left and top and dividing by scaling, so the same slot
 * positions serve both drawing and hit tests. beginEditing snapshots the recipe, enlarges the
 * layout and creates the Save, Cancel and Shaped buttons. setSlot and mouseClicked then change
 * slots and recipe together, and a Cancel or a valid Save hands control back through the parent's
 * doneEditing.
 */
package meldaNex.gui.elements.generic;

import java.util.ArrayList;
import java.util.List;

import meldaNex.MeldaNex;
import meldaNex.gui.GMBRecipify;
import meldaNex.lib.MBColors;
import meldaNex.vanilla.VanillaCraftingRecipe;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RecipeLayout
{

	/**
	 * Nine input slots in row-major order; a slot's list index is the recipe index passed to
	 * setItemSlot and clearItemSlot.
	 */
	protected List<ItemPanelSlot>		inputs			= new ArrayList<ItemPanelSlot>();

	protected List<ItemPanelSlot>		outputs			= new ArrayList<ItemPanelSlot>();

	protected ResourceLocation			bkgrndTxtr		= new ResourceLocation("meldanex", "textures/gui/9-1recipe.png");

	public int							top;

	public int							left;

	/**
	 * Screen pixels per layout unit: at the default 0.5 the 128 by 64 background covers 64 by 32
	 * pixels, and beginEditing raises it to 2.0.
	 */
	public float						scaling			= 0.5f;

	public static int					bkgrdwidth		= 128;

	public static int					bkgrdheight		= 64;

	protected VanillaCraftingRecipe		displayedRecipe;
	
	/**
	 * Copy taken when editing began, restored by Cancel; null when editing started from an empty
	 * layout.
	 */
	private VanillaCraftingRecipe		baseRecipe;

	public boolean						editing			= false;

	private GuiButton					cancelEditing;

	private GuiButton					saveEditing;

	private GuiButton					shaped;

	public Minecraft					client			= Minecraft.func_71410_x();

	public RecipeLayout(int left, int top)
	{
		this.top = top;
		this.left = left;

		// Slot i sits in column i % 3 and row i / 3 on a 19-unit pitch from (14, 14), so slot 5
		// lands at (52, 33).
		for (int i = 0; i <= 8; i++)
		{
			inputs.add(new ItemPanelSlot(14 + 19 * (i % 3), 14 + 19 * (i / 3)));
			inputs.get(i).scaling = 0.94f;
		}

		outputs.add(new ItemPanelSlot(107, 31));
		outputs.get(0).scaling = 1.0f;

	}

	public void draw(int mouseX, int mouseY)
	{
		GL11.glPushMatrix();

		GL11.glDisable(GL11.GL_LIGHTING);

		GL11.glScalef(scaling, scaling, 0);

		Minecraft.func_71410_x().field_71446_o.func_110577_a(bkgrndTxtr);
		Tessellator tessellator = Tessellator.field_78398_a;

		tessellator.func_78382_b();
		// The four corners of the bkgrdwidth by bkgrdheight rectangle, each paired with the
		// matching texture corner between 0 and 1, so the whole image stretches over the
		// background.
		tessellator.func_78374_a(0, 0, 0, 0.0f, 0.0f);
		tessellator.func_78374_a(0, bkgrdheight, 0, 0.0f, 1.0f);
		tessellator.func_78374_a(bkgrdwidth, bkgrdheight, 0, 1.0f, 1.0f);
		tessellator.func_78374_a(bkgrdwidth, 0, 0, 1.0f, 0.0f);

		tessellator.func_78381_a();

		if (editing)
		{
			// buttons are drawn at half size, offset to the lower right of the layout
			GL11.glScalef(0.5f, 0.5f, 0.0f);
			// Mouse positions passed to the buttons get the same offset and half scale so hover
			// tests line up: with scaling 2 and the mouse 100 right and 60 down from left and top,
			// x is 100 / 2 / 0.5 - 128 = -28 and y is 60 / 2 / 0.5 - 64 + 10 = 6.
			GL11.glTranslatef(bkgrdwidth, bkgrdheight - 10, 0);
			cancelEditing.func_146112_a(client, (int) ((mouseX - left) / scaling / 0.5) - bkgrdwidth,
					(int) ((mouseY - top) / scaling / 0.5) - bkgrdheight + 10);
			saveEditing.func_146112_a(client, (int) ((mouseX - left) / scaling / 0.5) - bkgrdwidth,
					(int) ((mouseY - top) / scaling / 0.5) - bkgrdheight + 10);
			shaped.func_146112_a(client, (int) ((mouseX - left) / scaling / 0.5) - bkgrdwidth,
					(int) ((mouseY - top) / scaling / 0.5) - bkgrdheight + 10);

			// Undoes the button translate and half scale so the outline and slots draw in plain
			// layout units again.
			GL11.glTranslatef(-bkgrdwidth, -bkgrdheight + 10, 0);
			GL11.glScalef(2.0f, 2.0f, 0.0f);

			GL11.glPushMatrix();

			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glLineWidth(3.0f);

			// A line strip that returns to the origin outlines the whole layout while editing.
			tessellator.func_78371_b(GL11.GL_LINE_STRIP);
			tessellator.func_78384_a(MBColors.CHANGED_OBJECT, 255);
			tessellator.func_78377_a(0, 0, 1D);
			tessellator.func_78377_a(0, bkgrdheight, 1D);
			tessellator.func_78377_a(bkgrdwidth, bkgrdheight, 1D);
			tessellator.func_78377_a(bkgrdwidth, 0, 1D);
			tessellator.func_78377_a(0, 0, 1D);
			tessellator.func_78381_a();

			GL11.glEnable(GL11.GL_TEXTURE_2D);

			GL11.glPopMatrix();
		}

		// A failing input slot is caught so the output slots and the matrix pop still run.
		try
		{
			for (ItemPanelSlot each : inputs)
			{
				each.draw(mouseX, mouseY);
			}
		}
		catch (Exception e)
		{
			System.out.println("Recipe failed: " + displayedRecipe.getOutputItem().getDisplayName());
		}

		for (ItemPanelSlot each : outputs)
		{
			each.draw(mouseX, mouseY);
		}

		GL11.glEnable(GL11.GL_LIGHTING);

		GL11.glPopMatrix();

		GL11.glPushMatrix();

		GL11.glDisable(GL11.GL_LIGHTING);

		GL11.glScalef(editing ? scaling / 2 : scaling, editing ? scaling / 2 : scaling, 0);

		GL11.glPopMatrix();
	}

	public void setRecipe(VanillaCraftingRecipe test)
	{
		displayedRecipe = test;

		int count = 0;

		try
		{
			// Same row-major order as the constructor: index i reads column i % 3 and row i / 3 of
			// the recipe.
			for (int i = 0; i < 9; i++)
			{
				inputs.get(i).setItem(test.getItemSlot(i % 3, i / 3));
			}
		}
		catch (NullPointerException e)
		{
			System.out.println("NPE setting: " + test.getOutputItem().getDisplayName() + " at stack: " + count
					+ " size: " + inputs.size());
			e.printStackTrace();
		}

		// Runs even after a caught exception, so the output is set though later inputs may keep
		// old items.
		outputs.get(0).setItem(test.getOutputItem());

	}

	public boolean iHaveMouse(int mouseX, int mouseY)
	{
		mouseX -= left;
		mouseY -= top;

		// Compound division on an int truncates the result; with scaling 0.5 a point 30 pixels
		// right of left becomes 60 layout units.
		mouseX /= scaling;
		mouseY /= scaling;

		return (0 <= mouseX && bkgrdwidth >= mouseX && 0 <= mouseY && bkgrdheight >= mouseY);
	}

	public DictStack getItemMouseOver(int mouseX, int mouseY)
	{
		mouseX -= left;
		mouseY -= top;

		mouseX /= scaling;
		mouseY /= scaling;

		// Inputs are searched before outputs and the first slot holding an item under the point
		// wins; an empty DictStack, not null, means nothing was found.
		for (ItemPanelSlot each : inputs)
		{
			if (each.contains(mouseX, mouseY) && each.getItem() != null) return each.getItem();
		}

		for (ItemPanelSlot each : outputs)
		{
			if (each.contains(mouseX, mouseY) && each.getItem() != null) return each.getItem();
		}

		return new DictStack();
	}

	public void clearRecipe()
	{
		displayedRecipe = null;
		for (ItemPanelSlot each : inputs)
		{
			each.clearItem();
		}
		for (ItemPanelSlot each : outputs)
		{
			each.clearItem();
		}
	}

	public VanillaCraftingRecipe getRecipe()
	{
		return displayedRecipe;
	}

	public void setSlot(DictStack item, int mouseX, int mouseY)
	{
		if (!editing) return;

		mouseX -= left;
		mouseY -= top;

		mouseX /= scaling;
		mouseY /= scaling;

		for (ItemPanelSlot each : inputs)
		{
			if (each.contains(mouseX, mouseY))
			{
				each.setItem(item);
				
				// Keeps the recipe in step with the slot, using the slot's list position as the
				// recipe index.
				displayedRecipe.setItemSlot(item, inputs.indexOf(each));
			}
		}

		for (ItemPanelSlot each : outputs)
		{
			if (each.contains(mouseX, mouseY))
			{
				// Dropping an equal item onto the output raises its stack size by one; a different
				// item replaces both the slot and the recipe output.
				if (each.getItem() != null && each.getItem().amIEqualTo(item, 1))
				{
					each.getItem().stackSize++;
				}
				else
				{
					each.setItem(item);
					displayedRecipe.setOutput(item);
				}
			}
		}
	}

	public void beginEditing()
	{
		// With nothing shown, editing starts from a fresh recipe and Cancel will clear instead of
		// restore.
		if (displayedRecipe == null)
		{
			displayedRecipe = new VanillaCraftingRecipe();
			baseRecipe = null;
		}
		else
		{
			baseRecipe = displayedRecipe.clone();
		}
		
		editing = true;
		scaling = 2.0f;
		// Button rectangles are in the half-scale space set up in draw: Save spans x 88 to 118,
		// Cancel 50 to 86, Shaped 8 to 48, all at y 46 to 62.
		saveEditing = new GuiButton(0, bkgrdwidth - 40, bkgrdheight - 18, 30, 16, "Save");
		cancelEditing = new GuiButton(0, bkgrdwidth - 78, bkgrdheight - 18, 36, 16, "Cancel");
		shaped = new GuiButton(0, bkgrdwidth - 120, bkgrdheight - 18, 40, 16, displayedRecipe.isShapeless() ? "Shapeless" : "Shaped");
	}

	public void mouseClicked(int mouseX, int mouseY, int button, GMBRecipify parent)
	{
		if (!editing) return;
		
		mouseX -= left;
		mouseY -= top;

		// Same mapping draw gives the buttons: layout units, then the half scale, then the
		// bkgrdwidth and bkgrdheight - 10 offset.
		mouseX /= scaling;
		mouseY /= scaling;

		mouseX /= 0.5;
		mouseY /= 0.5;

		mouseX -= bkgrdwidth;
		mouseY -= bkgrdheight - 10;

		if (cancelEditing.func_146116_c(client, mouseX, mouseY))
		{
			if (baseRecipe != null)
			{
				this.setRecipe(baseRecipe);
			}
			else
			{
				clearRecipe();
			}
		}
		else if (saveEditing.func_146116_c(client, mouseX, mouseY))
		{
			// An invalid recipe keeps the layout in editing and skips doneEditing.
			if (!displayedRecipe.amIValid())
			{
				System.out.println("Recipe not valid");
				return;
			}

			MeldaNex.saveRecipeChanges(baseRecipe, displayedRecipe);
		}
		else if (shaped.func_146116_c(client, mouseX, mouseY))
		{
			displayedRecipe.setShapeless(!displayedRecipe.isShapeless());
			shaped.field_146126_j = displayedRecipe.isShapeless() ? "Shapeless" : "Shaped";
			// Toggling only relabels the button and stays in editing.
			return;
		}

		else
		{
			// Reverses the button offset and halving to return to layout units for the slot tests.
			mouseX += bkgrdwidth;
			mouseY += bkgrdheight - 10;
			
			mouseX *= 0.5;
			mouseY *= 0.5;
			
			for (ItemPanelSlot each : inputs)
			{
				if (each.contains(mouseX, mouseY))
				{
					each.clearItem();
					displayedRecipe.clearItemSlot(inputs.indexOf(each));
				}
			}

			for (ItemPanelSlot each : outputs)
			{
				if (each.contains(mouseX, mouseY))
				{
					// Each click on the output lowers its count by one, stopping at 1.
					if (each.getItem() != null && each.getItem().stackSize > 1)
					{
						each.getItem().stackSize--;
					}
				}
			}
			return;
		}

		// Reached only by Cancel or a valid Save; the buttons are dropped so the next beginEditing
		// builds new ones.
		parent.doneEditing();

		editing = false;

		cancelEditing = null;

		saveEditing = null;

		shaped = null;
	}
}
