// Stand-in for Minecraft's ShapelessRecipes: a list of stacks in any place of the grid, and its output.
// The game's own matching is not part of the stand-in: the mod never calls it.
package net.minecraft.item.crafting;

import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapelessRecipes implements IRecipe {
	public final List field_77579_b;
	private final ItemStack output;

	public ShapelessRecipes(ItemStack output, List items) {
		this.output = output;
		this.field_77579_b = items;
	}

	public boolean func_77569_a(InventoryCrafting inventory, World world) {
		throw new UnsupportedOperationException();
	}

	public ItemStack func_77572_b(InventoryCrafting inventory) {
		return output.func_77946_l();
	}

	public int func_77570_a() {
		return field_77579_b.size();
	}

	public ItemStack func_77571_b() {
		return output;
	}
}
