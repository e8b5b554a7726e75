/*
 * Shared integer constants, each a six-digit hex value in 0xRRGGBB form, named for the kind of
 * object it labels.
 */
package meldaNex.lib;

public class MBColors
{
	public static final int	INCLUDED_OBJECT	= 0x0044FF;
	public static final int	INCLUDED_STRING	= 0xAAAAAA;
	/**
	 * Zero in every channel byte.
	 */
	public static final int	NULL_OBJECT		= 0x000000;
	public static final int	ADDED_OBJECT	= 0x00AA00;
	public static final int	DELETED_OBJECT	= 0xAA0000;
	public static final int	CHANGED_OBJECT	= 0xFFFF00;
	public static final int	REMOVED_OBJECT	= 0x660000;
	
}
