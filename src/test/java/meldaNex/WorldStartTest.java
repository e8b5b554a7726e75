/*
 * Checks that saved recipe and ore changes reach the game's lists only when the world-start event
 * fires, and that changes undone before then leave the list as it was.
 */
package meldaNex;

import static meldaNex.InGame.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meldaNex.helpers.ConfigHelper;
import meldaNex.helpers.RecipeHelper;
import meldaNex.vanilla.VanillaCraftingRecipe;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class WorldStartTest
{
	@Test
	public void worldStartAppliesSavedRecipeAndOreChanges() throws Exception
	{
		start();
		List<VanillaCraftingRecipe> expected = RecipeHelper.castToVanillaCraftingRecipe(CraftingManager.func_77594_a().func_77592_b());
		// Removing index 1 shifts the list, so block, read at index 1 afterwards, was third in the
		// game's list; expected now follows the order after the deletion.
		VanillaCraftingRecipe table = expected.remove(1);
		VanillaCraftingRecipe block = expected.get(1);
		VanillaCraftingRecipe modded = block.clone();
		modded.setOutput(stack("Chest"));
		expected.set(1, modded);
		VanillaCraftingRecipe added = new VanillaCraftingRecipe(stack("Chest"), Arrays.<Object> asList(stack("Oak Wood")), true);
		expected.add(added);
		// Each call pairs an old and a new recipe: a null old adds the new one, a null new deletes
		// the old one, and both replace one with the other.
		MeldaNex.saveRecipeChanges(null, added);
		MeldaNex.saveRecipeChanges(table, null);
		MeldaNex.saveRecipeChanges(block, modded);
		ConfigHelper.addOres("plankWood", Arrays.asList(new DictStack(stack("Oak Wood"))));
		ConfigHelper.deleteOres("plankWood", Arrays.asList(new DictStack(stack("Spruce Wood Planks"))));

		worldStart();

		List<?> recipes = CraftingManager.func_77594_a().func_77592_b();
		assertEquals(expected.size(), recipes.size());
		for (int i = 0; i < recipes.size(); i++)
			assertTrue("recipe " + i, VanillaCraftingRecipe.compareVCRs(expected.get(i), RecipeHelper.castToVCR(recipes.get(i))));
		List<String> planks = new ArrayList<String>();
		for (ItemStack each : OreDictionary.getOres("plankWood"))
			planks.add(each.func_82833_r());
		// Spruce planks are gone, the other planks keep their order, and Oak Wood is appended
		// last.
		assertEquals(Arrays.asList("Oak Wood Planks", "Birch Wood Planks", "Jungle Wood Planks", "Oak Wood"), planks);
	}

	@Test
	public void aRecipeChangeUndoneBeforeWorldStartLeavesTheListAsItWas() throws Exception
	{
		File config = start();
		// A copy is taken, so the later comparison is against the list as it was before world
		// start.
		List<?> recipes = new ArrayList<Object>(CraftingManager.func_77594_a().func_77592_b());
		VanillaCraftingRecipe table = RecipeHelper.castToVCR(recipes.get(1));
		VanillaCraftingRecipe added = new VanillaCraftingRecipe(stack("Chest"), Arrays.<Object> asList(stack("Oak Wood")), true);
		MeldaNex.saveRecipeChanges(null, added);
		MeldaNex.saveRecipeChanges(added, null);
		MeldaNex.saveRecipeChanges(table, null);
		MeldaNex.saveRecipeChanges(null, table);
		// Adding and then deleting the same recipe leaves its line as EMPTY, and putting back a
		// deleted recipe leaves no DEL line.
		assertTrue(lines(config).contains("REC1=EMPTY"));
		assertFalse(lines(config).toString().contains("DEL"));
		worldStart();
		assertEquals(recipes, CraftingManager.func_77594_a().func_77592_b());
	}
}
