/*
 * Declares a public class with no fields or methods, so only its implicit default constructor
 * exists.
 */
package meldaNex.gui.elements.generic;

public class RecipeBuilder
{
}
