/*
 * Converts the vanilla and Forge crafting recipe classes into VanillaCraftingRecipe and edits
 * CraftingManager's recipe list from config strings. castToVCR does the conversion. delRecipe and
 * modRecipe use it to find a recipe by first matching its output stack and then comparing the
 * converted recipe against one parsed with VanillaCraftingRecipe.fromConfigString. addRecipe
 * appends, delRecipe removes the first match and modRecipe replaces the first match in place.
 */
package meldaNex.helpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import meldaNex.vanilla.VanillaCraftingRecipe;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public class RecipeHelper
{
    /**
     * Objects that castToVCR cannot convert yield null and are left out, so the result can be
     * shorter than the source.
     */
    public static List<VanillaCraftingRecipe> castToVanillaCraftingRecipe(List<Object> source)
    {
        List<VanillaCraftingRecipe> returnList = new ArrayList();
        for (Object each : source)
        {
            VanillaCraftingRecipe recipe = castToVCR(each);
            if (recipe != null) {
                returnList.add(recipe);
            }
        }
        return returnList;
    }
    
    public static VanillaCraftingRecipe castToVCR(Object source)
    {
        // Stays null for any type not handled below.
        VanillaCraftingRecipe recipe = null;
        List<Object> recipeItems = new ArrayList();
        if (source instanceof ShapedRecipes)
        {
            ShapedRecipes shaped = (ShapedRecipes)source;
            // The shaped input array is copied into a list, and its stored width and height are
            // passed on.
            for (Object item : shaped.field_77574_d)
            {
                recipeItems.add(item);
            }
            recipe = new VanillaCraftingRecipe(shaped.func_77571_b(), recipeItems, false, shaped.field_77576_b, shaped.field_77577_c);
        }
        else if (source instanceof ShapelessRecipes)
        {
            ShapelessRecipes shapeless = (ShapelessRecipes)source;
            // Shapeless recipes get a grid size from their ingredient count. Up to 5 items gives
            // width 2 and height 3, so 4 items give 2×3; 6 or more give 3×3.
            recipe = new VanillaCraftingRecipe(shapeless.func_77571_b(), shapeless.field_77579_b, true, shapeless.field_77579_b.size() <= 5 ? 2 : 3, 3);
        }
        else if (source instanceof ShapedOreRecipe)
        {
            ShapedOreRecipe oreShaped = (ShapedOreRecipe)source;
            for (Object each : oreShaped.getInput()) {
                recipeItems.add(each);
            }
            int recipeWidth = 3;
            int recipeHeight = 3;
            // the recipe dimensions are private, so read them reflectively
            try
            {
                Field widthField = ShapedOreRecipe.class.getDeclaredField("width");
                widthField.setAccessible(true);
                // If a read fails, the trace is printed and the 3×3 defaults remain for whatever
                // was not yet read.
                recipeWidth = widthField.getInt(oreShaped);
                Field heightField = ShapedOreRecipe.class.getDeclaredField("height");
                heightField.setAccessible(true);
                recipeHeight = heightField.getInt(oreShaped);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            recipe = new VanillaCraftingRecipe(oreShaped.func_77571_b(), recipeItems, false, recipeWidth, recipeHeight);
        }
        else if (source instanceof ShapelessOreRecipe)
        {
            ShapelessOreRecipe oreShapeless = (ShapelessOreRecipe)source;
            recipe = new VanillaCraftingRecipe(oreShapeless.func_77571_b(), oreShapeless.getInput(), true, oreShapeless.getInput().size() <= 5 ? 2 : 3, 3);
        }
        else if (source instanceof VanillaCraftingRecipe)
        {
            // A recipe already in the target form is returned as it is.
            recipe = (VanillaCraftingRecipe)source;
        }
        return recipe;
    }
    
    public static void addRecipe(String add)
    {
        VanillaCraftingRecipe newRecipe = VanillaCraftingRecipe.fromConfigString(add);
        CraftingManager.func_77594_a().func_77592_b().add(newRecipe);
    }
    
    public static void delRecipe(String del)
    {
        VanillaCraftingRecipe delRecipe = VanillaCraftingRecipe.fromConfigString(del);
        for (Object each : CraftingManager.func_77594_a().func_77592_b())
        {
            // The cheaper output comparison runs first, and compareVCRs on the converted recipe
            // runs only when the outputs agree.
            if (each instanceof IRecipe && 
                ItemStack.func_77989_b(((IRecipe)each).func_77571_b(), delRecipe.getOutputItem().asItemStack()) && 
                VanillaCraftingRecipe.compareVCRs(castToVCR(each), delRecipe)) {
                CraftingManager.func_77594_a().func_77592_b().remove(each);
                // Returning right after the removal ends the for-each loop, which would otherwise
                // go on over a list changed beneath it.
                return;
            }
        }
    }
    
    public static void modRecipe(String from, String to)
    {
        VanillaCraftingRecipe oldRecipe = VanillaCraftingRecipe.fromConfigString(from);
        VanillaCraftingRecipe newRecipe = VanillaCraftingRecipe.fromConfigString(to);
        List recipes = CraftingManager.func_77594_a().func_77592_b();
        // An index loop lets the match be replaced with set, which keeps its position in the list.
        for (int i = 0; i < recipes.size(); i++)
        {
            Object each = recipes.get(i);
            if (each instanceof IRecipe && 
                ItemStack.func_77989_b(((IRecipe)each).func_77571_b(), oldRecipe.getOutputItem().asItemStack()) && 
                VanillaCraftingRecipe.compareVCRs(castToVCR(each), oldRecipe))
            {
                recipes.set(i, newRecipe);
                return;
            }
        }
    }
}
