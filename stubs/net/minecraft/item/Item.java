// Stand-in for Minecraft's Item and its registry: the game's start registers a few vanilla-like items,
// each with the display names of its subtypes (damage values). An item's id is its place in the registry.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.creativetab.CreativeTabs;

public class Item {
	public static final List<Item> field_150901_e = new ArrayList<Item>();

	static { // ids 0 log, 1 planks, 2 stick, 3 iron ingot, 4 iron block, 5 chest, 6 crafting table, 7 button
		new Item("Oak Wood", "Spruce Wood", "Birch Wood", "Jungle Wood");
		new Item("Oak Wood Planks", "Spruce Wood Planks", "Birch Wood Planks", "Jungle Wood Planks");
		new Item("Stick");
		new Item("Iron Ingot");
		new Item("Block of Iron");
		new Item("Chest");
		new Item("Crafting Table");
		new Item("Wooden Button");
	}

	private final String[] names;

	private Item(String... names) {
		this.names = names;
		field_150901_e.add(this);
	}

	public static int func_150891_b(Item item) {
		return field_150901_e.indexOf(item);
	}

	public static Item func_150899_d(int id) {
		return id >= 0 && id < field_150901_e.size() ? field_150901_e.get(id) : null;
	}

	public void func_150895_a(Item item, CreativeTabs tab, List list) {
		for (int damage = 0; damage < names.length; damage++)
			list.add(new ItemStack(item, 1, damage));
	}

	public String func_77653_i(ItemStack stack) {
		return names[stack.func_77960_j() < names.length ? stack.func_77960_j() : 0];
	}
}
