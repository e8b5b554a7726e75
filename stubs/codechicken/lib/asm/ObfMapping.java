// Stand-in for CodeChickenLib's ObfMapping: a class, or a member of a class (name and descriptor),
// as the game's bytecode names it.
package codechicken.lib.asm;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

public class ObfMapping {
	private final String owner;
	private final String name;
	private final String desc;

	public ObfMapping(String owner) {
		this(owner, "", "");
	}

	public ObfMapping(String owner, String name, String desc) {
		this.owner = owner;
		this.name = name;
		this.desc = desc;
	}

	public boolean isClass(String className) {
		return className.replace('.', '/').equals(owner);
	}

	public boolean matches(MethodNode method) {
		return name.equals(method.name) && desc.equals(method.desc);
	}

	public AbstractInsnNode toInsn(int opcode) {
		if (name.isEmpty())
			return new TypeInsnNode(opcode, owner);
		if (desc.startsWith("("))
			return new MethodInsnNode(opcode, owner, name, desc, opcode == Opcodes.INVOKEINTERFACE);
		return new FieldInsnNode(opcode, owner, name, desc);
	}
}
