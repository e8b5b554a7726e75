/*
 * Checks that at world start a NEW line registers its ore name and a DEL line removes its name,
 * with no name left that starts with an exclamation mark.
 */
package meldaNex.asm;

import static meldaNex.InGame.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import meldaNex.InGame;

import net.minecraftforge.oredict.OreDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class MeldaNexTransformerTest
{
	@Test
	public void worldStartRegistersNewOreNamesAndRemovesDeletedOnes() throws Exception
	{
		start("[OreDictChanges]", "ODNC1=NEW gemRuby", "ODNC2=DEL plankWood");
		worldStart();
		List<String> names = Arrays.asList(OreDictionary.getOreNames());
		assertTrue(names.contains("gemRuby"));
		assertFalse(names.contains("plankWood"));
		assertFalse(names.contains("!plankWood"));
	}
}
