/*
 * Keeps a local copy of the ore dictionary, as name-to-ID and ID-to-stack maps, that applies
 * pending name and stack changes from configuration while MeldaNex.hasPushed() is false; once it
 * is true, most lookups go straight to OreDictionary. load() must fill OreIDList before OreStacks,
 * since the stack pass walks the IDs that the first pass builds. findOreName reduces a set of
 * stacks to plain items and looks for an ore entry that holds exactly those items. When none
 * matches, createOreEntry makes a new entry numbered after the AutoGen prefix and records it
 * through ConfigHelper.
 */
package meldaNex.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldaNex.MeldaNex;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class OreDictHelper
{
    /**
     * Ore name to ID, built from the dictionary by loadOreIDList plus the names configuration
     * adds, minus the names it removes.
     */
    private static Map<String, Integer> OreIDList = new HashMap();
    
    /**
     * Ore ID to its stacks, filled by loadOres and, before pushing, by createOreEntry.
     */
    private static Map<Integer, List<DictStack>> OreStacks = new HashMap();
    
    /**
     * Next ID given to a name the dictionary does not know; it starts at the dictionary's name
     * count.
     */
    private static int nextOreID;
    
    public static void load()
    {
        // Order matters: loadOres iterates the IDs this call builds.
        loadOreIDList();
        loadOres();
    }
    
    public static void loadOreIDList()
    {
        OreIDList.clear();
        String[] oreNames = OreDictionary.getOreNames();
        // IDs for added names continue after the dictionary's own, so with 40 registered names the
        // first name added from configuration gets 40 and the next gets 41.
        nextOreID = oreNames.length;
        for (String each : oreNames) {
            OreIDList.put(each, OreDictionary.getOreID(each));
        }
        // Configuration changes apply only before pushing: true adds the name if it is absent, and
        // false removes it.
        if (!MeldaNex.hasPushed()) {
            for (Map.Entry<String, Boolean> each : MeldaNex.getOreNamesChanges().entrySet()) {
                if (each.getValue()) {
                    // An existing name keeps its dictionary ID, so no new ID is used for it.
                    if (!OreIDList.containsKey(each.getKey())) OreIDList.put(each.getKey(), nextOreID++);
                } else {
                    OreIDList.remove(each.getKey());
                }
            }
        }
    }
    
    public static void loadOres()
    {
        for (Map.Entry<String, Integer> each : OreIDList.entrySet())
        {
            List<DictStack> temp = new ArrayList();
            // Forge returns "Unknown" for an ID with no registered name, so an ID added from
            // configuration starts with an empty list and gets stacks only from the configuration
            // lines below.
            if (!OreDictionary.getOreName(each.getValue()).equals("Unknown"))
            {
                for (ItemStack stacks : OreDictionary.getOres(each.getValue())) {
                    temp.add(new DictStack(stacks));
                }
            }
            // Each configuration line names a stack: true appends it, and false removes a matching
            // stack from the list just built.
            if (!MeldaNex.hasPushed()) {
                for (Map.Entry<String, Boolean> lines : ConfigHelper.getOreChanges(each.getKey()).entrySet()) {
                    if (lines.getValue()) {
                        temp.add(DictStack.fromConfigString(lines.getKey()));
                    } else {
                        temp.remove(DictStack.fromConfigString(lines.getKey()));
                    }
                }
            }
            OreStacks.put(each.getValue(), temp);
        }
    }
    
    public static List<DictStack> getOres(int ID)
    {
        // Once pushed, this builds fresh wrappers from the live dictionary on each call; otherwise
        // it returns the list stored by loadOres or createOreEntry, not a copy.
        if (MeldaNex.hasPushed())
        {
            List<DictStack> retList = new ArrayList();
            for (ItemStack each : OreDictionary.getOres(ID)) {
                retList.add(new DictStack(each));
            }
            return retList;
        }
        return OreStacks.get(ID);
    }
    
    public static List<ItemStack> getOresAsItemStacks(int ID)
    {
        if (MeldaNex.hasPushed()) {
            return OreDictionary.getOres(ID);
        }
        List<ItemStack> retList = new ArrayList();
        for (DictStack each : getOres(ID)) {
            retList.add(each.asItemStack());
        }
        return retList;
    }
    
    public static List<DictStack> getOreNames()
    {
        List<DictStack> retList = new ArrayList();
        if (MeldaNex.hasPushed())
        {
            for (String each : OreDictionary.getOreNames()) {
                retList.add(new DictStack(each, 1, 0));
            }
        }
        else
        {
            for (Map.Entry<String, Integer> each : OreIDList.entrySet()) {
                retList.add(new DictStack(each.getKey(), 1, 0));
            }
        }
        return retList;
    }
    
    public static String getOreName(int ID)
    {
        // Both modes use a linear search over OreIDList, and the first name mapped to the ID is
        // returned.
        for (Map.Entry<String, Integer> each : OreIDList.entrySet()) {
            if (each.getValue() == ID) {
                return each.getKey();
            }
        }
        return "";
    }
    
    public static int getOreID(String name)
    {
        if (MeldaNex.hasPushed()) {
            return OreDictionary.getOreID(name);
        }
        return OreIDList.get(name);
    }
    
    public static String findOreName(List<DictStack> in)
    {
        List<DictStack> toRemove = new ArrayList();
        List<DictStack> toAdd = new ArrayList();
        // Drop empty stacks and expand ore entries into their items until only items remain
        do
        {
            toRemove.clear();
            toAdd.clear();
            for (DictStack each : in) {
                if (each.isNull()) {
                    toRemove.add(each);
                } else if (!each.isItem()) {
                    toAdd.addAll(each.getOres());
                    toRemove.add(each);
                }
            }
            // Changes are applied after the pass so that the list is not modified while it is
            // being iterated. The outer loop repeats because expanded entries may themselves be
            // ores, and it stops once a pass removes and adds nothing.
            in.removeAll(toRemove);
            in.addAll(toAdd);
        } while (!toRemove.isEmpty() || !toAdd.isEmpty());
        // A name matches only when every input item is found in its list and the list holds no
        // more entries than that. Inputs {A, B} match a list {A, B}, because 2 = 2 = 2, but not
        // {A, B, C}, whose size of 3 differs from the count of 2.
        if (MeldaNex.hasPushed())
        {
            for (String oreName : OreDictionary.getOreNames())
            {
                List<ItemStack> ores = OreDictionary.getOres(oreName);
                int foundCount = 0;
                for (DictStack each : in)
                {
                    if (!each.isItem()) {
                        ores.addAll(each.getOresAsItemStacks());
                    } else {
                        for (ItemStack eachOre : ores) {
                            if (each.amIEqualTo(new DictStack(eachOre), 1))
                            {
                                foundCount++;
                                // Breaking here makes one input item count at most once, however
                                // many list entries it equals.
                                break;
                            }
                        }
                    }
                }
                if (in.size() == foundCount && ores.size() == foundCount) {
                    return oreName;
                }
            }
        }
        else
        {
            for (Map.Entry<String, Integer> entries : OreIDList.entrySet())
            {
                List<DictStack> ores = OreStacks.get(entries.getValue());
                int foundCount = 0;
                for (DictStack each : in)
                {
                    if (!each.isItem()) {
                        ores.addAll(each.getOres());
                    } else {
                        for (DictStack eachOre : ores) {
                            if (each.amIEqualTo(eachOre, 1))
                            {
                                foundCount++;
                                break;
                            }
                        }
                    }
                }
                if (in.size() == foundCount && ores.size() == foundCount) {
                    return entries.getKey();
                }
            }
        }
        // No existing entry fits, so a new one is made from the reduced item list.
        return createOreEntry(in);
    }
    
    public static String createOreEntry(List<DictStack> in)
    {
        int nextCount = 0;
        String oreName = "";
        if (MeldaNex.hasPushed())
        {
            for (String entry : OreDictionary.getOreNames()) {
                // The text after the seven-character AutoGen prefix is read as a number and the
                // highest is kept. With AutoGen3 and AutoGen7 present the new name is AutoGen8,
                // and with none present it is AutoGen1.
                if (entry.startsWith("AutoGen"))
                {
                    // number following the "AutoGen" prefix
                    int count = Integer.parseInt(entry.substring(7));
                    nextCount = nextCount < count ? count : nextCount;
                }
            }
            oreName = "AutoGen" + ++nextCount;
            // getOreID on the new name gives it an ID in the dictionary, and each input stack is
            // then registered under that ID.
            int oreID = OreDictionary.getOreID(oreName);
            for (DictStack each : in) {
                OreDictionary.registerOre(oreID, each.asItemStack());
            }
        }
        else
        {
            for (Map.Entry<String, Integer> entry : OreIDList.entrySet()) {
                if (entry.getKey().startsWith("AutoGen"))
                {
                    int count = Integer.parseInt(entry.getKey().substring(7));
                    nextCount = nextCount < count ? count : nextCount;
                }
            }
            oreName = "AutoGen" + ++nextCount;
            // Before pushing, the entry lives only in the local maps, which hold the caller's list
            // itself.
            OreIDList.put(oreName, nextOreID++);
            OreStacks.put(OreIDList.get(oreName), in);
        }
        // Both modes record the new entry in configuration.
        ConfigHelper.addNewOres(oreName, in);
        return oreName;
    }
}
