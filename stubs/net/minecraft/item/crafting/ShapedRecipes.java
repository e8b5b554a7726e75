// Stand-in for Minecraft's ShapedRecipes: a width x height grid of stacks (null for an empty slot) and
// its output. The game's own matching is not part of the stand-in: the mod never calls it.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapedRecipes implements IRecipe {
	public final int field_77576_b;
	public final int field_77577_c;
	public final ItemStack[] field_77574_d;
	private final ItemStack output;

	public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output) {
		this.field_77576_b = width;
		this.field_77577_c = height;
		this.field_77574_d = items;
		this.output = output;
	}

	public boolean func_77569_a(InventoryCrafting inventory, World world) {
		throw new UnsupportedOperationException();
	}

	public ItemStack func_77572_b(InventoryCrafting inventory) {
		return output.func_77946_l();
	}

	public int func_77570_a() {
		return field_77576_b * field_77577_c;
	}

	public ItemStack func_77571_b() {
		return output;
	}
}
