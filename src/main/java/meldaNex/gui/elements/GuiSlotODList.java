/*
 * Lists strings in a scrolling panel, each drawn in the color the shared map gives it, with clicks
 * and selection checks handed to the GMBOreDict parent. The add, delete and change methods mostly
 * record an entry's state by recoloring it instead of removing it.
 */
package meldaNex.gui.elements;

import cpw.mods.fml.client.GuiScrollingList;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldaNex.gui.GMBOreDict;
import meldaNex.lib.MBColors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

public class GuiSlotODList extends GuiScrollingList {

	private GMBOreDict parent;
	private List<String> entries;
	private Map<String, Integer> txtColor;

	private Map<String, Integer> overSize = new HashMap();

	private int charLimit;

	/**
	 * The list and the color map are kept by reference, so later edits reach the caller's objects.
	 * With width 120, charLimit is 19, and a 25-character entry stores 6 in overSize. Strings
	 * added afterwards get no overSize entry and are drawn whole.
	 */
	public GuiSlotODList(GMBOreDict prnt, List<String> entries, Map<String, Integer> colors, int listWidth)
	{
		super(prnt.client, listWidth, prnt.field_146295_m, 16, prnt.field_146295_m - 64, 8, 10);
		txtColor = colors;
		charLimit = listWidth/6 - 1;
		for(String each : entries)
			if(each.length() > charLimit)
				overSize.put(each, each.length() - charLimit);
		parent = prnt;
		this.entries = entries;
	}

	@Override
	public int getSize()
	{
		return entries.size();
	}

	@Override
	protected void elementClicked(int index, boolean doubleClick)
	{
		parent.selectIndex(index, txtColor.get(entries.get(index)));
	}

	@Override
	protected boolean isSelected(int index)
	{
		return parent.indexSelected(index);
	}

	@Override
	protected void drawBackground()
	{
	}

	@Override
	protected int getContentHeight()
	{
		return entries.size() * 10;
	}

	@Override
	protected void drawSlot(int index, int x, int y, int slotHeight, Tessellator tessellator)
	{
		String item = entries.get(index);
		if(overSize.containsKey(item))
		{
			// Scroll long entries through a fixed-width window over time
			int xtra = overSize.get(item) + 1;
			// The half-second tick count modulo xtra + 1 gives offsets from xtra down to 0, and
			// the check below lowers xtra to xtra - 1. For overSize 6 the start runs 6, 6, 5, 4,
			// 3, 2, 1, 0 and repeats, which keeps the substring within the string.
			int offset = xtra - Math.abs((int)System.currentTimeMillis())/500 % (xtra + 1);
			if(offset >= xtra)
				--offset;
			Minecraft.func_71410_x().field_71466_p.func_78276_b(item.substring(offset, offset + charLimit), this.left + 3, y, txtColor.get(item));
		}
		else
			Minecraft.func_71410_x().field_71466_p.func_78276_b(item, this.left + 3, y, txtColor.get(item));
	}

	public void addElement(String element)
	{
		if(entries.contains(element))
			txtColor.put(element, MBColors.INCLUDED_STRING);
		else
		{
			entries.add(element);
			txtColor.put(element, MBColors.ADDED_OBJECT);
			Collections.sort(entries);
		}
	}

	/**
	 * Nothing is removed from the list. A listed entry turns REMOVED_OBJECT, while an unlisted
	 * name only gains a DELETED_OBJECT color that it is never drawn with.
	 */
	public void deleteElement(String element)
	{
		if(entries.contains(element))
			txtColor.put(element, MBColors.REMOVED_OBJECT);
		else
			txtColor.put(element, MBColors.DELETED_OBJECT);
	}

	/**
	 * If the target is already listed, it is recolored as added and the source goes through
	 * deleteElement. Otherwise the source is marked deleted and the target is inserted in sorted
	 * order.
	 */
	public void changeElement(String from, String to)
	{
		if(entries.contains(to))
		{
			txtColor.put(to, MBColors.ADDED_OBJECT);
			deleteElement(from);
		}
		else
		{
			txtColor.put(from, MBColors.DELETED_OBJECT);
			addElement(to);
		}

	}
}
