/*
 * Keeps a stone receiver block powered for a set number of ticks after its last trigger, and does
 * all of its work on the server. trigger() starts the countdown and turns the POWERED property on
 * only if the receiver is not already active. The update tick counts down and turns POWERED off at
 * zero. Both values are saved, so a pulse that is running survives a reload.
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.block.BlockStoneReceiver;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntityStoneReceiver extends TileEntity implements ITickable {

	/**
	 * Reset to the full duration on every trigger, so triggering again mid-pulse extends the
	 * current pulse instead of starting a second one.
	 */
	private int ticksRemaining = 0;
	private boolean active = false;

	@Override
	public void func_73660_a() {

		if (!this.field_145850_b.field_72995_K && this.active) {

			if (this.ticksRemaining > 0) {
				this.ticksRemaining--;
			}

			// Checked after the decrement, so a duration of 0 or less ends the pulse on the very
			// next tick.
			if (this.ticksRemaining <= 0) {

				this.active = false;
				IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);

				// If the block was replaced, active is still cleared, but the state is written
				// back only to a receiver.
				if (state.func_177230_c() instanceof BlockStoneReceiver) {

					this.field_145850_b.func_180501_a(this.field_174879_c,
							state.func_177226_a(BlockStoneReceiver.POWERED, false),
							3);

					this.field_145850_b.func_175685_c(this.field_174879_c, state.func_177230_c(), false);
				}
			}
		}
	}

	public void trigger() {

		if (!this.field_145850_b.field_72995_K) {

			this.ticksRemaining = Settings.miscSettings.stoneReceiverPulseDurationTicks;

			if (!this.active) {

				this.active = true;

				IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);

				if (state.func_177230_c() instanceof BlockStoneReceiver) {

					this.field_145850_b.func_180501_a(this.field_174879_c,
							state.func_177226_a(BlockStoneReceiver.POWERED, true),
							3);

					this.field_145850_b.func_175685_c(this.field_174879_c, state.func_177230_c(), false);
				}
			}
		}
	}

	@Override
	public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
		// Only a change of block replaces the tile, so switching POWERED keeps the countdown.
		return oldState.func_177230_c() != newState.func_177230_c();
	}

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound) {

		super.func_189515_b(compound);
		compound.func_74768_a("TicksRemaining", this.ticksRemaining);
		compound.func_74757_a("Active", this.active);

		return compound;
	}

	@Override
	public void func_145839_a(NBTTagCompound compound) {

		super.func_145839_a(compound);
		this.ticksRemaining = compound.func_74762_e("TicksRemaining");
		this.active = compound.func_74767_n("Active");
	}
}
