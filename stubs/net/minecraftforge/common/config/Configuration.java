// Stand-in for Forge's Configuration: a plain text file of [category] sections and key=value lines,
// loaded when constructed; get adds a missing key with its default.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
	private final File file;
	private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();

	public Configuration(File file) {
		this.file = file;
		load();
	}

	public void load() {
		categories.clear();
		if (!file.exists())
			return;
		try {
			String category = "";
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.startsWith("["))
					category = line.substring(1, line.length() - 1);
				else if (line.contains("="))
					get(category, line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void save() {
		try {
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			PrintWriter out = new PrintWriter(file, "UTF-8");
			for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
				// Forge writes braced category blocks with type-prefixed keys such as
				// S:name=value, not these [category] headers and bare keys.
				out.println("[" + category.getKey() + "]");
				for (Map.Entry<String, Property> each : category.getValue().entrySet())
					out.println(each.getKey() + "=" + each.getValue().getString());
			}
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Property get(String category, String key, String defaultValue) {
		if (!categories.containsKey(category))
			categories.put(category, new LinkedHashMap<String, Property>());
		Map<String, Property> properties = categories.get(category);
		if (!properties.containsKey(key))
			properties.put(key, new Property(defaultValue));
		return properties.get(key);
	}

	public Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
		// Forge keeps the comment and type on the Property; this stub drops both.
		return get(category, key, defaultValue);
	}
}
