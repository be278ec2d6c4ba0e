// Stand-in for Baubles' baubles.api.cap.BaublesContainer: only what this mod calls.
package baubles.api.cap;

import baubles.api.IBauble;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/** The 7-slot baubles inventory BaublesApi gives each player. */
public class BaublesContainer implements IBaublesItemHandler {
	private final NonNullList<ItemStack> stacks = NonNullList.func_191197_a(7, ItemStack.field_190927_a);

	@Override public int getSlots() { return stacks.size(); }

	@Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

	@Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }

	/**
	 * The player argument is ignored here, whereas Baubles also requires the bauble's canEquip to
	 * accept it.
	 */
	@Override public boolean isItemValidForSlot(int slot, ItemStack stack, EntityLivingBase player) {
		IBauble bauble = stack.func_190926_b() ? null : stack.getCapability(BaublesCapabilities.CAPABILITY_ITEM_BAUBLE, null);
		if (bauble != null) for (int s : bauble.getBaubleType(stack).getValidSlots()) if (s == slot) return true;
		return false;
	}
}
