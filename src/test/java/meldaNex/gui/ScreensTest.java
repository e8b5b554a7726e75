/*
 * Drives the mod's screens by clicks and keys, then checks the config lines they write, the name
 * list and its colours, and what world start makes of the result. The shared setup opens the mod
 * menu from the main menu before each test.
 */
package meldaNex.gui;

import static meldaNex.InGame.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import meldaNex.InGame;
import meldaNex.helpers.RecipeHelper;
import meldaNex.vanilla.VanillaCraftingRecipe;
import meldaNex.lib.MBColors;
import meldaNex.lib.MBStrings;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class ScreensTest
{
	private File config;

	@Before
	public void openModMenu() throws Exception
	{
		config = start();
		click(1, 1); // the main menu's "mB" button
	}

	/**
	 * Rows are 10 pixels high from y 16 and are clicked in their middle; the name at index 3 is
	 * clicked at y 51. The click goes through drawing, because the list reads the mouse there.
	 */
	private void selectOre(String name) throws Exception
	{
		List<String> names = field(screen(), GMBOreDict.class, "oreNames");
		clickDrawn(20, 16 + 10 * names.indexOf(name) + 5);
	}

	private void clickItem(int index) throws Exception
	{
		// Item cells are 20 pixels wide, starting 10 pixels inside the panel on row y 40; on a
		// 400-wide screen the panel starts at 116, so index 5 is clicked at x 226.
		int panelLeft = screen().field_146294_l / 4 + 16;
		click(panelLeft + 10 + 20 * index, 40);
	}

	private void name(String typed) throws Exception
	{
		// The field is 12 pixels high from 58 above the bottom edge, so 55 above the bottom lands
		// inside it.
		click(10, screen().field_146295_m - 55); // the name field
		// Key code 14 is LWJGL's backspace, so up to ten old characters are erased before the new
		// text is typed.
		type("xxxxxxxxxx", 14);
		type(typed, 0);
	}

	private String line(String change, String ore, String item)
	{
		// Builds a config line of the form change, ore name, THIS, then the stack's config string.
		return change + " " + ore + " THIS " + new DictStack(stack(item)).toConfigString();
	}

	@Test
	public void modMenuOpensEachEditorAndGoesBack() throws Exception
	{
		GuiScreen modMenu = screen();
		assertTrue(modMenu instanceof GMBMain);
		clickButton(MBStrings.OREDICTIONARY);
		assertTrue(screen() instanceof GMBOreDict);
		clickButton("Done");
		// assertSame shows that Done goes back to the very menu instance each editor was opened
		// from.
		assertSame(modMenu, screen());
		clickButton(MBStrings.RECIPIFY);
		assertTrue(screen() instanceof GMBRecipify);
		clickButton("Done");
		assertSame(modMenu, screen());
		clickButton("Done");
		assertTrue(screen() instanceof Main.MainMenu);
	}

	@Test
	public void markedItemsAreSavedUnderTheOreName() throws Exception
	{
		clickButton(MBStrings.OREDICTIONARY);
		selectOre("plankWood");
		clickItem(0); // Oak Wood, to add
		clickItem(8); // Stick, to add
		clickItem(5); // Spruce Wood Planks, in the ore, to remove
		clickButton("Save");
		String lines = lines(config).toString();
		assertTrue(lines, lines.contains("=" + line("ADDTO", "plankWood", "Oak Wood")));
		assertTrue(lines, lines.contains("=" + line("ADDTO", "plankWood", "Stick")));
		assertTrue(lines, lines.contains("=" + line("DELFROM", "plankWood", "Spruce Wood Planks")));
		// Planks already in the ore that were not clicked get no line.
		assertFalse(lines, lines.contains("Oak Wood Planks"));
	}

	@Test
	public void newDeletedAndRenamedOreNamesReachTheConfigAndTheList() throws Exception
	{
		clickButton(MBStrings.OREDICTIONARY);
		name("gemRuby");
		clickButton("New");
		selectOre("stickWood");
		clickButton("Delete");
		clickItem(0);
		clickButton("Save"); // nothing is selected after a delete
		selectOre("ingotIron");
		name("ingotSteel");
		clickButton("Rename");

		List<String> lines = lines(config);
		// ODNC lines are numbered in the order the actions happened.
		assertTrue(lines.toString(), lines.containsAll(Arrays.asList("ODNC1=NEW gemRuby", "ODNC2=DEL stickWood",
				"ODNC3=MOD ingotIron TO ingotSteel")));
		Map<String, Integer> colors = field(screen(), GMBOreDict.class, "oreColors");
		// New names and names renamed to are marked added, a deleted name removed, and a name
		// renamed away deleted; untouched names keep the included colour.
		assertEquals(MBColors.ADDED_OBJECT, (int) colors.get("gemRuby"));
		assertEquals(MBColors.REMOVED_OBJECT, (int) colors.get("stickWood"));
		assertEquals(MBColors.DELETED_OBJECT, (int) colors.get("ingotIron"));
		assertEquals(MBColors.ADDED_OBJECT, (int) colors.get("ingotSteel"));
		assertEquals(MBColors.INCLUDED_STRING, (int) colors.get("plankWood"));

		clickButton("Done");
		clickButton("Done");
		click(1, 1); // the main menu loads the changes not yet applied
		clickButton(MBStrings.OREDICTIONARY);
		List<String> names = field(screen(), GMBOreDict.class, "oreNames");
		assertTrue(names.contains("gemRuby"));
		assertFalse(names.contains("stickWood"));
		// The Save after the delete had no selection, so no item line was written under stickWood.
		assertFalse(lines.toString(), lines.toString().contains("stickWood THIS"));
	}

	@Test
	public void renamedOreNameKeepsItsItemsAtWorldStart() throws Exception
	{
		clickButton(MBStrings.OREDICTIONARY);
		selectOre("plankWood");
		clickItem(0); // Oak Wood, to add
		clickItem(5); // Spruce Wood Planks, to remove
		clickButton("Save");
		name("plankOak");
		clickButton("Rename");
		clickButton("Done");
		clickButton("Done");
		click(1, 1);
		clickButton(MBStrings.OREDICTIONARY);
		List<String> names = field(screen(), GMBOreDict.class, "oreNames");
		assertTrue(names.contains("plankOak"));
		assertFalse(names.contains("plankWood"));

		worldStart();
		assertFalse(Arrays.asList(OreDictionary.getOreNames()).contains("plankWood"));
		List<String> items = new ArrayList<String>();
		for (ItemStack each : OreDictionary.getOres("plankOak"))
			items.add(each.func_82833_r());
		// Four stacks: the original planks minus Spruce, plus Oak Wood. A set is compared because
		// their order is not checked here.
		assertEquals(4, items.size());
		assertEquals(new HashSet<String>(Arrays.asList("Oak Wood Planks", "Birch Wood Planks", "Jungle Wood Planks",
				"Oak Wood")), new HashSet<String>(items));
	}

	@Test
	public void renamingTwiceKeepsTheItemsUnderTheLastName() throws Exception
	{
		clickButton(MBStrings.OREDICTIONARY);
		name("gemRuby");
		clickButton("New");
		selectOre("plankWood");
		name("plankOak");
		clickButton("Rename");
		name("gemRuby");
		clickButton("New"); // cancels the first New: an empty line before the rename's line
		name("plankBirch");
		clickButton("Rename");
		clickItem(0); // Oak Wood, to add
		clickButton("Save");
		// Both renames end up in one line, from the original name to the last one.
		assertTrue(lines(config).toString(), lines(config).contains("ODNC2=MOD plankWood TO plankBirch"));

		worldStart();
		List<String> names = Arrays.asList(OreDictionary.getOreNames());
		assertFalse(names.toString(), names.contains("plankWood") || names.contains("plankOak"));
		// Five stacks: the four original planks, since none was removed here, plus Oak Wood
		// appended at index 4.
		assertEquals(5, OreDictionary.getOres("plankBirch").size());
		assertEquals("Oak Wood", OreDictionary.getOres("plankBirch").get(4).func_82833_r());
	}

	@Test
	public void restoreCancelsASavedRemoval() throws Exception
	{
		clickButton(MBStrings.OREDICTIONARY);
		selectOre("plankWood");
		clickItem(5);
		clickButton("Save");
		// Selecting again reloads the panel from the saved differences, so Restore sees Spruce as
		// removed.
		selectOre("plankWood");
		clickButton("Restore");
		String lines = lines(config).toString();
		assertTrue(lines, lines.contains("ODOC1=EMPTY"));
		assertFalse(lines, lines.contains("DELFROM"));
	}

	@Test
	public void recipeEditedInRecipifyIsSavedAndAppliedAtWorldStart() throws Exception
	{
		clickButton(MBStrings.RECIPIFY);
		click(150, 50); // the first recipe: Oak Wood Planks from Oak Wood
		click(20, 40); // takes Oak Wood from the item panel
		click(208, 68); // puts it in the second slot
		click(359, 141); // Save
		// Saving an edited existing recipe writes a MOD line for it.
		assertTrue(lines(config).toString().contains("REC1=MOD "));
		worldStart();
		VanillaCraftingRecipe recipe = RecipeHelper.castToVCR(CraftingManager.func_77594_a().func_77592_b().get(0));
		// Filling the second slot widens the recipe to 2.
		assertEquals(2, recipe.getRecipeWidth());
		assertEquals("Oak Wood", recipe.getItemSlot(1).getDisplayName());
	}

	@Test
	public void cancelOnANewRecipeLeavesTheRecipesAsTheyWere() throws Exception
	{
		clickButton(MBStrings.RECIPIFY);
		List<VanillaCraftingRecipe> shown = new ArrayList<VanillaCraftingRecipe>(
				InGame.<List<VanillaCraftingRecipe>> field(screen(), GMBRecipify.class, "recipesSearch"));
		clickButton("New Recipe");
		click(356, 102); // the empty output slot
		click(321, 141); // Cancel
		// Cancel closes the editing panel without writing a recipe line or changing the search
		// results.
		assertNull(field(screen(), GMBRecipify.class, "editingPanel"));
		assertEquals(shown, field(screen(), GMBRecipify.class, "recipesSearch"));
		assertFalse(lines(config).toString().contains("REC"));
	}

	@Test
	public void searchFindsAStackAfterAnEmptyCell() throws Exception
	{
		clickButton(MBStrings.RECIPIFY);
		clickButton("New Recipe");
		click(20, 80); // takes Stick from the item panel
		click(208, 106); // puts it in the centre: a 2x2 recipe whose first cell is empty
		click(80, 80); // Chest
		click(356, 102); // as the output
		click(359, 141); // Save
		click(20, 80);
		click(125, 71); // Stick into the search panel
		List<VanillaCraftingRecipe> found = field(screen(), GMBRecipify.class, "recipesSearch");
		// The Stick search must match the new recipe even though its first cell is empty.
		assertEquals(2, found.size()); // the sticks recipe and the new one
		assertEquals("Chest", found.get(1).getOutputItem().getDisplayName());
	}
}
