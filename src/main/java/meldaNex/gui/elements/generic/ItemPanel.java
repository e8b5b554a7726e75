/*
 * Shows a paged grid of DictStack entries with a search bar and scroll buttons, and keeps a border
 * color for each entry, keyed by its asIndex string. Clicks cycle those colors, and the getOres
 * methods collect entries by color, moving ADDED to INCLUDED and DELETED to NULL_OBJECT. Each
 * change to the shown list, the offset or the colors ends in updateSlots, which copies the current
 * window of displayItems into the fixed slot grid. Slots, buttons and clicks use coordinates
 * relative to left and top.
 */
package meldaNex.gui.elements.generic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import meldaNex.helpers.OreDictHelper;
import meldaNex.lib.MBColors;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class ItemPanel {

	private int left;
	private int top;
	private int width;
	private int height;

	private int columns;
	private int rows;

	public static RenderItem drawItems = new RenderItem();

	private List<DictStack> displayItems = new ArrayList();
	private List<DictStack> itemsList = new ArrayList();

	private Map<String, Integer> itemBorders = new HashMap();	// { Object's name, border color }
	private boolean borderDisplay = true;

	private ArrayList<ItemPanelSlot> slotsList = new ArrayList();

	private List<String> selectedOres = new ArrayList();

	private int offset;
	private boolean lastPage;

	private Minecraft client;

	private GuiTextField searchBar;
	private GuiTextField itemMouseOver;

	private GuiButton scrollDown;
	private GuiButton scrollUp;

	private boolean WIDE = true;
	private boolean displayingOres = false;
	private boolean focus;

	public ItemPanel(boolean DisplayDefault, int left, int top, int width, int height)
	{
		client = Minecraft.func_71410_x();

		slotsList.clear();
		this.left = left;
		this.width = width;
		this.top = top;
		this.height = height;

		// Slots sit on a 20-unit grid, 10 in from the corner. Width 210 and height 110 give 10
		// columns by 5 rows, so 50 slots, centred at 10, 30, … 190 across.
		columns = (width - 10)/20;
		rows = (height - 10)/20;
		for(int rs = 0; rs < rows; ++rs)
			for(int cs = 0; cs < columns; ++cs)
				slotsList.add(new ItemPanelSlot(cs * 20 + 10, rs * 20 + 10));

		if(DisplayDefault)
			loadDefaultItems();

		// A panel taller than it is wide gets a full-width search bar with the name field above
		// it. Otherwise the two share the bottom edge, left and right.
		if(width < height)
			WIDE = false;

		if(WIDE)
		{
			searchBar = new GuiTextField(client.field_71466_p, 0, height - 10, 75, 10);
			itemMouseOver = new GuiTextField(client.field_71466_p, width - 180, height - 10, 180, 10);
			scrollUp = new GuiButton(0, width - 10, 0, 10, 10, "\u2191");
			scrollDown = new GuiButton(0, width - 10, height - 30, 10, 10, "\u2193");
		}
		else
		{
			searchBar = new GuiTextField(client.field_71466_p, 0, height - 10, width, 10);
			itemMouseOver = new GuiTextField(client.field_71466_p, 0, height - 25, width, 10);
			scrollUp = new GuiButton(0, width - 10, 0, 10, 10, "\u2191");
			scrollDown = new GuiButton(0, width - 10, height - 30, 10, 10, "\u2193");
		}

		searchBar.func_146180_a("");
		searchBar.func_146193_g(0xFFFFFF);

		itemMouseOver.func_146180_a("");
		itemMouseOver.func_146193_g(0xFFFFFF);
		itemMouseOver.func_146184_c(false);
		itemMouseOver.func_146203_f(0x1E);
	}

	private void loadDefaultItems()
	{
		itemsList.clear();

		ArrayList<ItemStack> sublist = new ArrayList();
		List<DictStack> permutations = new ArrayList();

		Iterator<Item> iter = Item.field_150901_e.iterator();

		Item each = null;
		while(iter.hasNext())
		{
			each = iter.next();
			if(each != null)
			{
				permutations.clear();
				sublist.clear();

				// Fills sublist with the item's stacks, each copied into a DictStack. An item that
				// yields none still appears once, as DictStack(each, 1, 0).
				each.func_150895_a(each, null, sublist);
				if(sublist.size() > 0)
				{
					for(ItemStack stack : sublist)
						permutations.add(new DictStack(stack.func_77946_l()));
					itemsList.addAll(permutations);
				}
				else
					itemsList.add(new DictStack(each, 1, 0));
			}
		}
		setObjectList(itemsList);
	}

	public void draw(int mouseX, int mouseY)
	{
		GL11.glPushMatrix();

		GL11.glPushMatrix();
		GL11.glDisable(GL11.GL_LIGHTING);
		// After this translate the slots and buttons draw in panel coordinates, which is why the
		// buttons get the mouse position minus left and top.
		GL11.glTranslatef(left, top, 0);

		for(ItemPanelSlot each : slotsList)
			each.draw(mouseX, mouseY);

		GL11.glDisable(GL11.GL_LIGHTING);

		searchBar.func_146194_f();

		scrollUp.func_146112_a(client, mouseX - left, mouseY - top);
		scrollDown.func_146112_a(client, mouseX - left, mouseY - top);

		GL11.glPopMatrix();
		GL11.glPopMatrix();
	}

	public void mouseClicked(int mouseX, int mouseY, int button)
	{
		isFocused();
		mouseX	-= left;
		mouseY	-= top;

		addOrDeleteIn:
		if(borderDisplay)
		{
			for(ItemPanelSlot each : slotsList)
			{
				if(each.contains(mouseX, mouseY))
					if(each.getItem() != null)
					{
						// Clicking a filled slot flips INCLUDED and DELETED, or NULL and ADDED;
						// any other color, such as REMOVED, stays as it is. The break ends the
						// slot loop after the first hit, but the scroll and search checks below
						// still run.
						if(each.border == MBColors.INCLUDED_OBJECT)
							itemBorders.put(each.getItem().asIndex(), MBColors.DELETED_OBJECT);
						else if(each.border == MBColors.DELETED_OBJECT)
							itemBorders.put(each.getItem().asIndex(), MBColors.INCLUDED_OBJECT);
						else if(each.border == MBColors.NULL_OBJECT)
							itemBorders.put(each.getItem().asIndex(), MBColors.ADDED_OBJECT);
						else if(each.border == MBColors.ADDED_OBJECT)
							itemBorders.put(each.getItem().asIndex(), MBColors.NULL_OBJECT);

						updateSlots();
						break addOrDeleteIn;
					}
			}
		}

		if(scrollUp.func_146116_c(client, mouseX, mouseY))
			changeOffset(-1);

		if(scrollDown.func_146116_c(client, mouseX, mouseY))
			changeOffset(1);

		if(!iHaveMouse(mouseX, mouseY))
			searchBar.func_146195_b(false);
		searchBar.func_146192_a(mouseX, mouseY, button);
	}

	public boolean isFocused()
	{
		return focus;
	}

	public void notFocused()
	{
		focus = false;
		searchBar.func_146195_b(false);
	}

	public void setFocused()
	{
		focus = true;
	}

	public void keyTyped(char typedChar, int keyCode)
	{
		// Keys reach the search bar only while it passes func_146206_l, and each one reruns the
		// search, so the grid filters as the user types.
		if(searchBar.func_146206_l())
		{
			searchBar.func_146201_a(typedChar, keyCode);
			runSearch();
		}
	}

	public void runSearch()
	{
		String term = searchBar.func_146179_b();

		displayItems.clear();

		// A lone "+" shows only INCLUDED or ADDED entries. Any other term is a case-insensitive
		// substring match on display names, and an empty term matches everything.
		if(term.equals("+"))
		{
			for(DictStack stack : itemsList)
				if(itemBorders.get(stack.asIndex()) == MBColors.INCLUDED_OBJECT ||
						itemBorders.get(stack.asIndex()) == MBColors.ADDED_OBJECT)
					displayItems.add(stack);
		}
		else
		{
			for(DictStack each : itemsList)
				if(each.getDisplayName().toLowerCase().contains(term.toLowerCase()))
					displayItems.add(each);
		}

		offset = 0;
		lastPage = false;
		updateSlots();
	}

	/**
	 * Resets each given entry's border to NULL_OBJECT. runSearch filters itemsList rather than
	 * this argument, so callers pass itemsList to keep search and display on the same entries.
	 */
	public void setObjectList(List<DictStack> itemMap)
	{
		displayItems.clear();

		for(DictStack each : itemMap)
		{
			displayItems.add(each);
			itemBorders.put(each.asIndex(), MBColors.NULL_OBJECT);
		}

		offset = 0;
		lastPage = false;
		updateSlots();
	}

	public void setOreMap(Map<String, Integer> oreMap)
	{
		this.clearOreMap();

		for(Map.Entry<String, Integer> each : oreMap.entrySet())
		{
			selectedOres.add(each.getKey());
			itemBorders.put(each.getKey(), each.getValue());
		}
		updateSlots();
	}

	/**
	 * Moves by one row. With 10 columns, 50 slots and 45 entries, updateSlots at offset 0 leaves
	 * five slots empty and sets lastPage, so forward does nothing. Going back clamps at 0 and
	 * clears lastPage.
	 */
	public void changeOffset(int direction)
	{
		if(!lastPage && direction > 0)
			offset += columns;
		else if(direction < 0)
		{
			offset -= columns;
			if(offset < 0)
				offset = 0;
			lastPage = false;
		}
		updateSlots();
	}

	private void updateSlots()
	{
		// The border lookup expects an itemBorders entry for every shown key, which setObjectList
		// provides. Slots past the end are emptied.
		int count = offset;

		for(ItemPanelSlot each : slotsList)
		{
			if(count < displayItems.size())
			{
				each.setItem(displayItems.get(count));
				each.border = itemBorders.get(each.getItem().asIndex());
				++count;
			}
			else
			{
				each.border = MBColors.NULL_OBJECT;
				each.clearItem();
				lastPage = true;
			}
		}
	}

	public boolean iHaveMouse(int mouseX, int mouseY)
	{
		mouseX	-= left;
		mouseY	-= top;

		return 0 <= mouseX && width >= mouseX && 0 <= mouseY && height >= mouseY;
	}

	public DictStack getItemMouseOver(int mouseX, int mouseY)
	{
		mouseX	-= left;
		mouseY	-= top;

		for(ItemPanelSlot each : slotsList)
			if(each.contains(mouseX, mouseY))
				if(each.getItem() != null)
					return each.getItem();
		// Returns an empty DictStack, not null, when no filled slot is under the cursor.
		return new DictStack();
	}

	public String getItemNameMouseOver(int mouseX, int mouseY)
	{
		mouseX	-= left;
		mouseY	-= top;

		for(ItemPanelSlot each : slotsList)
			if(each.contains(mouseX, mouseY))
				return each.getName();
		return "";
	}

	/**
	 * Gathers only entries in the current search result and promotes each to INCLUDED, so a repeat
	 * call with no new clicks returns an empty list.
	 */
	public List<DictStack> getOresToAdd()
	{
		List<DictStack> saveOres = new ArrayList();
		for(DictStack each : displayItems)
		{
			if(itemBorders.get(each.asIndex()) == MBColors.ADDED_OBJECT)
			{
				saveOres.add(each);
				itemBorders.put(each.asIndex(), MBColors.INCLUDED_OBJECT);
			}
		}
		updateSlots();

		return saveOres;
	}

	public List<DictStack> getOresToDelete()
	{
		List<DictStack> saveOres = new ArrayList();
		for(DictStack each : displayItems)
		{
			if(itemBorders.get(each.asIndex()) == MBColors.DELETED_OBJECT)
			{
				saveOres.add(each);
				itemBorders.put(each.asIndex(), MBColors.NULL_OBJECT);
			}
		}
		updateSlots();

		return saveOres;
	}

	public List<DictStack> getOresIncluded()
	{
		List<DictStack> saveOres = new ArrayList();
		for(DictStack each : displayItems)
			if(itemBorders.get(each.asIndex()) == MBColors.INCLUDED_OBJECT)
				saveOres.add(each);

		return saveOres;
	}

	public List<DictStack> getOresRemoved()
	{
		List<DictStack> saveOres = new ArrayList();
		for(DictStack each : displayItems)
			if(itemBorders.get(each.asIndex()) == MBColors.REMOVED_OBJECT)
				saveOres.add(each);

		return saveOres;
	}

	/**
	 * Only stops mouseClicked from changing colors; updateSlots still gives slots their borders,
	 * so existing colors stay visible.
	 */
	public void disableBorders()
	{
		borderDisplay = false;
	}

	/**
	 * Returns the label of the view a further call switches to. The search text is cleared because
	 * setObjectList shows the unfiltered list.
	 */
	public String switchDisplay()
	{
		searchBar.func_146180_a("");
		if(displayingOres)
		{
			loadDefaultItems();
			displayingOres = false;
			return "OreDict";
		}
		else
		{
			itemsList.clear();
			itemsList.addAll(OreDictHelper.getOreNames());
			setObjectList(itemsList);
			displayingOres = true;
			return "Items";
		}
	}

	public void clearOreMap()
	{
		// Replacing values for existing keys is not a structural change to the HashMap, so writing
		// inside this entrySet loop does not disturb the iterator.
		for(Map.Entry<String, Integer> each : itemBorders.entrySet())
			itemBorders.put(each.getKey(), MBColors.NULL_OBJECT);
		selectedOres.clear();
		updateSlots();
	}

	public void restoreOres()
	{
		for(DictStack each : displayItems)
			if(itemBorders.get(each.asIndex()) == MBColors.REMOVED_OBJECT)
				itemBorders.put(each.asIndex(), MBColors.INCLUDED_OBJECT);
		updateSlots();
	}

}
