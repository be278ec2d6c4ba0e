/*
 * Holds an item stack and a rotation of 0 to 15, saved in NBT as "HeldItem" and "Rotation". Each
 * setter stores the value, calls func_70296_d, and, when a world is set whose field_72995_K is
 * false, calls func_184138_a. Saving, the update tag and the update packet are all built by
 * func_189515_b, and loading, packets and update tags are all read by func_145839_a, so a key
 * added to one must be added to the other.
 */
package com.rennevo.tracesofthefallen.tile;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Tile entity for skeleton corpse blocks that can hold an item and have rotation
 */
public class TileEntitySkeletonCorpse extends TileEntity {
    
    private ItemStack heldItem = ItemStack.field_190927_a;
    private int rotation = 0; // 0-15 for rotation steps
    
    public ItemStack getHeldItem() {
        return heldItem;
    }
    
    public void setHeldItem(ItemStack heldItem) {
        this.heldItem = heldItem;
        this.func_70296_d();
        // This step is skipped when no world is attached yet or field_72995_K is true; the same
        // state is passed as both old and new, so the block itself is unchanged.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }
    
    public int getRotation() {
        return rotation;
    }
    
    public void setRotation(int rotation) {
        // Only the low four bits are kept, so 17 becomes 1 and -1 becomes 15; out-of-range values
        // wrap instead of being rejected.
        this.rotation = rotation & 0xF;
        this.func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }
    
    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        
        // Load held item
        if (compound.func_74764_b("HeldItem")) {
            this.heldItem = new ItemStack(compound.func_74775_l("HeldItem"));
        } else {
            this.heldItem = ItemStack.field_190927_a;
        }
        
        // Load rotation
        this.rotation = compound.func_74762_e("Rotation") & 0xF;
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        
        // Save held item
        if (!this.heldItem.func_190926_b()) {
            NBTTagCompound itemTag = new NBTTagCompound();
            this.heldItem.func_77955_b(itemTag);
            compound.func_74782_a("HeldItem", itemTag);
        }
        
        // Save rotation
        compound.func_74768_a("Rotation", this.rotation);
        
        return compound;
    }
    
    @Override
    public NBTTagCompound func_189517_E_() {
        return this.func_189515_b(new NBTTagCompound());
    }
    
    @Nullable
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        // Carries the full saved tag with type 0, and onDataPacket reads it back through
        // func_145839_a.
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
    }
    
    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        this.func_145839_a(pkt.func_148857_g());
    }
    
    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        this.func_145839_a(tag);
    }
    
    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        // Only a change of block replaces this tile entity, so a state change within the same
        // block keeps the held item and rotation.
        return oldState.func_177230_c() != newState.func_177230_c();
    }
}
