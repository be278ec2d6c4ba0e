// Stand-in for Baubles' baubles.api.cap.IBaublesItemHandler: only what this mod calls (and what puts baubles in).
package baubles.api.cap;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/** A player's baubles inventory: slot 0 amulet, 1-2 rings, 3 belt, 4 head, 5 body, 6 charm (see BaubleType). */
public interface IBaublesItemHandler {
	int getSlots();

	/** The stack in slot (the empty stack when none). */
	ItemStack getStackInSlot(int slot);

	void setStackInSlot(int slot, ItemStack stack);

	/** Whether stack is a bauble whose type may sit in slot. */
	boolean isItemValidForSlot(int slot, ItemStack stack, EntityLivingBase player);
}
