// Stand-in for Forge's net.minecraftforge.client.model.ModelLoader: only what this mod calls. Keeps the model locations
// the mod sets for its items; the stand-in ModelManager bakes a model for each of them.
package net.minecraftforge.client.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public final class ModelLoader {
	private static final Map<ModelResourceLocation, Item> LOCATIONS = new LinkedHashMap<>();

	public static void registerItemVariants(Item item, ResourceLocation... names) {
		for (ResourceLocation name : names) LOCATIONS.put(getInventoryVariant(name.toString()), item);
	}

	/** "a:b#v" as it is; a name without a variant is the inventory variant. */
	public static ModelResourceLocation getInventoryVariant(String s) {
		return s.contains("#") ? new ModelResourceLocation(s) : new ModelResourceLocation(s, "inventory");
	}

	/** Host plumbing: the model location an item with this metadata is shown with. */
	public static ModelResourceLocation locationOf(Item item, int metadata) {
		return new ModelResourceLocation(item.getRegistryName(), "inventory");
	}

	/** Host plumbing: every location registered above, with its item. */
	public static Map<ModelResourceLocation, Item> registeredLocations() { return Collections.unmodifiableMap(LOCATIONS); }
}
