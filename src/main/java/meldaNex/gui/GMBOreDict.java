/*
 * Lets the user edit ore dictionary names and the stacks under them: a sorted name list on the
 * left, an item panel for the selected name on the right, and a name field with buttons below.
 * selectIndex sets the current name and loads its stack differences into the panel. The button
 * handler then writes each change through ConfigHelper and mirrors it in the list element.
 * selectedOre is the state all actions read, so Save, Delete, Rename and Restore do nothing until
 * a name has been picked.
 */
package meldaNex.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldaNex.Conjigurator;
import meldaNex.gui.elements.GuiSlotODList;
import meldaNex.gui.elements.generic.ItemPanel;
import meldaNex.helpers.ConfigHelper;
import meldaNex.helpers.OreDictHelper;
import meldaNex.lib.MBColors;
import meldaNex.lib.MBStrings;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

public class GMBOreDict extends GuiScreen{

	private GuiScreen parent;
	
	private GuiSlotODList oreList;
	private List<String> oreNames = new ArrayList();
	private Map<String, Integer> oreColors = new HashMap();
	private String selectedOre;
	
	private ItemPanel itemPanel;
	private GuiTextField oreNameField;
	
	public Minecraft client = Minecraft.func_71410_x();
	
	public GMBOreDict(GuiScreen prt){
		parent = prt;
	}
	
	@Override
	public void func_73866_w_(){
		
		// The game runs this setup again when the screen is resized, so the names, colours and
		// selection are rebuilt from the helper rather than appended to.
		oreNames.clear();
		oreColors.clear();
		selectedOre = null;
		for(DictStack each : OreDictHelper.getOreNames()){
			oreNames.add(each.getDisplayName());
			// Each name starts in the INCLUDED_STRING colour; ScreensTest checks that New, Delete
			// and Rename give names other colours.
			oreColors.put(each.getDisplayName(), MBColors.INCLUDED_STRING);
		}
		// The names are sorted before the list element gets them, so a row index means the same
		// name to the list, selectIndex and indexSelected.
		Collections.sort(oreNames);
		
		oreList = new GuiSlotODList(this, oreNames, oreColors, this.field_146294_l / 4);
		// The panel begins 16 pixels right of the quarter-width list and ends 8 pixels short of
		// the right edge; on a 400-wide screen it sits at x 116 with width 276.
		itemPanel = new ItemPanel(true, this.field_146294_l / 4 + 16, 30, 3 * this.field_146294_l / 4 - 24, this.field_146295_m - 80);
		
		oreNameField = new GuiTextField(client.field_71466_p, 8, this.field_146295_m - 58, this.field_146294_l / 4, 12);
		
		this.field_146292_n.add(new GuiButton(-1, this.field_146294_l / 2 - 25, this.field_146295_m - 24, 50, 16, "Done"));
		this.field_146292_n.add(new GuiButton(2, 8, this.field_146295_m - 42, this.field_146294_l / 8 - 2, 16, "New"));
		this.field_146292_n.add(new GuiButton(3, 8 + this.field_146294_l / 8, this.field_146295_m - 42, this.field_146294_l / 8 - 2, 16, "Delete"));
		this.field_146292_n.add(new GuiButton(4, 8, this.field_146295_m - 24, this.field_146294_l / 8 - 2, 16, "Rename"));
		this.field_146292_n.add(new GuiButton(1, this.field_146294_l / 4 + 16, this.field_146295_m - 42, 50, 16, "Save"));
		this.field_146292_n.add(new GuiButton(5, this.field_146294_l / 4 + 70, this.field_146295_m - 42, 50, 16, "Restore"));
	}
	
	/**
	 * Takes a row index, which must lie within oreNames, and the colour that row is drawn in. The
	 * field shows the name in that colour, and the panel is loaded with that name's stack
	 * differences from Conjigurator.
	 */
	public void selectIndex(int index, int color){
		selectedOre = oreNames.get(index);
		oreNameField.func_146180_a(selectedOre);
		oreNameField.func_146193_g(color);
		itemPanel.setOreMap(Conjigurator.getMBOresDiffList(selectedOre));
	}
	
	/**
	 * Returns false for every row while nothing is selected, because equals with null is false.
	 */
	public boolean indexSelected(int index){
		return oreNames.get(index).equals(selectedOre);
	}
	
	@Override
	protected void func_146284_a(GuiButton button){
		if(button.field_146124_l){
			// The field is read once per click; New and Rename do nothing while it is empty.
			String typed = oreNameField.func_146179_b();
			switch(button.field_146127_k){
			case -1:
				this.field_146297_k.func_147108_a(parent);
				return;
				
			case 1:
				if(selectedOre != null){
					// Additions are written before removals, both under the selected name.
					ConfigHelper.addOres(selectedOre, itemPanel.getOresToAdd());
					ConfigHelper.deleteOres(selectedOre, itemPanel.getOresToDelete());
				}
				break;
				
			case 2:
				if(!typed.isEmpty()){
					ConfigHelper.addNewOre(typed);
					oreList.addElement(typed);
				}
				break;
				
			case 3:
				if(selectedOre != null){
					ConfigHelper.deleteOreName(selectedOre);
					// Clearing the selection makes a later Save, Rename or Restore a no-op until
					// another name is picked.
					oreList.deleteElement(selectedOre);
					selectedOre = null;
				}
				break;
				
			case 4:
				if(selectedOre != null && !typed.isEmpty()){
					ConfigHelper.saveModOre(selectedOre, typed);
					oreList.changeElement(selectedOre, typed);
					// The selection follows the new name, so a following Save or Restore acts
					// under it.
					selectedOre = typed;
				}
				break;
				
			case 5:
				if(selectedOre != null){
					// The panel's removed stacks must be read before restoreOres. Writing them
					// back as additions cancels a saved removal, as ScreensTest checks.
					ConfigHelper.addOres(selectedOre, itemPanel.getOresRemoved());
					itemPanel.restoreOres();
				}
				break;
			}
		}
		// Reached after every handled case except Done, which has already left the screen.
		super.func_146284_a(button);
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
		this.func_146276_q_();
		
		// Drawn in order: list, then panel, then field, then title, with the buttons drawn last by
		// the base class.
		oreList.drawScreen(mouseX, mouseY, partialTicks);
		itemPanel.draw(mouseX, mouseY);
		oreNameField.func_146194_f();
		
		this.func_73732_a(client.field_71466_p, MBStrings.OREDICTIONARY, this.field_146294_l / 2, 8, 16777215);
		
		super.func_73863_a(mouseX,mouseY,partialTicks);
    }
	
	@Override
	public void func_73864_a(int mouseX, int mouseY, int button){
		// The field and the panel see each click before the base class checks the buttons.
		oreNameField.func_146192_a(mouseX, mouseY, button);
		itemPanel.mouseClicked(mouseX, mouseY, button);
		super.func_73864_a(mouseX, mouseY, button);
	}
	
	@Override
	protected void func_73869_a(char typedChar, int keyCode)
    {
		// Every key goes to the field and then the panel; the base key handler is not called.
		oreNameField.func_146201_a(typedChar, keyCode);
        itemPanel.keyTyped(typedChar, keyCode);
    }
}
