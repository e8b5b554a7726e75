// Stand-in for LWJGL's Mouse: the buttons' state, which the host stand-in or a test sets.
package org.lwjgl.input;

public class Mouse {
	private static final boolean[] buttons = new boolean[3];

	public static boolean isButtonDown(int button) {
		return buttons[button];
	}

	public static void setButtonDown(int button, boolean down) {
		buttons[button] = down;
	}
}
