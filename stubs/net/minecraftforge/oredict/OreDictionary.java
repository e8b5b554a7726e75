// Stand-in for Forge's OreDictionary: an id per ore name and a live stack list per id, with the game's
// own ore names registered at start. MeldaNexTransformer patches getOreID and reads oreIDs and oreStacks.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class OreDictionary {
	private static int maxID = 0;
	private static HashMap<String, Integer> oreIDs = new HashMap<String, Integer>();
	private static HashMap<Integer, ArrayList<ItemStack>> oreStacks = new HashMap<Integer, ArrayList<ItemStack>>();

	static {
		// Forge registers each wood ore as one stack with the wildcard damage 32767; this stub
		// adds a stack per damage 0 to 3.
		for (int type = 0; type < 4; type++) {
			registerOre("logWood", new ItemStack(Item.func_150899_d(0), 1, type));
			registerOre("plankWood", new ItemStack(Item.func_150899_d(1), 1, type));
		}
		registerOre("stickWood", new ItemStack(Item.func_150899_d(2), 1, 0));
		registerOre("ingotIron", new ItemStack(Item.func_150899_d(3), 1, 0));
		registerOre("blockIron", new ItemStack(Item.func_150899_d(4), 1, 0));
	}

	public static int getOreID(String name) {
		Integer id = oreIDs.get(name);
		if (id == null) {
			id = maxID++;
			oreIDs.put(name, id);
			oreStacks.put(id, new ArrayList<ItemStack>());
		}
		return id;
	}

	public static String getOreName(int id) {
		for (Map.Entry<String, Integer> each : oreIDs.entrySet())
			if (each.getValue() == id)
				return each.getKey();
		return "Unknown";
	}

	public static String[] getOreNames() {
		return oreIDs.keySet().toArray(new String[0]);
	}

	public static ArrayList<ItemStack> getOres(String name) {
		return getOres(getOreID(name));
	}

	public static ArrayList<ItemStack> getOres(Integer id) {
		if (!oreStacks.containsKey(id))
			oreStacks.put(id, new ArrayList<ItemStack>());
		return oreStacks.get(id);
	}

	public static void registerOre(String name, ItemStack ore) {
		registerOre(getOreID(name), ore);
	}

	public static void registerOre(int id, ItemStack ore) {
		// Forge also posts an OreRegisterEvent here; this stub does not.
		getOres(id).add(ore.func_77946_l());
	}
}
