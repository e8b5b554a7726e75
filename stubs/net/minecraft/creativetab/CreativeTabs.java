// Stand-in for Minecraft's CreativeTabs: only its type is used here (Item.func_150895_a).
package net.minecraft.creativetab;

public class CreativeTabs {
}
