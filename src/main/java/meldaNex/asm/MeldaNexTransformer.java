/*
 * Rewrites the bytecode of two classes as they load: the class matched by c_GuiMainMenu, and
 * Forge's OreDictionary. In the first, one method gets an extra button with id 20 followed by a
 * call to MeldaNex.postLoadChanges. Another method gets a check that opens GMBMain when the button
 * acted on has id 20. In OreDictionary, getOreID(String) gets a prefix that treats a name starting
 * with '!' as a removal request, which MeldaNex.pushOreNames relies on. Every other class passes
 * through unchanged.
 */
package meldaNex.asm;

import codechicken.lib.asm.ObfMapping;

import java.util.Iterator;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class MeldaNexTransformer implements IClassTransformer {
	
	/**
	 * Each ObfMapping holds a class name, or an owner, member name and descriptor; isClass and
	 * matches compare against these strings, and toInsn builds an instruction that refers to them.
	 */
	private ObfMapping c_GuiMainMenu = new ObfMapping("btj");
	private ObfMapping c_OreDictionary = new ObfMapping("net/minecraftforge/oredict/OreDictionary");
	
	private ObfMapping m_GMM_AddButtons =
			new ObfMapping("btj", "b", "(II)V");
	private ObfMapping m_GMM_action =
			new ObfMapping("btj", "a", "(Lban;)V");

	private ObfMapping f_buttonList =
			new ObfMapping("bcd", "n", "Ljava/util/List;");

	private ObfMapping c_GuiButton = new ObfMapping("ban");
	private ObfMapping f_width =
			new ObfMapping("bcd", "l", "I");
	private ObfMapping m_buttonInit = new ObfMapping("ban", "<init>", "(IIIIILjava/lang/String;)V");
	private ObfMapping f_buttonId =
			new ObfMapping("ban", "k", "I");

	private ObfMapping m_getMinecraft =
			new ObfMapping("azd", "A", "()Lazd;");
	private ObfMapping m_GMBInit = new ObfMapping("meldaNex/gui/GMBMain", "<init>", "(Lbcd;)V");
	private ObfMapping m_displayGui = new ObfMapping("azd", "a", "(Lbcd;)V");
	
	@Override
	public byte[] transform(String name, String transformedName, byte[] bytes) {
		// Null bytes mean no class file was found, and returning null passes that on.
		if ( bytes == null) return null;
		if ( c_GuiMainMenu.isClass(name) ) {
			return patchMainMenu(name, bytes);
		}
		else if ( c_OreDictionary.isClass(name) ) {
			return patchOreDict(name, bytes);
		}
		return bytes;
	}
	
	public byte[] patchMainMenu(String name, byte[] bytes)	{
		ClassNode classNode = new ClassNode();
		ClassReader classReader = new ClassReader(bytes);
		// Flag 0 keeps the frames, debug info and line numbers of the incoming class.
		classReader.accept(classNode, 0);
		
		Iterator<MethodNode> methods = classNode.methods.iterator();
		while(methods.hasNext()) {
			MethodNode m = methods.next();
			
			// Add Button (At Index 20)
			if ( m_GMM_AddButtons.matches(m) ) { //b - AddButtons
				// The insertion point is a fixed instruction index, so it is correct only for a
				// method body with exactly this instruction sequence; the new code runs right
				// after that instruction.
				AbstractInsnNode targetZero = m.instructions.get(122); //Add buttons
				m.instructions.insert(targetZero, buttonPatch());
			}
			
			//GuiMainMenu - a(GuiButton) - Button Action
			if ( m_GMM_action.matches(m) ) { //actionPerformed
				// The same fixed-index rule applies here; the id check runs right after
				// instruction 168 of the action method.
				AbstractInsnNode targetOne = m.instructions.get(168);
				m.instructions.insert(targetOne, actionPatch());
			}
		}
		
		// COMPUTE_FRAMES rebuilds the stack map frames and max stack sizes, both of which the
		// inserted code changes.
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
		classNode.accept(writer);
		return writer.toByteArray();
	}

	public byte[] patchOreDict(String cls, byte[] bytes) {
		ClassNode classNode = new ClassNode();
		ClassReader classReader = new ClassReader(bytes);
		classReader.accept(classNode, 0);
		
		Iterator<MethodNode> methods = classNode.methods.iterator();
		while (methods.hasNext()) {
			MethodNode m = methods.next();
			// The method is matched by its plain name and descriptor.
			if (m.name.equals("getOreID") && m.desc.equals("(Ljava/lang/String;)I")) {
				InsnList current = new InsnList();
				// Adding an InsnList moves its nodes, so the original body is moved into current
				// and then placed after the new prefix.
				current.add(m.instructions);
				m.instructions.clear();
				m.instructions.add(OreDictPatch(current));
			}
		}
		
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
		classNode.accept(writer);
		return writer.toByteArray();
	}
	
	// Names starting with '!' get the '!' stripped and their ore dict entry removed; returns -1
	private InsnList OreDictPatch(InsnList start) {
		// getOreID is static, so slot 0 is its String argument. Trace for "!ingotX": charAt(0) is
		// 33, the char code of '!', so the name becomes "ingotX". The list under
		// getOreID("ingotX") is removed from oreStacks, the name is removed from oreIDs, and -1 is
		// returned. Any other first character jumps to endLabel and runs the original body.
		InsnList toInject = new InsnList();
		LabelNode lineStart = new LabelNode();
		toInject.add(lineStart);
		toInject.add(new LineNumberNode(191, lineStart));
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
		toInject.add(new InsnNode(Opcodes.ICONST_0));
		toInject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String", "charAt", "(I)C"));
		toInject.add(new IntInsnNode(Opcodes.BIPUSH, 33));
		LabelNode endLabel = new LabelNode();
		toInject.add(new JumpInsnNode(Opcodes.IF_ICMPNE, endLabel));
		LabelNode substringLine = new LabelNode();
		toInject.add(substringLine);
		toInject.add(new LineNumberNode(200, substringLine));
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
		toInject.add(new InsnNode(Opcodes.ICONST_1));
		toInject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String", "substring", "(I)Ljava/lang/String;"));
		toInject.add(new VarInsnNode(Opcodes.ASTORE, 0));
		LabelNode removeLine = new LabelNode();
		toInject.add(removeLine);
		toInject.add(new LineNumberNode(201, removeLine));
		toInject.add(new FieldInsnNode(Opcodes.GETSTATIC, "net/minecraftforge/oredict/OreDictionary", "oreStacks", "Ljava/util/HashMap;"));
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
		// This calls the patched getOreID with the stripped name, which takes the original path,
		// assigning an id if the name has none, and yields the id whose stack list is removed.
		toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "net/minecraftforge/oredict/OreDictionary", "getOreID", "(Ljava/lang/String;)I"));
		toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;"));
		toInject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/util/HashMap", "remove", "(Ljava/lang/Object;)Ljava/lang/Object;"));
		// HashMap.remove returns the removed value, which is dropped here.
		toInject.add(new InsnNode(Opcodes.POP));
		LabelNode idsLine = new LabelNode();
		toInject.add(new LineNumberNode(195, idsLine));
		toInject.add(new FieldInsnNode(Opcodes.GETSTATIC, "net/minecraftforge/oredict/OreDictionary", "oreIDs", "Ljava/util/HashMap;"));
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
		toInject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/util/HashMap", "remove", "(Ljava/lang/Object;)Ljava/lang/Object;"));
		toInject.add(new InsnNode(Opcodes.POP));
		LabelNode returnLine = new LabelNode();
		toInject.add(returnLine);
		toInject.add(new LineNumberNode(196, returnLine));
		toInject.add(new InsnNode(Opcodes.ICONST_M1));
		toInject.add(new InsnNode(Opcodes.IRETURN));
		toInject.add(endLabel);
		toInject.add(new LineNumberNode(198, endLabel));
		// F_SAME declares the jump target's frame equal to the frame at method entry;
		// COMPUTE_FRAMES in patchOreDict rebuilds frames in any case.
		toInject.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
		
		// The first two nodes of the original body are dropped before it is appended to the
		// prefix; removing index 1 before index 0 means both calls hit the two original first
		// nodes.
		start.remove(start.get(1));
		start.remove(start.get(0));
		toInject.add(start);
		return toInject;
	}
	
	private InsnList buttonPatch() {
		InsnList toInject = new InsnList();
		// Builds buttonList.add(new button(20, width / 2 + 104, y + 84, 20, 20, "mB")) on this,
		// where y is the method's first int argument in slot 1. Example: a width of 427 gives 427
		// / 2 = 213 by integer division, so x is 317.
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0)); //buttonList
		toInject.add(f_buttonList.toInsn(Opcodes.GETFIELD));
		toInject.add(c_GuiButton.toInsn(Opcodes.NEW));
		toInject.add(new InsnNode(Opcodes.DUP));
		toInject.add(new IntInsnNode(Opcodes.BIPUSH, 20)); //ID
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
		toInject.add(f_width.toInsn(Opcodes.GETFIELD));
		toInject.add(new InsnNode(Opcodes.ICONST_2));
		toInject.add(new InsnNode(Opcodes.IDIV));
		toInject.add(new IntInsnNode(Opcodes.BIPUSH, 104));
		toInject.add(new InsnNode(Opcodes.IADD));
		toInject.add(new VarInsnNode(Opcodes.ILOAD, 1)); //base y
		toInject.add(new IntInsnNode(Opcodes.BIPUSH, 84));
		toInject.add(new InsnNode(Opcodes.IADD));
		toInject.add(new IntInsnNode(Opcodes.BIPUSH, 20));
		toInject.add(new IntInsnNode(Opcodes.BIPUSH, 20));
		toInject.add(new LdcInsnNode("mB")); //button label
		toInject.add(m_buttonInit.toInsn(Opcodes.INVOKESPECIAL));
		toInject.add(new MethodInsnNode(Opcodes.INVOKEINTERFACE, "java/util/List", "add", "(Ljava/lang/Object;)Z"));
		// List.add returns a boolean, which is popped to keep the stack balanced.
		toInject.add(new InsnNode(Opcodes.POP));
		LabelNode postLoadLine = new LabelNode();
		toInject.add(postLoadLine);
		toInject.add(new LineNumberNode(257, postLoadLine));
		// postLoadChanges runs every time this method runs, after the button has been added.
		toInject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "meldaNex/MeldaNex", "postLoadChanges", "()V"));
		return toInject;
	}
	
	private InsnList actionPatch() {
		InsnList toInject = new InsnList();
		// Slot 1 holds the action method's argument. Its id field is compared with 20, the id
		// buttonPatch gives its button, and any other id skips to endLabel.
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 1));
		toInject.add(f_buttonId.toInsn(Opcodes.GETFIELD));
		toInject.add(new IntInsnNode(Opcodes.BIPUSH, 20));
		LabelNode endLabel = new LabelNode();
		toInject.add(new JumpInsnNode(Opcodes.IF_ICMPNE, endLabel));
		LabelNode guiLine = new LabelNode();
		toInject.add(guiLine);
		toInject.add(new LineNumberNode(340, guiLine));
		// Calls the static accessor m_getMinecraft, builds GMBMain with this screen as its
		// argument, then calls m_displayGui on the result.
		toInject.add(m_getMinecraft.toInsn(Opcodes.INVOKESTATIC));
		toInject.add(new TypeInsnNode(Opcodes.NEW, "meldaNex/gui/GMBMain"));
		toInject.add(new InsnNode(Opcodes.DUP));
		toInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
		toInject.add(m_GMBInit.toInsn(Opcodes.INVOKESPECIAL));
		toInject.add(m_displayGui.toInsn(Opcodes.INVOKEVIRTUAL));
		toInject.add(endLabel);
		toInject.add(new LineNumberNode(343, endLabel));
		toInject.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
		return toInject;
	}
}
