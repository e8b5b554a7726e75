/*
 * Wraps java.util.Base64's basic codec, handing encoded text back as a char array.
 */
package meldaNex.snippets;

import java.util.Base64;

public class Base64Coder
{
	public static char[] encode(byte[] in)
	{
		return Base64.getEncoder().encodeToString(in).toCharArray();
	}

	public static byte[] decode(String in)
	{
		return Base64.getDecoder().decode(in);
	}
}
