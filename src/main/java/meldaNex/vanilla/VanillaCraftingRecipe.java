package meldaNex.vanilla;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import meldaNex.snippets.Base64Coder;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Inputs always hold 9 entries in a 3-wide row-major grid, indexed x + y * 3, whatever recipeWidth
 * is. Width and height only mark the area in use.
 */
public class VanillaCraftingRecipe implements Serializable, IRecipe
{
	private static final long				serialVersionUID		= 9098937338882532220L;
	private static final int				MAX_CRAFT_GRID_WIDTH	= 3;
	private static final int				MAX_CRAFT_GRID_HEIGHT	= 3;
	private DictStack[]						inputs					= new DictStack[9];
	private DictStack						output;
	private int								recipeWidth;
	private int								recipeHeight;
	private boolean							shapeless				= false;

	public VanillaCraftingRecipe(ItemStack result, List<Object> items, boolean shapeless)
	{
		this(result, items, shapeless, MAX_CRAFT_GRID_WIDTH, MAX_CRAFT_GRID_HEIGHT);
	}

	public VanillaCraftingRecipe(ItemStack result, List<Object> items, boolean shapeless, int recipeWidth, int recipeHeight)
	{
		output = new DictStack(result);
		List<DictStack> inputItems = new ArrayList();
		for (Object in : items)
			inputItems.add(DictStack.normalize(in));
		this.shapeless = shapeless;
		
		// When every non-null entry of a 9-entry list matches the first and has stack size 9, each
		// is reset to size 1. Nine stacks of 9 become nine stacks of 1.
		if (inputItems.size() == 9)
		{
			boolean needFix = true;
			DictStack target = inputItems.get(0);
			for (DictStack each : inputItems)
			{
				if (each != null && (each.stackSize != 9 || !target.amIEqualTo(each)))
					needFix = false;
			}
			if (needFix)
			{
				for (DictStack each : inputItems)
				{
					each.stackSize = 1;
				}
			}

		}
		// Slots start as empty DictStacks rather than null, so the isNull() checks further down
		// never meet a null slot.
		for (int i = 0; i < inputs.length; i++)
		{
			inputs[i] = new DictStack();
		}

		this.recipeWidth = recipeWidth;
		this.recipeHeight = recipeHeight;

		if (!shapeless)
		{
			if (inputItems.size() == 9)
			{
				int count = 0;
				for (DictStack each : inputItems)
				{
					inputs[count++] = each;
				}
			}
			else
			{
				int countX = 0;
				int countY = 0;
				for (DictStack each : inputItems)
				{

					// Rows wrap at recipeWidth but are stored 3 wide. A 2-wide list of 4 items
					// fills slots 0, 1, 3 and 4.
					inputs[countX + (countY * MAX_CRAFT_GRID_WIDTH)] = each;
					Logger(countX + "/" + countY + " " + each.getDisplayName() + " ");
					countX++;
					if (countX >= recipeWidth)
					{
						countX = 0;
						countY++;
					}
				}
			}
		}
		else
		{
			// Shapeless items keep their list order in slots 0..n-1.
			int count = 0;
			for (DictStack each : inputItems)
			{
				inputs[count++] = each;
			}
		}
	}

	/**
	 * Prints only when the output ID is 462; all other recipes stay silent.
	 */
	private void Logger(String out)
	{
		if (output.getID() == 462)
		{
			System.out.print(out);
		}
	}

	/**
	 * Creates an empty, shaped 3x3 recipe.
	 */
	public VanillaCraftingRecipe()
	{
		output = new DictStack();
		recipeWidth = MAX_CRAFT_GRID_WIDTH;
		recipeHeight = MAX_CRAFT_GRID_HEIGHT;
		for (int i = 0; i <= 8; i++)
		{
			inputs[i] = new DictStack();
		}
		this.shapeless = false;
	}

	/**
	 * Set an item slot with an oreDictionary Ingredient.
	 * 
	 * @param oreDict
	 *            - name
	 * @param slot
	 *            - slot
	 * @return if the slot was a valid slot or not.
	 */
	public boolean setItemSlot(String oreDict, int slot)
	{
		return setItemSlot(new DictStack(oreDict, 1, 0), slot);
	}

	/**
	 * Sets an item in a slot with a normal ingredient.
	 * 
	 * @param stack
	 *            - the stack
	 * @param slot
	 *            - the slot.
	 * @return If the slot was valid or not.
	 */
	public boolean setItemSlot(ItemStack stack, int slot)
	{
		return setItemSlot(new DictStack(stack), slot);
	}

	/**
	 * Really sets an item in a slot.
	 * 
	 * @param input
	 *            - the dictStack.
	 * @param slot
	 *            - the slot.
	 * @return if the slot was valid.
	 */
	public boolean setItemSlot(DictStack input, int slot)
	{
		if (slot > 8)
		{
			return false;
		}
		// This changes the caller's object: the stack size becomes 1 whatever it was.
		input.stackSize = 1;
		inputs[slot] = input;
		return true;
	}

	/**
	 * Sets a slot to an empty stack.
	 * 
	 * @param slot
	 *            - the slot.
	 */
	public void clearItemSlot(int slot)
	{
		if (slot > 8)
			return;
		inputs[slot] = new DictStack();
	}

	/**
	 * Sets the output with an ItemStack.
	 * 
	 * @param stk
	 */
	public void setOutput(ItemStack stk)
	{
		output = new DictStack(stk);
	}

	/**
	 * Sets the output with a dictStack.
	 * 
	 * @param stk
	 */
	public void setOutput(DictStack stk)
	{
		output = stk;
	}

	public DictStack getItemSlot(int x, int y)
	{
		// The bounds check uses recipeWidth, but the index uses the 3-wide layout.
		if (x + (y * recipeWidth) < (recipeWidth * recipeHeight))
		{
			return inputs[x + (y * MAX_CRAFT_GRID_WIDTH)];
		}
		else
		{
			return new DictStack();
		}
	}

	/**
	 * Returns the Dictionary Stack at a given location.
	 * 
	 * @param slot
	 *            - the Slot.
	 * @return The DictStack in that slot, or an empty DictStack if the slot is out of bounds.
	 */
	public DictStack getItemSlot(int slot)
	{
		if (slot >= recipeWidth * recipeHeight)
		{
			return new DictStack();
		}
		// A shaped slot counts within the recipe width and is mapped to the grid. At width 2, slot
		// 3 becomes (1,1), which is inputs[4].
		return shapeless ? inputs[slot] : getItemSlot(slot % recipeWidth, slot / recipeWidth);
	}

	/**
	 * Gets the output item.
	 * 
	 * @return The output DictionaryStack.
	 */
	public DictStack getOutputItem()
	{
		return output;
	}

	/**
	 * Gets the recipe width
	 * 
	 * @return
	 */
	public int getRecipeWidth()
	{
		return recipeWidth;
	}

	/**
	 * Gets the recipe height
	 * 
	 * @return
	 */
	public int getRecipeHeight()
	{
		return recipeHeight;
	}

	/**
	 * Tests to see if this item is in this recipe, for removal purposes.
	 * 
	 * @param testStack
	 *            - the testing itemstack.
	 * @return
	 */
	public boolean containsStack(DictStack testStack)
	{
		for (int count = 0; count < recipeWidth * recipeHeight; count++)
		{
			DictStack each = getItemSlot(count);
			if (each.isNull())
			{
				continue;
			}
			if (each.isStackInMe(testStack))
			{
				return true;
			}
		}
		if (output.isStackInMe(testStack))
			return true;
		return false;
	}

	/**
	 * Converts this entire recipe to a base 64 string, uses Java Serialization!
	 * 
	 * @return the encoded string.
	 */
	public String toConfigString()
	{
		// On an IOException the stack trace is printed, and whatever bytes were written are still
		// encoded.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(this);
			oos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new String(Base64Coder.encode(baos.toByteArray()));
	}

	/**
	 * Reads a base64 string and converts it to a Vanilla Crafting Recipe. If it fails, returns null.
	 * 
	 * @param source
	 *            - the source String.
	 * @return VanillaCraftingRecipe or null.
	 */
	public static VanillaCraftingRecipe fromConfigString(String source)
	{
		byte[] data = Base64Coder.decode(source);
		VanillaCraftingRecipe ret = null;
		try
		{
			// Only classes accepted by isConfigClass may be resolved and proxies are refused, so
			// config text can build nothing else.
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))
			{
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					if (!isConfigClass(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "Unexpected class in recipe data");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
				{
					throw new InvalidClassException("Unexpected proxy class in recipe data");
				}
			};
			// A ClassCastException is not caught; only IOException and ClassNotFoundException
			// leave null.
			ret = (VanillaCraftingRecipe) ois.readObject();
			ois.close();
		}
		catch (IOException e)
		{
			System.out.println("read what?");
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			System.out.print("Could be loaded as VanillaCraftingRecipe");
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Array names such as "[[Lx.Y;" are judged by their element class. Primitive arrays such as
	 * "[I" pass only when a single character follows the brackets. Both java prefixes are 10
	 * characters long, so java.util.ArrayList passes but java.util.concurrent.* fails.
	 */
	private static boolean isConfigClass(String name)
	{
		int dims = 0;
		while (dims < name.length() && name.charAt(dims) == '[')
			dims++;
		if (dims > 0)
		{
			if (dims >= name.length())
				return false;
			if (name.charAt(dims) != 'L')
				return dims + 1 == name.length();
			if (!name.endsWith(";"))
				return false;
			name = name.substring(dims + 1, name.length() - 1);
		}
		if (name.startsWith("meldaNex."))
			return true;
		if ((name.startsWith("java.lang.") || name.startsWith("java.util.")) && name.indexOf('.', 10) < 0)
			return true;
		return false;
	}

	/**
	 * Recipes are equal when the outputs match, both are shaped or both shapeless, width * height
	 * is the same, and every slot is either empty in both or amIEqualTo. A slot that throws counts
	 * as unequal.
	 */
	public static boolean compareVCRs(VanillaCraftingRecipe compare, VanillaCraftingRecipe to)
	{
		if (ItemStack.func_77989_b(compare.func_77571_b(), to.func_77571_b()) && compare.isShapeless() == to.isShapeless() && compare.func_77570_a() == to.func_77570_a())
		{
			int slot = 0;
			int equalled = 0;
			while (slot < to.func_77570_a())
			{
				try
				{
					if (compare.getItemSlot(slot).isNull() && to.getItemSlot(slot).isNull())
					{
						equalled++;
					}
					else if (!compare.getItemSlot(slot).isNull() && !to.getItemSlot(slot).isNull())
					{
						if (compare.getItemSlot(slot).amIEqualTo(to.getItemSlot(slot)))
						{
							equalled++;
						}
					}
				}
				catch (Exception e)
				{

				}
				slot++;
			}
			if (equalled == to.func_77570_a())
				return true;
		}
		return false;
	}

	@Override
	public boolean func_77569_a(InventoryCrafting inv, World world)
	{
		if (!shapeless)
		{
			// Tries every offset where the recipe fits in 3x3, first as it is and then mirrored. A
			// 2x1 recipe tries 2 * 3 = 6 offsets.
			for (int x = 0; x <= MAX_CRAFT_GRID_WIDTH - recipeWidth; ++x)
			{
				for (int y = 0; y <= MAX_CRAFT_GRID_HEIGHT - recipeHeight; ++y)
				{
					if (checkMatch(inv, x, y, false))
					{
						return true;
					}
					if (checkMatch(inv, x, y, true))
					{
						return true;
					}
				}
			}
			return false;
		}
		else
		{
			// Each filled grid slot must use up a different required ingredient; any ingredient
			// left over means no match.
			List<DictStack> required = new ArrayList();
			for (DictStack each : inputs)
				if (!each.isNull())
					required.add(each);
			for (int x = 0; x < inv.func_70302_i_(); x++)
			{
				if (inv.func_70301_a(x) != null)
				{
					DictStack inSlot = new DictStack(inv.func_70301_a(x));
					boolean inRecipe = false;
					Iterator<DictStack> req = required.iterator();
					while (req.hasNext())
					{
						DictStack next = req.next();
						if (next.isStackInMe(inSlot))
						{
							inRecipe = true;
							// Removing from the list breaks out of the loop at once, so the
							// iterator is never advanced after the change.
							required.remove(next);
							break;
						}
					}
					if (!inRecipe)
						return false;
				}
			}
			return required.isEmpty();
		}
	}

	/**
	 * All 9 cells are checked. Cells outside the recipe area are compared with an empty DictStack,
	 * so an extra item there fails the match. Mirroring reads column recipeWidth - 1 - subX.
	 */
	private boolean checkMatch(InventoryCrafting inv, int startX, int startY, boolean mirror)
	{
		for (int x = 0; x < MAX_CRAFT_GRID_WIDTH; x++)
		{
			for (int y = 0; y < MAX_CRAFT_GRID_HEIGHT; y++)
			{
				int subX = x - startX;
				int subY = y - startY;
				DictStack target = new DictStack();
				if (subX >= 0 && subY >= 0 && subX < recipeWidth && subY < recipeHeight)
				{
					if (mirror)
					{
						target = inputs[recipeWidth - subX - 1 + subY * MAX_CRAFT_GRID_WIDTH];
					}
					else
					{
						target = inputs[subX + subY * MAX_CRAFT_GRID_WIDTH];
					}
				}
				ItemStack slot = inv.func_70463_b(x, y);
				if (!target.amIEqualTo(slot))
				{
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv)
	{
		return getOutputItem().asItemStack();
	}

	@Override
	public int func_77570_a()
	{
		return recipeHeight * recipeWidth;
	}

	@Override
	public ItemStack func_77571_b()
	{
		return getOutputItem().asItemStack();
	}

	/**
	 * Used to double check the integrity of this recipe
	 * 
	 * @return true if the recipe is "valid"
	 */
	public boolean amIValid()
	{
		if (output == null)
			return false;
		boolean hasInput = false;
		for (int i = 0; i < inputs.length; i++)
			if (!inputs[i].isNull())
				hasInput = true;
		if (!hasInput)
			return false;
		if (!shapeless)
		{
			if (inputs.length == 9)
			{
				if (inputs[2].isNull() && inputs[5].isNull() && inputs[8].isNull())
					if (inputs[1].isNull() && inputs[4].isNull() && inputs[7].isNull())
						recipeWidth = 1;
					else
						recipeWidth = 2;
				if (inputs[6].isNull() && inputs[7].isNull() && inputs[8].isNull())
					if (inputs[3].isNull() && inputs[4].isNull() && inputs[5].isNull())
						recipeHeight = 1;
					else
						recipeHeight = 2;
			}
		}
		return true;
	}

	public boolean isShapeless()
	{
		return this.shapeless;
	}

	/**
	 * Sets the crafting to be shapeless
	 * 
	 * @param set
	 */
	public void setShapeless(boolean set)
	{
		this.shapeless = set;
	}

	/**
	 * Clones the Crafting Recipe
	 */
	@Override
	public VanillaCraftingRecipe clone()
	{
		// inputs always has 9 entries, so the constructor copies them slot for slot and the 3-wide
		// layout is kept.
		List<Object> inputList = new ArrayList();
		for (Object each : inputs)
			inputList.add(each);
		return new VanillaCraftingRecipe(output.asItemStack(), inputList, shapeless, recipeWidth, recipeHeight);
	}
}
