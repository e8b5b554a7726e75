// Stand-in for Minecraft's ItemStack: an item, a damage value and a size. Like the game's, it has no equals.
package net.minecraft.item;

public final class ItemStack {
	public int field_77994_a;
	private final Item item;
	private final int damage;

	public ItemStack(Item item, int size, int damage) {
		this.item = item;
		this.field_77994_a = size;
		this.damage = damage;
	}

	public Item func_77973_b() {
		return item;
	}

	public int func_77960_j() {
		return damage;
	}

	public ItemStack func_77946_l() {
		return new ItemStack(item, field_77994_a, damage);
	}

	public static boolean func_77989_b(ItemStack a, ItemStack b) {
		if (a == null || b == null)
			return a == b;
		return a.field_77994_a == b.field_77994_a && a.item == b.item && a.damage == b.damage;
	}

	public String func_82833_r() {
		return item.func_77653_i(this);
	}
}
