/*
 * Tests one bit: shifts from right by bit and masks with 1, so getBit(6, 1) is true.
 */
package meldaNex.lib;

public class Math
{
	public static boolean getBit(int from, int bit)
	{
		return ((from >> bit & 1) == 1);
	}
}
