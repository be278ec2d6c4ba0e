// Stand-in for net.minecraft.client.renderer.block.model.ItemOverrideList: only what this mod calls (the empty list).
package net.minecraft.client.renderer.block.model;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemOverrideList {
	public static final ItemOverrideList field_188022_a = new ItemOverrideList();

	private ItemOverrideList() {}

	/** No overrides: the model stays as it is. */
	public IBakedModel handleItemState(IBakedModel original, ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
		return original;
	}
}
