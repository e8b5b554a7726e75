/*
 * Keeps the mod's configuration file and turns its numbered change lists into live changes to
 * Forge's ore dictionary and to crafting recipes. preInit must run first: it creates and loads
 * MBConfig, which every reader and writer here uses. Each list lives in a config category as keys
 * made of a prefix and a running number (ODNC1, ODOC1, REC1, ...). A list is read in order until a
 * key whose value is the default "0", and "EMPTY" marks a freed slot to skip or reuse. The save
 * methods write these lines, and onWorldLoad replays them once through the push methods.
 */
package meldaNex;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerAboutToStartEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meldaNex.helpers.OreDictHelper;
import meldaNex.helpers.RecipeHelper;
import meldaNex.lib.MBStrings;
import meldaNex.vanilla.VanillaCraftingRecipe;
import meldaNex.vanilla.extended.DictStack;

import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.oredict.OreDictionary;

@Mod(modid = MBStrings.MODID, name = MBStrings.MODNAME, version = MBStrings.MODVERSION)
public class MeldaNex {
	public static Configuration MBConfig;
	/**
	 * Loop flag for saveOreChange; it is static, and saveRecipeChanges also sets it but never
	 * reads it.
	 */
	private static boolean RUNNING;
	private static File MBConfigName;
	/**
	 * Set after the first replay, so later server starts in the same process do not apply the
	 * changes twice.
	 */
	private static boolean hasPushed = false;
	private static List<String> mods = new ArrayList<String>();
	private static boolean inDev = true;
	static {
		boolean dev = true;
		try {
			// getClassBytes returns bytes only when a class file is found under that name, and a
			// non-null result sets dev to true; if it throws IOException, dev keeps its initial
			// true.
			dev = ((LaunchClassLoader) MeldaNex.class.getClassLoader()).getClassBytes("net.minecraft.world.World") != null;
			System.out.println("Dev: "+dev);
		} catch (IOException e) {}
		inDev = dev;
	}
	
	@Mod.EventHandler
	public static void preInit(FMLPreInitializationEvent event) {
		// The file is kept so that refreshSave can build a new Configuration over it later.
		MBConfigName = event.getSuggestedConfigurationFile();
		MBConfig = new Configuration(MBConfigName);
		MBConfig.load();
	}
	
	@Mod.EventHandler
	public static void init(FMLInitializationEvent event) {
	}
	
	@Mod.EventHandler
	public static void postInit(FMLPostInitializationEvent event) {
		// Configuration.get creates any missing key with its default, so this save also writes the
		// entries created by get calls since load.
		MBConfig.save();
	}
	
	@Mod.EventHandler
	public static void onWorldLoad(FMLServerAboutToStartEvent event) {
		// hasPushed limits the replay to once per process; ore names go first, then ore stack
		// changes, then recipe changes.
		if (!hasPushed) {
			pushOreNames();
			pushOreChanges();
			pushRecipeChanges();
			hasPushed = true;
		}
	}
	
	@Mod.EventHandler
	public static void onServerStop(FMLServerStoppedEvent event) {
	}
	
	public static boolean inDev() {
		return inDev;
	}
	
	public static void postLoadChanges() {
		// Called from the code that buttonPatch in MeldaNexTransformer injects into the menu's
		// button setup method.
		OreDictHelper.load();
	}
	
	/**
	 * Maps each ore dict name in the ODNC lines to true if it should exist and false if it should
	 * be removed. The first word is the action and the second the name, and only NEW gives true; a
	 * MOD line also sets its fourth word to true, so "MOD gemA TO gemB" gives gemA=false and
	 * gemB=true. A later line for the same name overwrites an earlier one.
	 */
	public static Map<String, Boolean> getOreNamesChanges() {
		Map<String, Boolean> oreList = new HashMap<String, Boolean>();
		int count = 1;
		String check = "";
		while(true) {
			// A missing key reads as the default "0", which ends the list.
			check = MBConfig.get("OreDictChanges", "ODNC"+count, "0").getString();
			if (check.equals("0")) { break; }
			else if (check.equals("EMPTY")) { count++; continue; }
			String[] checkSegs = check.split(" ");
			oreList.put(checkSegs[1], checkSegs[0].equals("NEW"));
			if ("MOD".equals(checkSegs[0])) { oreList.put(checkSegs[3], true); }
			count++;
		}
		return oreList;
	}
	
	public static Map<String, Boolean> getRecipeChanges() {
		Map<String, Boolean> retList = new HashMap<String, Boolean>();
		
		int count = 1;
		String check = "";
		while(true) {
			check = MBConfig.get("RecipeChanges", "REC"+count, "0").getString();
			if (check.equals("0")) { break; }
			else if (check.equals("EMPTY")) { count++; continue; }
			
			String[] checkSegs = check.split(" ");
			
			if ("MOD".equals(checkSegs[0])) {
				retList.put(checkSegs[1], false);
				retList.put(checkSegs[3], true);
			}
			retList.put(checkSegs[1], checkSegs[0].equals("ADD"));
			count++;
		}
		
		return retList;
	}
	
	public static void pushOreNames() {
		for (Map.Entry<String, Boolean> each : getOreNamesChanges().entrySet()) {
			// true registers the name if it is absent. false passes the name with a leading '!',
			// which the getOreID prefix injected by MeldaNexTransformer strips before it removes
			// that name's stacks and id.
			if (each.getValue()) {
				OreDictionary.getOreID(each.getKey());
			}
			else {
				OreDictionary.getOreID("!"+each.getKey());
			}
		}
	}
	
	public static void pushOreChanges() {
		int count = 1;
		String reader = new String();

		while (true) {
			// ODOC lines have the form that saveOreChange writes: "action dictName THIS
			// stackString meta".
			reader = MBConfig.get("OreDictChanges", "ODOC"+count, "0").getString();
			if ( reader.equals("0") ) {break;}
			else if ( reader.equals("EMPTY") ) {count++; continue;}
			String[] readerSegs = reader.split(" ");
			// The fourth word is parsed into a DictStack; the meta word is not read here.
			DictStack test = DictStack.fromConfigString(readerSegs[3]);
			if ( readerSegs[0].equals("DELFROM") ) {
				List<ItemStack> stacks = OreDictionary.getOres(readerSegs[1]);
				for (ItemStack each : stacks) {
					// Only the first matching stack is removed, and break ends the for-each right
					// after the removal, before its iterator would be advanced over the changed
					// list.
					if (test.amIEqualTo(each)) { stacks.remove(each); break; }
				}
			}
			if ( readerSegs[0].equals("ADDTO") ) {
				OreDictionary.registerOre(readerSegs[1], test.asItemStack());
			}
			count++;
		}
	}
	
	public static void pushRecipeChanges() {
		String reader = "";
		int count = 1;
		
		while (true) {
			// The words are the action and the recipe string, plus "TO" and the new recipe string
			// for MOD, as written by saveRecipeChanges; any other action is skipped.
			reader = MBConfig.get("RecipeChanges", "REC"+count, "0").getString();
			if ( reader.equals("0")) {break;}
			else if ( reader.equals("EMPTY") ) {count++; continue;}
			
			String[] readerSegs = reader.split(" ");
			
			if (readerSegs[0].equals("ADD")) {
				RecipeHelper.addRecipe(readerSegs[1]);
			}
			else if (readerSegs[0].equals("DEL")) {
				RecipeHelper.delRecipe(readerSegs[1]);
			}
			else if (readerSegs[0].equals("MOD")) {
				RecipeHelper.modRecipe(readerSegs[1], readerSegs[3]);
			}
			
			count++;
		}
	}
	
	/**
	 * Records one ore dict stack change as an ODOC line "change dictName THIS oreName meta". If a
	 * line for the same dictName, oreName and meta has the same change, the file is left
	 * untouched; if it has a different change, that line becomes EMPTY and the two cancel out.
	 * Otherwise the new line fills the first EMPTY slot, or the terminating slot after the last
	 * line. Does nothing until preInit has set MBConfig.
	 */
	public static void saveOreChange(String oreDictName, String change, String oreName, int oreMeta) {
		if (MBConfig!=null) {
			RUNNING = true;
			int count = 1;
			int emptyLine = 0;
			String outLine = change+" "+oreDictName+" THIS "+oreName+" "+oreMeta;
			
			while (RUNNING) {
				String check = MBConfig.get("OreDictChanges", "ODOC"+count, "0").getString();
				if (check.equals("0")) { //End of the list reached
					RUNNING = false;
				}
				else {
					String[] checkSegs = check.split(" ");
					if (checkSegs[0].equals("EMPTY")) { //Save an empty line
						if (emptyLine == 0) {
							emptyLine = count;
						}
					}
					else { //Check existing line
						int checkDamage = 0;
						try {
							// A meta word that is not a number counts as 0.
							checkDamage = Integer.parseInt(checkSegs[4]);
						} catch (NumberFormatException e) {}
						if (checkSegs[1].equals(oreDictName) &&
								oreName.equals(checkSegs[3]) &&
								oreMeta == checkDamage ){
							if ( change.equals(checkSegs[0]) ) { return; }
							else {
								// count still holds the matched line's index, so the write below
								// blanks it. Example: ODOC3 holds "ADDTO ingotX THIS foo 0" and a
								// DELFROM for the same stack arrives, so ODOC3 becomes EMPTY.
								outLine="EMPTY";
								RUNNING = false;
								break;
							}
						}
					}
					count++;
				}
			}
			
			// A cancel must hit the matched slot, so a remembered empty slot is used only for a
			// new line.
			if ( (emptyLine != 0) && !(outLine.equals("EMPTY")) ) { count = emptyLine; }
			
			MBConfig.get("OreDictChanges", "ODOC"+count, outLine, "", Property.Type.STRING).set(outLine);
			MBConfig.save();
		}
	}

	/**
	 * A null fromRecipe records an added recipe, a null toRecipe a removed one, and two non-null
	 * recipes a replacement; when both are null, nothing is written.
	 */
	public static void saveRecipeChanges(VanillaCraftingRecipe fromRecipe, VanillaCraftingRecipe toRecipe) {
		if ( (fromRecipe == null) && (toRecipe == null) ) { //Both null
			return;
		}
		if ( MBConfig != null ) {
			RUNNING = true;
			int count = 1;
			int emptyLine = -1;
			String outLine = "";
			String fromStr = "";
			String toStr = "";
			
			if ( (fromRecipe == null) && !(toRecipe == null) ) { //Add
				toStr = toRecipe.toConfigString();
				outLine = "ADD "+toStr;
			}
			else if ( !(fromRecipe == null) && (toRecipe == null) ) { //Remove
				fromStr = fromRecipe.toConfigString();
				outLine = "DEL "+fromStr;
			}
			else { //Mod
				toStr = toRecipe.toConfigString();
				fromStr = fromRecipe.toConfigString();
				outLine = "MOD "+fromStr+" TO "+toStr;
			}
			System.out.println(outLine);
			while (true) {
				String check = MBConfig.get("RecipeChanges", "REC"+count, "0").getString();
				if (check.equals("0")) {
					break;
				}
				String[] checkSegs = check.split(" ");
				if (checkSegs[0].equals("EMPTY")) {
					if (emptyLine == -1) {
						emptyLine = count;
					}
				}
				else {
					// Each stored line's second word is compared with the incoming change. The
					// first line that matches is rewritten, and the method returns without adding
					// a new line.
					VanillaCraftingRecipe compare = VanillaCraftingRecipe.fromConfigString(checkSegs[1]);
					// Changing a recipe that an existing line names in its second word rewrites
					// that line as an ADD of the new recipe.
					if ((fromRecipe != null) && (toRecipe != null) && VanillaCraftingRecipe.compareVCRs(fromRecipe, compare)) { //Adjust an Add
						System.out.println("Adjust an Add");
						MBConfig.get("RecipeChanges", "REC"+count, "").set("ADD "+toStr);
						MBConfig.save();
						return;
					}
					else if (fromRecipe == null && toRecipe != null && VanillaCraftingRecipe.compareVCRs(toRecipe, compare)) { //Adjust a Delete (Remove Delete)
						System.out.println("Cancel a delete");
						MBConfig.get("RecipeChanges", "REC"+count, "").set("EMPTY");
						MBConfig.save();
						return;
					}
					else if (fromRecipe != null && toRecipe == null && VanillaCraftingRecipe.compareVCRs(fromRecipe, compare)) { //Adjust an add (Remove add)
						System.out.println("Cancel an add");
						MBConfig.get("RecipeChanges", "REC"+count, "").set("EMPTY");
						MBConfig.save();
						return;
					}
					else if (checkSegs.length > 2 && fromRecipe != null && toRecipe != null && VanillaCraftingRecipe.compareVCRs(fromRecipe, VanillaCraftingRecipe.fromConfigString(checkSegs[3]))) { //Adjust a Mod
						System.out.println("Adjust a mod");
						MBConfig.get("RecipeChanges", "REC"+count, "").set("MOD "+checkSegs[1]+" TO "+toStr);
						MBConfig.save();
						return;
					}
				}
				count++;
			}
			if (emptyLine != -1) { count = emptyLine; }
			// The slot is the first EMPTY one found, or else the terminating slot where the scan
			// stopped.
			MBConfig.get("RecipeChanges", "REC"+count, outLine).set(outLine);
			MBConfig.save();
		}
	}
	
	public static boolean hasPushed() {return hasPushed;}
	
	/**
	 * Writes pending values, then builds a new Configuration over the file that preInit kept.
	 */
	public static void refreshSave() {
		MBConfig.save();
		MBConfig = new Configuration(MBConfigName);
	}
	
	public static boolean isModLoaded(String mod) {
		return mods.contains(mod);
	}
}
