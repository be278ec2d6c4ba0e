// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDestroyBlockEvent: only what this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

/** Posted before a mob destroys a block; canceling keeps the block. */
@Cancelable
public class LivingDestroyBlockEvent extends LivingEvent {
	private final BlockPos pos;
	private final IBlockState state;

	public LivingDestroyBlockEvent(EntityLivingBase entity, BlockPos pos, IBlockState state) {
		super(entity);
		this.pos = pos;
		this.state = state;
	}

	public BlockPos getPos() { return pos; }

	public IBlockState getState() { return state; }
}
