/*
 * Provides a screen for browsing and editing crafting recipes. At setup it collects every
 * registered crafting recipe and, when MeldaNex reports no push yet, replays the stored additions
 * and removals. It then pages the list through a grid of RecipeLayout panels. Placing stacks in
 * the search panel narrows the shown recipes to those containing all of them, and clicking a panel
 * opens its recipe alone for editing. recipesComplete is the master list and recipesSearch the
 * filtered view read by paging; a non-null editingPanel switches drawing, clicks and buttons into
 * editing mode, and doneEditing or deleteEditing write back and rebuild the view.
 */
package meldaNex.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import meldaNex.MeldaNex;
import meldaNex.gui.elements.generic.ItemPanel;
import meldaNex.gui.elements.generic.RecipeLayout;
import meldaNex.helpers.RecipeHelper;
import meldaNex.instances.recipelayouts.RecipeSearchLayout;
import meldaNex.lib.MBColors;
import meldaNex.vanilla.VanillaCraftingRecipe;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.crafting.CraftingManager;

import org.lwjgl.opengl.GL11;

public class GMBRecipify extends GuiScreen{

	private GuiScreen parent;
	
	private ItemPanel itemPanel;
	/**
	 * Display grid built by loadRecipePanels; its size is how many recipes one page shows.
	 */
	private List<RecipeLayout> recipePanel = new ArrayList();
	private RecipeSearchLayout searchPanel;
	
	/**
	 * Working list including unpushed changes; edits address it by index.
	 */
	private List<VanillaCraftingRecipe> recipesComplete = new ArrayList();
	/**
	 * Subset of recipesComplete matching the search, from which pages are filled.
	 */
	private List<VanillaCraftingRecipe> recipesSearch = new ArrayList();
	/**
	 * Index in recipesSearch of the next recipe to place; after filling 12 panels from the start
	 * it is 12.
	 */
	private int recipesDisplayOffset = 0;
	
	/**
	 * Stack carried by the mouse from the item panel to the editing or search panel; an empty
	 * DictStack means nothing is carried.
	 */
	private DictStack draggedStack = new DictStack();
	private RenderItem drawIcon = new RenderItem();
	
	public Minecraft client = Minecraft.func_71410_x();
	private GuiTextField itemMouseOver;
	
	/**
	 * Set once the final recipe of recipesSearch is placed; while set, forward paging does
	 * nothing.
	 */
	private boolean _lastPage = false;
	
	private RecipeLayout editingPanel;
	
	private GuiButton itemPanelSwitch;
	private GuiButton newRecipeButton;
	
	private int panelsTop;
	private int panelsLeft;
	/**
	 * Position in recipesComplete of the recipe being edited, or -1 for a new one; decides
	 * replace, append or remove when editing ends.
	 */
	private int baseRecipeIndex = -1; 
	
	/**
	 * The top and left given here are replaced with fixed values when the screen lays itself out.
	 */
	public GMBRecipify(GuiScreen prt, int top, int left){
		parent = prt;
		panelsTop = top;
		panelsLeft = left;
		
	}
	
	@Override
	public void func_73866_w_(){
		
		recipesDisplayOffset = 0;
		
		panelsTop = 40;
		panelsLeft = this.field_146294_l / 3;
		
		itemPanel = new ItemPanel(true, 10, 30, this.field_146294_l / 4 - 10, 3 * this.field_146295_m / 4);
		searchPanel = new RecipeSearchLayout(this.field_146294_l / 4 + 4, this.field_146295_m / 2 - 64);
		
		itemPanel.disableBorders();
		
		// The button ids are what the click handler switches on: -1 Done, 10 and 11 page, 20
		// toggles the item panel, 21 new or delete.
		this.field_146292_n.add(new GuiButton(-1, this.field_146294_l / 2 - 25, this.field_146295_m - 32, 50, 16, "Done"));
		this.field_146292_n.add(new GuiButton(10, this.field_146294_l - 45, 20, 30, 16, "↑    ↑"));
		this.field_146292_n.add(new GuiButton(11, this.field_146294_l - 45, this.field_146295_m - 50, 30, 16, "↓    ↓"));
		
		itemPanelSwitch = new GuiButton(20, 10, this.field_146295_m - 20, 100, 16, "Show OreDict");
		this.field_146292_n.add(itemPanelSwitch);
		
		newRecipeButton = new GuiButton(21, this.field_146294_l - 110, this.field_146295_m - 50, 60, 16, "New Recipe");
		this.field_146292_n.add(newRecipeButton);
		
		// Shows the id and name of the stack under the mouse, written by itemMouseOverDraw.
		itemMouseOver = new GuiTextField(client.field_71466_p, 3 * this.field_146294_l / 5, this.field_146295_m - 28, 150, 10);
		itemMouseOver.func_146180_a("");
		itemMouseOver.func_146193_g(MBColors.INCLUDED_OBJECT);
		itemMouseOver.func_146184_c(false);
		itemMouseOver.func_146203_f(25);
		
		
		// Panels must exist before updateDisplayedRecipes fills them.
		loadRecipePanels();
		
		recipesComplete = RecipeHelper.castToVanillaCraftingRecipe(CraftingManager.func_77594_a().func_77592_b());
		
		// Replay recipe changes that have not been pushed yet
		if(!MeldaNex.hasPushed()){
			// Each key is a recipe config string; true means added, false means removed.
			for(Map.Entry<String, Boolean> each : MeldaNex.getRecipeChanges().entrySet()){
				VanillaCraftingRecipe next = VanillaCraftingRecipe.fromConfigString(each.getKey());
				if(each.getValue()){
					recipesComplete.add(next);
				}else{
					VanillaCraftingRecipe rem = null;
					// The scan runs to the end and keeps the last match, so one stored removal
					// takes out one copy only.
					for(VanillaCraftingRecipe test : recipesComplete){
						if(VanillaCraftingRecipe.compareVCRs(test, next)){
							rem = test;
						}
					}
					if(rem != null)recipesComplete.remove(rem);
				}
			}
		}
		
		recipesSearch.clear();
		recipesSearch.addAll(recipesComplete);
		updateDisplayedRecipes();
	}
	
	/**
	 * After a fill the offset points past the current page, so stepping back two pages lands on
	 * the previous one: with 12 panels and offset 36, it becomes 12 and the refill shows recipes
	 * 12 to 23, clamped at 0.
	 */
	private void updateDisplayedRecipes(int dir){
		_lastPage = false;
		recipesDisplayOffset -= recipePanel.size() * 2;
		if(recipesDisplayOffset < 0)recipesDisplayOffset = 0;
		updateDisplayedRecipes();
	}
	
	/**
	 * Fills panels in order and advances the offset; panels past the end stay cleared. With 5
	 * recipes and 12 panels, five are filled and the flag is set after the fifth.
	 */
	private void updateDisplayedRecipes(){
		if(_lastPage)return;
		for(RecipeLayout each : recipePanel){
			each.clearRecipe();
			if(recipesDisplayOffset < recipesSearch.size()){
				each.setRecipe(recipesSearch.get(recipesDisplayOffset));
				recipesDisplayOffset++;
			}
			if(recipesDisplayOffset == recipesSearch.size()){
				_lastPage = true;
			}
		}
	}
	
	@Override
	protected void func_146284_a(GuiButton button){
		if(button.field_146124_l){
			switch(button.field_146127_k){
			case -1:
				// Returns at once so the parent screen takes over without the base handler
				// running.
				this.field_146297_k.func_147108_a(parent);
				return;
				
			case 20:
				itemPanelSwitch.field_146126_j = "Show " + itemPanel.switchDisplay();
				break;
				
			case 21:
				// The same button deletes while editing and otherwise opens an empty recipe.
				if(editingPanel != null){
					deleteEditing();
				}else{
					beginEditing(null);
				}
				break;
				
			case 10:
				// Paging is ignored while a recipe is open.
				if(editingPanel == null)updateDisplayedRecipes(-1);
				break;
			case 11:
				if(editingPanel == null)updateDisplayedRecipes();
				break;
			}
		}
		super.func_146284_a(button);
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
		this.func_146276_q_();
		
		// Panels draw relative to their own corner, so each is translated to its position; while
		// editing only the edit panel is drawn.
		if(editingPanel != null){
			GL11.glPushMatrix();
			GL11.glTranslatef(editingPanel.left, editingPanel.top, 0.0F);
			editingPanel.draw(mouseX,mouseY);
			GL11.glPopMatrix();
		}else{
			for(RecipeLayout each : recipePanel){
				GL11.glPushMatrix();
				GL11.glTranslatef(each.left, each.top, 0.0F);
				each.draw(mouseX,mouseY);
				GL11.glPopMatrix();
			}
		}
		
		searchPanel.draw(mouseX, mouseY);
		
		itemPanel.draw(mouseX, mouseY);
		
		itemMouseOverDraw(mouseX, mouseY);
		
		
		// Drawn after the panels at 0.8 scale so the carried stack sits on top at the cursor.
		if(!draggedStack.isNull()){
			GL11.glDisable(GL11.GL_LIGHTING);	
			GL11.glPushMatrix();
			GL11.glTranslatef(mouseX, mouseY, 0.0F);
			GL11.glScalef(0.8f, 0.8f, 0.0f);
			
			// Render errors are printed instead of thrown so the rest of the frame still draws.
			try{
				drawIcon.func_82406_b(client.field_71466_p, client.field_71446_o, draggedStack.asItemStack(), 0, 0);
				drawIcon.func_77021_b(client.field_71466_p, client.field_71446_o, draggedStack.asItemStack(), 0, 0);
			}catch(Exception e){
				System.out.println("Error while rendering: " + draggedStack + " " + draggedStack.getItemDamage());
			}
			GL11.glPopMatrix();
		}
		
		this.func_73732_a(Minecraft.func_71410_x().field_71466_p, "Recipe Editing", this.field_146294_l / 2, 8, 16777215);
		
		super.func_73863_a(mouseX,mouseY,partialTicks);
		
    }
	
	/**
	 * Checks recipe panels or the editing panel, then the item panel, then the search panel; the
	 * first non-empty stack wins, and the text is left unchanged when none is found.
	 */
	private void itemMouseOverDraw(int mouseX, int mouseY){
		DictStack mouseStack = new DictStack();
		if(editingPanel == null){
			for(RecipeLayout each : recipePanel){
				if(each.iHaveMouse(mouseX,mouseY)){
					mouseStack = each.getItemMouseOver(mouseX,mouseY);
					if(!mouseStack.isNull())break;
				}
			}
		}else if(editingPanel.iHaveMouse(mouseX, mouseY)){
			mouseStack = editingPanel.getItemMouseOver(mouseX,mouseY);
		}
		if(mouseStack.isNull()){
			mouseStack = itemPanel.getItemMouseOver(mouseX,mouseY);
		}	
		if(mouseStack.isNull()){
			mouseStack = searchPanel.getItemMouseOver(mouseX,mouseY);
		}
		if(!mouseStack.isNull()){
			itemMouseOver.func_146180_a(mouseStack.getID() + ": " + mouseStack.getDisplayName());
			itemMouseOver.func_146194_f();
		}
	}
	
	@Override
	public void func_73864_a(int mouseX, int mouseY, int button){
		if(button != 0)return;
		
		if(editingPanel == null){
			for(RecipeLayout each : recipePanel){
				if(each.iHaveMouse(mouseX, mouseY))beginEditing(each.getRecipe());
			}
		}else if(editingPanel.iHaveMouse(mouseX, mouseY)){
			// A carried stack goes into the slot under the mouse and the hand is emptied;
			// otherwise the click goes to the layout.
			if(!draggedStack.isNull()){
				editingPanel.setSlot(draggedStack,mouseX,mouseY);
				draggedStack = new DictStack();
			}else{
				editingPanel.mouseClicked(mouseX, mouseY, button, this);
			}
		}if(itemPanel.iHaveMouse(mouseX, mouseY)){
			draggedStack = itemPanel.getItemMouseOver(mouseX, mouseY).clone();
		}
		
		// Stacks are accepted only when not editing, and the search reruns at once.
		if(searchPanel.iHaveMouse(mouseX, mouseY) && searchPanel.editing){
			searchPanel.setStackAt(mouseX, mouseY, draggedStack);
			updateSearch();
			draggedStack = new DictStack();
		}
		
		itemPanel.mouseClicked(mouseX, mouseY, button);
		
		super.func_73864_a(mouseX, mouseY, button);
	}
	
	/**
	 * indexOf finds the first equal recipe; a null target leaves the index at -1, meaning a new
	 * recipe.
	 */
	private void beginEditing(VanillaCraftingRecipe target){
		searchPanel.editing = false;
		newRecipeButton.field_146126_j = "Delete";
		editingPanel = new RecipeLayout(panelsLeft, panelsTop);
		if(target != null){
			baseRecipeIndex = recipesComplete.indexOf(target);
			editingPanel.setRecipe(target);
		}
		editingPanel.beginEditing();
	}
	
	/**
	 * A recipe that had an index is removed and recorded through saveRecipeChanges with a null
	 * second argument; a new recipe is simply discarded.
	 */
	public void deleteEditing(){
		recipesDisplayOffset -= recipePanel.size();
		if(baseRecipeIndex >= 0){
			VanillaCraftingRecipe removed = recipesComplete.remove(this.baseRecipeIndex);
			MeldaNex.saveRecipeChanges(removed, null);
		}
		searchPanel.editing = true;
		newRecipeButton.field_146126_j = "New Recipe";
		editingPanel = null;
		updateSearch();
		baseRecipeIndex = -1;
	}
	
	/**
	 * Replaces the original at its index, or appends the layout's recipe if it has one.
	 */
	public void doneEditing(){
		recipesDisplayOffset -= recipePanel.size();
		if(baseRecipeIndex >= 0)recipesComplete.set(baseRecipeIndex, editingPanel.getRecipe());
		else if(editingPanel.getRecipe() != null)recipesComplete.add(editingPanel.getRecipe());
		searchPanel.editing = true;
		newRecipeButton.field_146126_j = "New Recipe";
		editingPanel = null;
		updateSearch();
		baseRecipeIndex = -1;
	}
	
	@Override
	protected void func_73869_a(char typedChar, int keyCode)
    {
        itemPanel.keyTyped(typedChar, keyCode);
    }
    
    // Keeps only the recipes that contain every stack placed in the search panel
    private void updateSearch(){
    	_lastPage = false;
    	List<DictStack> search = searchPanel.getItemSearch();
    	List<VanillaCraftingRecipe> searchList = new ArrayList();
    	List<VanillaCraftingRecipe> foundList = new ArrayList();
    	
    	searchList.addAll(recipesComplete);
    	
    	for(DictStack eachStack : search){
    		if(eachStack.isNull())continue;
    		for(VanillaCraftingRecipe each : searchList){
    			if(each.containsStack(eachStack)){
    				foundList.add(each);
    			}
    		}
    		searchList.clear();
    		searchList.addAll(foundList);
    		foundList.clear();
    	}
    	
    	recipesSearch.clear();
    	recipesSearch.addAll(searchList);
    	recipesDisplayOffset = 0;
    	updateDisplayedRecipes();
    }
	
	// Fills the screen with scaled recipe panels, row by row, until the height is used up
	public void loadRecipePanels(){
		recipePanel.clear();
		// The limits keep room for the buttons below and half a panel at the edges.
		int panelsMaxHeight = this.field_146295_m - 48 - RecipeLayout.bkgrdheight/2;
		int panelsMaxWidth = this.field_146294_l - 8 - RecipeLayout.bkgrdwidth/2;
		int panelHcount, panelWcount;
		
		panelHcount = panelsTop;
		panelWcount = panelsLeft;
		
		float scaling = 0.7f;
		
		int count = 0;
		// Always adds at least one panel; x advances by the scaled width, truncated to int, and
		// wraps to panelsLeft on a new row once past the width limit.
		while(true){
			recipePanel.add(new RecipeLayout(panelWcount, panelHcount));
			
			recipePanel.get(count).scaling = scaling;
			
			panelWcount += RecipeLayout.bkgrdwidth * scaling;
			
			if(panelWcount > panelsMaxWidth){
				panelWcount = panelsLeft;
				panelHcount += RecipeLayout.bkgrdheight * scaling;
			}
			
			
			// The check runs after the panel was placed at its old position, so every panel starts
			// within the limits.
			if(panelHcount > panelsMaxHeight)break;
			count++;
		}
	}
	
}
