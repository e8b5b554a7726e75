/*
 * Shared string constants: identity and version text, a channel name, and short labels grouped
 * into pairs and sets by topic.
 */
package meldaNex.lib;

public class MBStrings
{
	public static final String	MODID			= "meldaNex";
	public static final String	MODNAME			= "MeldaNex-1.7.2";
	public static final String	MODVERSION		= "0.2-Beta";
	
	/**
	 * Same text as MODID but a separate constant, so changing one leaves the other unchanged.
	 */
	public static final String	CHANNEL			= "meldaNex";
	
	public static final String	OREDICTIONARY	= "OreReDictionary";
	public static final String	RECIPIFY		= "Recipify";
	
	public static final String	ITEMS			= "Items";
	public static final String	TOOLS			= "Tools";
	public static final String	BLOCKS			= "Blocks";
	public static final String	PLANTS			= "Plants";
	
	public static final String	BIOMES			= "Biomes";
	/**
	 * The only label containing a space besides the two below.
	 */
	public static final String	WORLDGEN		= "World Gen";
	
	public static final String	MODOPTIONS		= "Mod Options";
	public static final String	MODLOADING		= "Mod Load Order";
	
}
