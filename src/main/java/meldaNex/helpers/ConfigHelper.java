/*
 * Records ore dictionary edits as numbered string entries in the OreDictChanges config category:
 * ODNC keys hold name changes ("NEW name", "DEL name", "MOD from TO to") and ODOC keys hold item
 * changes ("ADDTO name THIS item", "DELFROM name THIS item"). Each method walks keys from index 1
 * until one reads as its default "0", which marks the end of the list. Freed entries are
 * overwritten with "EMPTY" rather than removed, so numbering stays contiguous, and most writers
 * reuse the first EMPTY index before appending. Name-level methods such as saveModOre, addNewOres
 * and deleteOreName cascade into the ODOC helpers so item lines follow their name.
 */
package meldaNex.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldaNex.MeldaNex;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.oredict.OreDictionary;

public class ConfigHelper
{

	/**
	 * Taken from MeldaNex when this class loads; the writing methods return early while it is
	 * null.
	 */
	public static Configuration			MBConfig	= MeldaNex.MBConfig;

	public static void saveModOre(String baseName, String toName)
	{
		if (baseName.equals("") || toName.equals(""))
		{
			System.err.println("SaveModOre detected a blank string");
			return;
		}

		if (MBConfig == null) return;

		int count = 1;
		// Remembers the first freed index so a brand-new line can fill it instead of growing the
		// list.
		int emptyLine = -1;

		String outLine = "MOD " + baseName + " TO " + toName;

		String check = "";

		while (true)
		{
			check = MBConfig.get("OreDictChanges", "ODNC" + count, "0").getString();
			if (check.equals("0"))
			{
				// No entry mentions baseName yet, so the items currently registered under it are
				// copied: existing item lines are renamed to toName and the live ores are added as
				// ADDTO lines for toName.
				List<DictStack> ores = new ArrayList<DictStack>();
				for (ItemStack each : OreDictionary.getOres(baseName))
					ores.add(new DictStack(each));
				updateOres(baseName, toName);
				addOres(toName, ores);
				break;
			}

			String[] checkSegs = check.split(" ");
			if (checkSegs[0].equals("EMPTY"))
			{
				if (emptyLine == -1)
				{
					emptyLine = count;
				}
				count++;
				continue;
			}
			// A "MOD x TO baseName" entry is chained, not stacked: renaming ingotB to ingotC over
			// "MOD ingotA TO ingotB" rewrites that same entry to "MOD ingotA TO ingotC".
			if (checkSegs.length > 2 && checkSegs[3].equals(baseName))
			{
				outLine = "MOD " + checkSegs[1] + " TO " + toName;
				updateOres(baseName, toName);
				break;
			}
			else if (checkSegs[1].equals(baseName))
			{
				outLine = "NEW " + toName;
				updateOres(baseName, toName);
				break;
			}

			count++;
		}

		// Only a new line reuses a freed slot; a matched entry is rewritten where it was found.
		if (emptyLine != -1 && check.equals("0")) count = emptyLine;

		MeldaNex.MBConfig.get("OreDictChanges", "ODNC" + count, outLine,
				"", Property.Type.STRING).set(outLine);
		MeldaNex.MBConfig.save();
	}

	public static void addNewOres(String entry, List<DictStack> ores)
	{
		addNewOre(entry);
		addOres(entry, ores);
	}

	public static void addNewOre(String oreEntryName)
	{
		if (MBConfig == null) return;

		int count = 1;

		String check = "";

		// The scan stops on the first EMPTY as well as at the end, and the NEW line is written at
		// whichever index it stopped on.
		while ((check = MBConfig.get("OreDictChanges", "ODNC" + count, "0").getString()) != "0")
		{
			if (check.equals("0") || check.equals("EMPTY")) break;

			String[] checkSegs = check.split(" ");

			// An existing entry for this name, for example an earlier "DEL name", is freed instead
			// of adding NEW, so the two cancel out.
			if (checkSegs[1].equals(oreEntryName))
			{
				MBConfig.get("OreDictChanges", "ODNC" + count, "").set("EMPTY");
				MBConfig.save();
				return;
			}
			count++;
		}

		MBConfig.get("OreDictChanges", "ODNC" + count, "").set("NEW " + oreEntryName);
		MBConfig.save();
	}

	public static void deleteOreName(String oreName)
	{
		if (MBConfig == null) return;

		int count = 1;
		int emptyLine = -1;
		boolean found = false;
		String check = "";

		while ((check = MBConfig.get("OreDictChanges", "ODNC" + count, "0").getString()) != "0")
		{
			if (check.equals("0"))
			{
				break;
			}
			else if (check.equals("EMPTY"))
			{
				if (emptyLine == -1)
				{
					emptyLine = count;
				}
			}
			else
			{
				String[] checkSegs = check.split(" ");
				// Every entry whose second token is the name is freed, including a NEW line, so
				// deleting a name this config created erases it along with its item lines.
				if (checkSegs[1].equals(oreName))
				{
					found = true;
					MBConfig.get("OreDictChanges", "ODNC" + count, "EMPTY").set("EMPTY");
					MBConfig.save();
					clearOres(oreName);
				}
			}
			count++;
		}

		// Only a name the config never touched gets an explicit DEL line, at the first freed index
		// or the end.
		if (!found)
		{

			clearOres(oreName);

			MBConfig.get("OreDictChanges", "ODNC" + (emptyLine == -1 ? count : emptyLine), "0")
					.set("DEL " + oreName);
			MBConfig.save();
		}
	}

	public static void addOres(String oreName, List<DictStack> ores)
	{
		if (MBConfig == null) return;

		for (DictStack each : ores)
		{
			int count = 1;
			int emptyLine = -1;

			// The item is stored as the fourth space-separated token, and readers take it back
			// from checkSegs[3].
			String oreOut = each.toConfigString();

			String check;
			while (true)
			{
				check = MBConfig.get("OreDictChanges", "ODOC" + count, "0").getString();
				if (check.equals("0"))
				{
					if (emptyLine != -1)
					{
						MBConfig.get("OreDictChanges", "ODOC" + emptyLine, "").set(
								"ADDTO " + oreName + " THIS " + oreOut);
						break;
					}

					MBConfig.get("OreDictChanges", "ODOC" + count, "").set(
							"ADDTO " + oreName + " THIS " + oreOut);
					break;
				}
				else if (check.equals("EMPTY"))
				{
					if (emptyLine == -1)
					{
						emptyLine = count;
					}
					count++;
					continue;
				}
				String[] checkSegs = check.split(" ");

				// A pending DELFROM for the same name and item is cancelled by freeing it, and no
				// ADDTO is written.
				if (checkSegs[1].equals(oreName) && checkSegs[3].equals(oreOut))
				{
					if (checkSegs[0].equals("DELFROM"))
					{
						MBConfig.get("OreDictChanges", "ODOC" + count, "").set("EMPTY");
						MBConfig.save();
					}
					else if (checkSegs[0].equals("ADDTO"))
					{
						System.err.println("You should never see this, re-adding an existing ore line");
					}
					break;
				}
				count++;
			}
		}
		MBConfig.save();
	}

	public static void deleteOres(String target, List<DictStack> ores)
	{
		System.out.println("Deleting " + ores.size() + " from " + target);
		if (MBConfig == null) return;

		boolean found;
		for (DictStack each : ores)
		{
			System.out.println("ore: " + each.getDisplayName() + " target: " + target);
			int count = 1;
			int emptyLine = -1;
			found = false;

			String oreOut = each.toConfigString();

			String check;
			while (true)
			{
				check = MBConfig.get("OreDictChanges", "ODOC" + count, "0").getString();
				if (check.equals("0"))
				{
					// No ADDTO line matched, so the removal is recorded as a DELFROM at the first
					// freed index or the end.
					if (!found)
					{
						MBConfig.get("OreDictChanges", "ODOC" + (emptyLine == -1 ? count : emptyLine), "").set(
								"DELFROM " + target + " THIS " + oreOut);
					}
					break;
				}
				else if (check.equals("EMPTY"))
				{
					if (emptyLine == -1)
					{
						emptyLine = count;
					}
					count++;
					continue;
				}
				String[] checkSegs = check.split(" ");
				System.out.println(checkSegs);
				if (checkSegs[0].equals("ADDTO"))
				{
					System.out.print("AddTo " + checkSegs[1]);
					if (target.equals(checkSegs[1]))
					{
						System.out.print("target");
						// Compared as parsed DictStacks through amIEqualTo, while addOres compares
						// the stored strings.
						if (each.amIEqualTo(DictStack.fromConfigString(checkSegs[3])))
						{
							System.out.print("dictstack");
							System.out.println("Setting emptyLine");
							// Removing an item this config added frees its ADDTO line instead of
							// recording a DELFROM.
							MBConfig.get("OreDictChanges", "ODOC" + count, "EMPTY").set("EMPTY");
							MBConfig.save();
							found = true;
							break;
						}
					}
				}
				System.out.println("");
				count++;
			}
		}

		MBConfig.save();
	}

	public static void clearOres(String target)
	{
		if (MBConfig == null) return;

		int count = 1;

		String check;
		while ((check = MBConfig.get("OreDictChanges", "ODOC" + count, "0").getString()) != "0")
		{
			if (check.equals("0"))
			{
				break;
			}
			else if (!check.equals("EMPTY"))
			{
				String[] checkSegs = check.split(" ");

				// Both ADDTO and DELFROM lines for the target are freed.
				if (checkSegs[1].equals(target))
				{
					MBConfig.get("OreDictChanges", "ODOC" + count, "EMPTY").set("EMPTY");
					MBConfig.save();
				}
			}
			count++;
		}
	}

	public static void updateOres(String baseName, String toName)
	{
		if (MBConfig == null) return;

		int count = 1;

		String check;
		while (true)
		{
			check = MBConfig.get("OreDictChanges", "ODOC" + count, "0").getString();
			if (check.equals("0"))
			{
				MBConfig.save();
				return;
			}
			String[] checkSegs = check.split(" ");

			// The EMPTY test on the first token comes first, because an EMPTY line splits into one
			// token and has no checkSegs[1].
			if (!"EMPTY".equals(checkSegs[0]) && checkSegs[1].equals(baseName))
			{
				System.out.println("checksegs " + checkSegs[1]);
				// Only the name token changes: "ADDTO ingotB THIS item" becomes "ADDTO ingotC THIS
				// item".
				MBConfig.get("OreDictChanges", "ODOC" + count, "").set(
						checkSegs[0] + " " + toName + " " + checkSegs[2] + " " + checkSegs[3]);
			}
			count++;
		}
	}

	public static Map<String, Boolean> getOreChanges(String oreName)
	{
		int count = 1;

		Map<String, Boolean> oresList = new HashMap<String, Boolean>();

		String check = "";
		while ((check = MeldaNex.MBConfig.get("OreDictChanges", "ODOC" + count, "0").getString()) != "0")
		{
			if (check.equals("0"))
			{
				break;
			}
			else if (!check.equals("EMPTY"))
			{
				String[] checkSegs = check.split(" ");

				if (checkSegs[1].equals(oreName))
				{
					// Maps each item string to true for ADDTO and false for DELFROM; a later line
					// for the same item overwrites an earlier one.
					oresList.put(checkSegs[3], checkSegs[0].equals("ADDTO"));
				}
			}
			count++;
		}

		// don't use config if we've pushed to new format
		if (MeldaNex.hasPushed()) return new HashMap<String, Boolean>();

		return oresList;
	}

	public static List<ItemStack> getOresForName(String oreName)
	{
		List<ItemStack> retList = new ArrayList<ItemStack>();

		int count = 1;

		String check = "";
		while ((check = MBConfig.get("OreDictChanges", "ODOC" + count, "0").getString()) != "0")
		{
			if (check.equals("0"))
			{
				break;
			}
			else if (!check.equals("EMPTY"))
			{
				String[] checkSegs = check.split(" ");

				if (checkSegs[1].equals(oreName))
				{
					// ADDTO and DELFROM lines are both included, since the first token is not
					// checked.
					retList.add(DictStack.fromConfigString(checkSegs[3]).asItemStack());
				}
			}
			count++;
		}

		return retList;
	}

}
