package com.rennevo.tracesofthefallen.tile;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class TileEntityClayPot extends TileEntity {
   public static final String STORED_ITEM_TAG = "StoredItem";
   /**
    * Starts as the shared empty stack rather than null, because the save method calls a method on
    * this field unguarded.
    */
   private ItemStack storedItem = ItemStack.field_190927_a;

   public ItemStack getStoredItem() {
      return this.storedItem;
   }

   public void setStoredItem(ItemStack stored) {
      // The caller's stack object itself is kept, so later changes to it change the pot's
      // contents.
      this.storedItem = stored;
      this.func_70296_d();
   }

   public void func_145839_a(NBTTagCompound compound) {
      super.func_145839_a(compound);
      // A missing key falls back to the empty stack, matching the save side's skipping of empty
      // stacks.
      this.storedItem = compound.func_74764_b(STORED_ITEM_TAG) ? new ItemStack(compound.func_74775_l(STORED_ITEM_TAG)) : ItemStack.field_190927_a;
   }

   public NBTTagCompound func_189515_b(NBTTagCompound compound) {
      super.func_189515_b(compound);
      // No tag is written for an empty stack, so reloading restores empty.
      if (!this.storedItem.func_190926_b()) {
         compound.func_74782_a(STORED_ITEM_TAG, this.storedItem.func_77955_b(new NBTTagCompound()));
      }
      return compound;
   }
}
