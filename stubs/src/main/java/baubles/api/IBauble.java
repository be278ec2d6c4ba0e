// Stand-in for Baubles' baubles.api.IBauble: only what this mod calls.
package baubles.api;

import net.minecraft.item.ItemStack;

/** What an item stack is as a bauble (given through BaublesCapabilities.CAPABILITY_ITEM_BAUBLE). */
public interface IBauble {
	BaubleType getBaubleType(ItemStack itemstack);
}
