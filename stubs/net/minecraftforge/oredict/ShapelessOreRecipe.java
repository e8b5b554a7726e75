// Stand-in for Forge's ShapelessOreRecipe: a list of ItemStacks or, for an ore name, the ore's live
// stack list from OreDictionary. The game's own matching is not part of the stand-in: the mod never calls it.
package net.minecraftforge.oredict;

import java.util.ArrayList;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapelessOreRecipe implements IRecipe {
	private final ItemStack output;
	private final ArrayList<Object> input = new ArrayList<Object>();

	public ShapelessOreRecipe(ItemStack result, Object... recipe) {
		this.output = result;
		for (Object each : recipe)
			input.add(each instanceof String ? OreDictionary.getOres((String) each) : each);
	}

	public ArrayList<Object> getInput() {
		return input;
	}

	public boolean func_77569_a(InventoryCrafting inventory, World world) {
		throw new UnsupportedOperationException();
	}

	public ItemStack func_77572_b(InventoryCrafting inventory) {
		return output.func_77946_l();
	}

	public int func_77570_a() {
		return input.size();
	}

	public ItemStack func_77571_b() {
		return output;
	}
}
