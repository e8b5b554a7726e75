// Stand-in for Minecraft's CraftingManager: the game's recipe list, with a few vanilla-like recipes
// registered at start, some of them Forge ore recipes.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public class CraftingManager {
	private static final CraftingManager instance = new CraftingManager();
	private final List recipes = new ArrayList();

	/**
	 * Recipes stay in the order added here; the game's constructor instead sorts its list, shaped
	 * recipes ahead of shapeless ones.
	 */
	private CraftingManager() {
		ItemStack log = new ItemStack(Item.func_150899_d(0), 1, 0);
		ItemStack planks = new ItemStack(Item.func_150899_d(1), 1, 0);
		ItemStack ingot = new ItemStack(Item.func_150899_d(3), 1, 0);
		ItemStack block = new ItemStack(Item.func_150899_d(4), 1, 0);
		String wood = "plankWood";
		recipes.add(new ShapedRecipes(1, 1, new ItemStack[] { log }, new ItemStack(Item.func_150899_d(1), 4, 0)));
		recipes.add(new ShapedRecipes(2, 2, new ItemStack[] { planks, planks, planks, planks },
				new ItemStack(Item.func_150899_d(6), 1, 0)));
		recipes.add(new ShapedRecipes(3, 3, new ItemStack[] { ingot, ingot, ingot, ingot, ingot, ingot, ingot, ingot,
				ingot }, block));
		recipes.add(new ShapelessRecipes(new ItemStack(Item.func_150899_d(3), 9, 0), Arrays.asList(block)));
		recipes.add(new ShapedOreRecipe(new ItemStack(Item.func_150899_d(2), 4, 0), 1, 2, wood, wood));
		recipes.add(new ShapedOreRecipe(new ItemStack(Item.func_150899_d(5), 1, 0), 3, 3, wood, wood, wood, wood, null,
				wood, wood, wood, wood));
		recipes.add(new ShapelessOreRecipe(new ItemStack(Item.func_150899_d(7), 1, 0), wood));
	}

	public static CraftingManager func_77594_a() {
		return instance;
	}

	public List func_77592_b() {
		return recipes;
	}
}
