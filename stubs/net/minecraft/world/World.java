// Stand-in for Minecraft's World: only its type is used here (IRecipe.func_77569_a).
package net.minecraft.world;

public class World {
}
