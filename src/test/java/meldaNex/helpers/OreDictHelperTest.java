/*
 * Checks the ore lookups before world start, when saved changes exist only in the config: a new
 * name holds only the stacks added to it, and a rename onto an existing name keeps that name's
 * stacks first.
 */
package meldaNex.helpers;

import static meldaNex.InGame.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meldaNex.InGame;
import meldaNex.vanilla.extended.DictStack;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class OreDictHelperTest
{
	@Test
	public void aNewOreNameHoldsOnlyItsOwnItemsBeforeWorldStart() throws Exception
	{
		start("[OreDictChanges]", "ODNC1=NEW ingotCopper", "ODNC2=DEL logWood",
				"ODOC1=ADDTO ingotCopper THIS " + new DictStack(stack("Chest")).toConfigString());
		assertEquals(Arrays.asList(new DictStack(stack("Chest"))), new DictStack("ingotCopper", 1, 0).getOres());
		// An untouched name still holds its own stack.
		assertEquals(Arrays.asList(new DictStack(stack("Block of Iron"))), new DictStack("blockIron", 1, 0).getOres());
		List<DictStack> chest = new ArrayList<DictStack>(Arrays.asList(new DictStack(stack("Chest"))));
		// A list holding just Chest matches the new name, which holds exactly that stack.
		assertEquals("ingotCopper", OreDictHelper.findOreName(chest));
		List<DictStack> planks = new ArrayList<DictStack>(Arrays.asList(new DictStack(stack("Oak Wood Planks"))));
		assertEquals("AutoGen1", OreDictHelper.findOreName(planks)); // only part of plankWood
	}

	@Test
	public void renamingOntoAnExistingNameKeepsItsOwnItemsBeforeWorldStart() throws Exception
	{
		start("[OreDictChanges]", "ODNC1=MOD blockIron TO ingotIron",
				"ODOC1=ADDTO ingotIron THIS " + new DictStack(stack("Block of Iron")).toConfigString());
		// ingotIron keeps its own Iron Ingot first, with the added Block of Iron after it.
		assertEquals(Arrays.asList(new DictStack(stack("Iron Ingot")), new DictStack(stack("Block of Iron"))),
				new DictStack("ingotIron", 1, 0).getOres());
	}
}
