package meldaNex;

import java.util.HashMap;
import java.util.Map;

import meldaNex.helpers.ConfigHelper;
import meldaNex.lib.MBColors;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class Conjigurator {
	/**
	 * Info:<br>
	 * Does not check for mod loaded<br>
	 * Collects all stacks currently registered under an OreDict name<br>
	 * plus all ore dict adds and removals for that name from the config file<br>
	 * all itemstack names map to a color code<br>
	 * <br>
	 * (Blue) 0x0044FF - IN ORE DICT / ADDED TO ORE DICT<br>
	 * (Red)  0x660000 - REMOVED FROM ORE DICT<br>
	 * @param (String) oreName - Inputs Name of ore<br>
	 * @return (Map<String, Integer>) - a list all Ores under OreName<br>
	 */
	public static Map<String, Integer> getMBOresDiffList(String oreName) {
		// Config changes are applied after the live entries, so a stack that is both registered
		// and removed in the config shows as removed. Keys are DictStack indices, so equal stacks
		// collapse into one entry.
		Map<String, Integer> returnList = new HashMap<String, Integer>();
		
		for ( ItemStack each : OreDictionary.getOres(oreName) ) {
			// getOres may hold null slots; they are skipped rather than indexed.
			if ( each!=null ) {
				returnList.put(new DictStack(each).asIndex(), MBColors.INCLUDED_OBJECT);
			}
		}
		
		for ( Map.Entry<String, Boolean> each : ConfigHelper.getOreChanges(oreName).entrySet() ) {
			if ( each.getValue() ) {
				returnList.put(DictStack.fromConfigString(each.getKey()).asIndex(), MBColors.INCLUDED_OBJECT);
			}
			else {
				returnList.put(DictStack.fromConfigString(each.getKey()).asIndex(), MBColors.REMOVED_OBJECT);
			}
		}
		return returnList;
	}
}
