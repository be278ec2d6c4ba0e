/*
 * Stores one rotation value from 0 to 15 under "Rotation", using the same tag for saving, the
 * update tag and the update packet. setRotation masks the value, calls func_70296_d and, when a
 * world is set whose field_72995_K is false, calls func_184138_a with the unchanged state.
 */
package com.rennevo.tracesofthefallen.tile;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * Tile entity for skull decoration blocks with customizable rotation
 */
public class TileEntitySkullDecoration extends TileEntity {
    
    private int rotation = 0; // 0-15 for rotation steps
    
    public int getRotation() {
        return rotation;
    }
    
    public void setRotation(int rotation) {
        // Only the low four bits survive, so 16 becomes 0 and -2 becomes 14.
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
        // A missing key reads as 0, and masking keeps stored out-of-range values within 0 to 15.
        this.rotation = compound.func_74762_e("Rotation") & 0xF;
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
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
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
    }
    
    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {
        // Packets and update tags both go through func_145839_a, so client updates and disk loads
        // are read in the same way.
        this.func_145839_a(pkt.func_148857_g());
    }
    
    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        this.func_145839_a(tag);
    }
}
