package meldaNex.vanilla.extended;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import meldaNex.helpers.OreDictHelper;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * A dictionary stack: one ingredient or result, which is either an item stack (item id, damage, size),
 * an ore dictionary entry (its name stands for every stack under it), or empty.<br>
 * It holds no game object, so that it can be written inside a VanillaCraftingRecipe.
 */
public class DictStack implements Serializable
{
	private static final long	serialVersionUID	= -3184212283645437541L;
	public int					stackSize;
	private int					itemID				= -1;
	private int					itemDamage;
	private String				oreName;

	/**
	 * Creates an empty stack.
	 */
	public DictStack()
	{
	}

	public DictStack(ItemStack stack)
	{
		if (stack != null && stack.func_77973_b() != null)
		{
			itemID = Item.func_150891_b(stack.func_77973_b());
			itemDamage = stack.func_77960_j();
			stackSize = stack.field_77994_a;
		}
	}

	public DictStack(Item item, int size, int damage)
	{
		this(item == null ? null : new ItemStack(item, size, damage));
	}

	public DictStack(String oreName, int size, int damage)
	{
		this.oreName = oreName;
		stackSize = size;
		itemDamage = damage;
	}

	/**
	 * Turns what a recipe's input may hold into a DictStack: null, an ItemStack, an ore name,
	 * the stack list that Forge's ore recipes hold for an ore, or a DictStack.
	 */
	public static DictStack normalize(Object in)
	{
		if (in instanceof DictStack)
			return ((DictStack) in).clone();
		if (in instanceof ItemStack)
			return new DictStack((ItemStack) in);
		if (in instanceof String)
			return new DictStack((String) in, 1, 0);
		if (in instanceof List)
			for (String each : OreDictionary.getOreNames())
				if (OreDictionary.getOres(each) == in)
					return new DictStack(each, 1, 0);
		return new DictStack();
	}

	public boolean isNull()
	{
		return oreName == null && itemID < 0;
	}

	public boolean isItem()
	{
		return oreName == null && itemID >= 0;
	}

	public int getID()
	{
		return itemID;
	}

	public int getItemDamage()
	{
		return itemDamage;
	}

	/**
	 * @return the item's name, the ore name, or "" when empty.
	 */
	public String getDisplayName()
	{
		if (isItem())
			return asItemStack().func_82833_r();
		return oreName == null ? "" : oreName;
	}

	/**
	 * @return the item stack, a copy of the first stack under an ore, or null when empty.
	 */
	public ItemStack asItemStack()
	{
		if (isNull())
			return null;
		if (isItem())
			return new ItemStack(Item.func_150899_d(itemID), stackSize, itemDamage);
		ItemStack first = getOresAsItemStacks().get(0).func_77946_l();
		first.field_77994_a = stackSize;
		return first;
	}

	/**
	 * @return the stacks under an ore, as OreDictHelper holds them; none for an item.
	 */
	public List<DictStack> getOres()
	{
		if (oreName == null)
			return new ArrayList<DictStack>();
		return OreDictHelper.getOres(OreDictHelper.getOreID(oreName));
	}

	public List<ItemStack> getOresAsItemStacks()
	{
		if (oreName == null)
			return new ArrayList<ItemStack>();
		return OreDictHelper.getOresAsItemStacks(OreDictHelper.getOreID(oreName));
	}

	/**
	 * @return the key of this stack in the screens' maps: one per item and damage, or per ore name.
	 */
	public String asIndex()
	{
		return oreName != null ? oreName : itemID + ":" + itemDamage;
	}

	/**
	 * @return this stack as one token without spaces, read back by fromConfigString.
	 */
	public String toConfigString()
	{
		return itemID + ":" + itemDamage + ":" + stackSize + (oreName == null ? "" : ":" + oreName);
	}

	public static DictStack fromConfigString(String in)
	{
		String[] segs = in.split(":", 4);
		DictStack ret = new DictStack(segs.length > 3 ? segs[3] : null, Integer.parseInt(segs[2]), Integer.parseInt(segs[1]));
		ret.itemID = Integer.parseInt(segs[0]);
		return ret;
	}

	/**
	 * Equal, stack size included.
	 */
	public boolean amIEqualTo(DictStack other)
	{
		return amIEqualTo(other, 0);
	}

	/**
	 * @param level
	 *            - 0 compares the stack sizes too, 1 or more only what the stacks are.
	 */
	public boolean amIEqualTo(DictStack other, int level)
	{
		return itemID == other.itemID && itemDamage == other.itemDamage && Objects.equals(oreName, other.oreName)
				&& (level > 0 || stackSize == other.stackSize);
	}

	/**
	 * Whether a grid stack of any size fills this slot: an ore takes each stack under it, an empty slot only an
	 * empty cell.
	 */
	public boolean amIEqualTo(ItemStack stack)
	{
		if (stack == null)
			return isNull();
		return isStackInMe(new DictStack(stack));
	}

	/**
	 * Whether the stack is this one, or one of this ore's stacks; sizes aside.
	 */
	public boolean isStackInMe(DictStack stack)
	{
		if (amIEqualTo(stack, 1))
			return true;
		for (DictStack each : getOres())
			if (each.amIEqualTo(stack, 1))
				return true;
		return false;
	}

	@Override
	public DictStack clone()
	{
		return fromConfigString(toConfigString());
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof DictStack && amIEqualTo((DictStack) other);
	}

	@Override
	public int hashCode()
	{
		return toConfigString().hashCode();
	}
}
