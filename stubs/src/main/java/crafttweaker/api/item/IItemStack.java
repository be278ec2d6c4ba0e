// Stand-in for CraftTweaker's crafttweaker.api.item.IItemStack: only what this mod calls.
package crafttweaker.api.item;

/** A script's item stack (made and read through CraftTweakerMC); as an ingredient it matches stacks of its item. */
public interface IItemStack extends IIngredient {}
