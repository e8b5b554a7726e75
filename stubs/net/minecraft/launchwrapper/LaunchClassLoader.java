// Stand-in for launchwrapper's LaunchClassLoader: defines the game's and the mods' classes itself,
// through every registered IClassTransformer; excluded packages go to the loader that loaded it.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends URLClassLoader {
	private final ClassLoader parent = getClass().getClassLoader();
	private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
	private final List<String> exclusions = new ArrayList<String>(Arrays.asList("java.", "org.lwjgl.",
			"org.objectweb.asm.", "net.minecraft.launchwrapper."));

	public LaunchClassLoader(URL[] sources) {
		super(sources, null);
	}

	/**
	 * Failures throw here; launchwrapper instead logs them and carries on.
	 */
	public void registerTransformer(String transformerClassName) throws ReflectiveOperationException {
		transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
	}

	public void addClassLoaderExclusion(String prefix) {
		exclusions.add(prefix);
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		for (String each : exclusions)
			if (name.startsWith(each))
				return parent.loadClass(name);
		byte[] bytes;
		try {
			bytes = getClassBytes(name);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
		for (IClassTransformer each : transformers)
			bytes = each.transform(name, name, bytes);
		if (bytes == null)
			throw new ClassNotFoundException(name);
		return defineClass(name, bytes, 0, bytes.length);
	}

	public byte[] getClassBytes(String name) throws IOException {
		URL resource = findResource(name.replace('.', '/') + ".class");
		if (resource == null)
			return null;
		InputStream in = resource.openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) > 0;)
				out.write(buffer, 0, read);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
