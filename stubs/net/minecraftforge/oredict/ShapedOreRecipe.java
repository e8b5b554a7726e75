// Stand-in for Forge's ShapedOreRecipe: a width x height grid whose slots hold an ItemStack, null, or,
// for an ore name, the ore's live stack list from OreDictionary. The game's own matching is not part
// of the stand-in: the mod never calls it.
package net.minecraftforge.oredict;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapedOreRecipe implements IRecipe {
	private final ItemStack output;
	private final Object[] input;
	private int width;
	private int height;

	public ShapedOreRecipe(ItemStack result, int width, int height, Object... recipe) {
		this.output = result;
		this.width = width;
		this.height = height;
		this.input = new Object[recipe.length];
		for (int i = 0; i < recipe.length; i++)
			input[i] = recipe[i] instanceof String ? OreDictionary.getOres((String) recipe[i]) : recipe[i];
	}

	public Object[] getInput() {
		return input;
	}

	public boolean func_77569_a(InventoryCrafting inventory, World world) {
		throw new UnsupportedOperationException();
	}

	public ItemStack func_77572_b(InventoryCrafting inventory) {
		return output.func_77946_l();
	}

	public int func_77570_a() {
		return width * height;
	}

	public ItemStack func_77571_b() {
		return output;
	}
}
