/*
 * Draws a 30 by 125 search panel holding six item slots and tracks the items the user places in
 * them. Slot positions are relative to the panel's top-left corner. draw therefore translates by
 * left and top before the slots render, and the mouse methods subtract the same offsets before hit
 * tests. getItemSearch collects the filled slots' items in slot order for a search.
 */
package meldaNex.instances.recipelayouts;

import java.util.ArrayList;
import java.util.List;

import meldaNex.gui.elements.generic.ItemPanelSlot;
import meldaNex.lib.MBColors;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RecipeSearchLayout
{
    private List<ItemPanelSlot> searchs = new ArrayList();
    
    private ResourceLocation bkgrndTxtr = new ResourceLocation("meldanex", "textures/gui/searchpanel.png");
    public int top;
    public int left;
    public float scaling = 1.0F;
    /**
     * Panel size in unscaled pixels, shared by hit testing and drawing.
     */
    public static int bkgrdwidth = 30;
    public static int bkgrdheight = 125;
    public boolean editing = true;
    
    public RecipeSearchLayout(int left, int top)
    {
        this.left = left;
        this.top = top;
        for (int i = 0; i < 6; i++) {
            // Slots stack down a single column 21 pixels apart, at y = 15, 36, 57, 78, 99 and 120
            // for i = 0 to 5.
            searchs.add(new ItemPanelSlot(15, 15 + 21 * i));
        }
        for (ItemPanelSlot each : searchs)
        {
            each.border = MBColors.NULL_OBJECT;
            each.scaling = 0.9F;
        }
    }
    
    public boolean iHaveMouse(int mouseX, int mouseY)
    {
        // Edges count as inside, so x runs from left to left + 30 inclusive.
        return left <= mouseX && left + bkgrdwidth >= mouseX && top <= mouseY && top + bkgrdheight >= mouseY;
    }
    
    public void draw(int mouseX, int mouseY)
    {
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glTranslatef(left, top, 0.0F);
        GL11.glScalef(scaling, scaling, 0.0F);
        Minecraft.func_71410_x().field_71446_o.func_110577_a(bkgrndTxtr);
        
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // Texture coordinates from 0 to 1 stretch the whole background image over the panel.
        tessellator.func_78374_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        tessellator.func_78374_a(0.0D, bkgrdheight, 0.0D, 0.0D, 1.0D);
        tessellator.func_78374_a(bkgrdwidth, bkgrdheight, 0.0D, 1.0D, 1.0D);
        tessellator.func_78374_a(bkgrdwidth, 0.0D, 0.0D, 1.0D, 0.0D);
        tessellator.func_78381_a();
        
        GL11.glLineWidth(2.0F);
        if (editing)
        {
            // Texturing is off while the outline draws, so the line shows in plain CHANGED_OBJECT
            // color. The strip ends back at the origin to close the rectangle.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            tessellator.func_78371_b(GL11.GL_LINE_STRIP);
            tessellator.func_78384_a(MBColors.CHANGED_OBJECT, 255);
            tessellator.func_78377_a(0.0D, 0.0D, 0.0D);
            tessellator.func_78377_a(0.0D, bkgrdheight, 0.0D);
            tessellator.func_78377_a(bkgrdwidth, bkgrdheight, 0.0D);
            tessellator.func_78377_a(bkgrdwidth, 0.0D, 0.0D);
            tessellator.func_78377_a(0.0D, 0.0D, 0.0D);
            tessellator.func_78381_a();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
        for (ItemPanelSlot each : searchs) {
            each.draw(mouseX, mouseY);
        }
        // Lighting is restored and the matrix popped so that later rendering is not affected by
        // this panel's translation and scale.
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glPopMatrix();
    }
    
    public DictStack getItemMouseOver(int mouseX, int mouseY)
    {
        mouseX -= left;
        mouseY -= top;
        for (ItemPanelSlot each : searchs) {
            if (each.contains(mouseX, mouseY) && each.getItem() != null) {
                return each.getItem();
            }
        }
        // Returns an empty DictStack, not null, when no filled slot is under the cursor.
        return new DictStack();
    }
    
    public List<DictStack> getItemSearch()
    {
        List<DictStack> itemSearch = new ArrayList();
        for (ItemPanelSlot each : searchs) {
            if (each.getItem() != null) {
                itemSearch.add(each.getItem());
            }
        }
        return itemSearch;
    }
    
    public void setStackAt(int mouseX, int mouseY, DictStack draggedStack)
    {
        for (ItemPanelSlot each : searchs) {
            // Every slot that contains the point receives the dragged stack.
            if (each.contains(mouseX - left, mouseY - top)) {
                each.setItem(draggedStack);
            }
        }
    }
}
