// Stand-in for LWJGL's GL11, a renderer: the game's window is not here, so it does nothing.
package org.lwjgl.opengl;

public class GL11 {
	public static final int GL_LINE_STRIP = 3;
	public static final int GL_LIGHTING = 2896;
	public static final int GL_DEPTH_TEST = 2929;
	public static final int GL_TEXTURE_2D = 3553;

	public static void glPushMatrix() {
	}

	public static void glPopMatrix() {
	}

	public static void glEnable(int capability) {
	}

	public static void glDisable(int capability) {
	}

	public static void glTranslatef(float x, float y, float z) {
	}

	public static void glScalef(float x, float y, float z) {
	}

	public static void glLineWidth(float width) {
	}
}
