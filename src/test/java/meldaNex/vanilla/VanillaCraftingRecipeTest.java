/*
 * Checks how VanillaCraftingRecipe matches a 3x3 crafting grid and how its config string reads
 * back, in a world started with no config changes.
 */
package meldaNex.vanilla;

import static meldaNex.InGame.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;

import meldaNex.InGame;
import meldaNex.helpers.RecipeHelper;
import meldaNex.snippets.Base64Coder;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class VanillaCraftingRecipeTest
{
	@Before
	public void startWorld() throws Exception
	{
		start();
		worldStart();
	}

	private static boolean crafts(VanillaCraftingRecipe recipe, ItemStack... grid)
	{
		// Stacks fill the grid row by row from slot 0, and slots not given stay empty; slots 4 and
		// 5 are the middle and right cells of the middle row.
		InventoryCrafting inventory = new InventoryCrafting(3, 3);
		for (int i = 0; i < grid.length; i++)
			inventory.func_70299_a(i, grid[i]);
		return recipe.func_77569_a(inventory, null);
	}

	@Test
	public void shapedRecipeMatchesItsGridMovedAndMirrored()
	{
		ItemStack log = stack("Oak Wood");
		ItemStack planks = stack("Oak Wood Planks");
		VanillaCraftingRecipe recipe = RecipeHelper.castToVCR(new ShapedRecipes(2, 1, new ItemStack[] { log, planks }, stack("Stick")));
		assertTrue(crafts(recipe, log, planks));
		// The same two stacks moved to the middle row still match.
		assertTrue(crafts(recipe, null, null, null, null, log, planks));
		// Swapped left to right, which is the mirror of a one-row recipe, still matches.
		assertTrue(crafts(recipe, planks, log));
		assertFalse(crafts(recipe, log, log));
		assertFalse(crafts(recipe, log, planks, planks));
		assertFalse(crafts(recipe, log, stack("Spruce Wood Planks")));
		// The anonymous subclass checks that a subclass of ShapedOreRecipe is still converted.
		VanillaCraftingRecipe sticks = RecipeHelper.castToVCR(new ShapedOreRecipe(stack("Stick"), 1, 2, "plankWood", "plankWood") {}); // a mod's subclass
		// Slots 1 and 4 are the top middle and centre cells: a vertical pair of two different
		// planks, each under plankWood.
		assertTrue(crafts(sticks, null, planks, null, null, stack("Birch Wood Planks")));
		assertFalse(crafts(sticks, null, planks, null, null, log));
	}

	@Test
	public void shapelessOreRecipeTakesEachStackOfItsOre()
	{
		VanillaCraftingRecipe recipe = RecipeHelper.castToVCR(new ShapelessOreRecipe(stack("Wooden Button"), "plankWood"));
		assertTrue(crafts(recipe, null, null, stack("Birch Wood Planks")));
		assertFalse(crafts(recipe, stack("Birch Wood")));
		// An extra stack fails the one-ingredient recipe, and so does an empty grid.
		assertFalse(crafts(recipe, stack("Birch Wood Planks"), stack("Oak Wood Planks")));
		assertFalse(crafts(recipe));
	}

	@Test
	public void configStringReadsBackEqualAndRefusesOtherClasses() throws Exception
	{
		for (Object each : CraftingManager.func_77594_a().func_77592_b())
		{
			VanillaCraftingRecipe recipe = RecipeHelper.castToVCR(each);
			assertTrue(VanillaCraftingRecipe.compareVCRs(recipe, VanillaCraftingRecipe.fromConfigString(recipe.toConfigString())));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// A serialized File, encoded the way a config string is, must read back as null rather
		// than as a recipe.
		out.writeObject(new File("config"));
		out.close();
		assertNull(VanillaCraftingRecipe.fromConfigString(new String(Base64Coder.encode(bytes.toByteArray()))));
	}
}
