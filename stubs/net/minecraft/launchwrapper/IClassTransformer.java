// Stand-in for launchwrapper's IClassTransformer: LaunchClassLoader passes each class's bytes through it.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
	byte[] transform(String name, String transformedName, byte[] bytes);
}
