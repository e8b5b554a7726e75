/*
 * Shows the mod's own menu: a white title and three buttons, two of which open the ore dictionary
 * and recipe editors with this screen as their parent, while Done returns to the screen passed in
 * at construction.
 */
package meldaNex.gui;

import meldaNex.lib.MBStrings;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class GMBMain extends GuiScreen{

	private GuiScreen parent;
	
	public GMBMain(GuiScreen prt){
		parent = prt;
	}
	
	@Override
	public void func_73866_w_(){
		this.field_146292_n.add(new GuiButton(0, this.field_146294_l / 2 - 75, this.field_146295_m / 4, 150, 20, MBStrings.OREDICTIONARY));
		this.field_146292_n.add(new GuiButton(1, this.field_146294_l / 2 - 75, this.field_146295_m / 4 + 24, 150, 20, MBStrings.RECIPIFY));
		this.field_146292_n.add(new GuiButton(-1, this.field_146294_l / 2 - 75, this.field_146295_m - 32, 150, 20, "Done"));
	}
	
	@Override
	protected void func_146284_a(GuiButton button){
		// Only enabled buttons act, and each handled id returns, so the base handler runs only for
		// a disabled button or an id outside -1, 0 and 1.
		if(button.field_146124_l){
			switch(button.field_146127_k){
			case -1:
				this.field_146297_k.func_147108_a(parent);
				return;
				
			case 0:
				this.field_146297_k.func_147108_a(new GMBOreDict(this));
				return;
				
			case 1:
				this.field_146297_k.func_147108_a(new GMBRecipify(this, 40, this.field_146294_l / 3));
				return;
			}
		}
		super.func_146284_a(button);
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
		// Drawn in order: background, then the title centred at y 8, then the base class draws the
		// buttons over both.
		this.func_146276_q_();
		this.func_73732_a(this.field_146297_k.field_71466_p, MBStrings.MODNAME, this.field_146294_l / 2, 8, 16777215);
		super.func_73863_a(mouseX,mouseY,partialTicks);
    }
}
