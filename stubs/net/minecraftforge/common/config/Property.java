// Stand-in for Forge's config Property: one string value of a Configuration.
package net.minecraftforge.common.config;

public class Property {
	public enum Type {
		STRING
	}

	private String value;

	public Property(String value) {
		this.value = value;
	}

	public String getString() {
		return value;
	}

	public void set(String value) {
		this.value = value;
	}
}
