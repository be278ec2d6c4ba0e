// Stand-in for Forge's net.minecraftforge.common.util.BlockSnapshot: only what this mod calls.
package net.minecraftforge.common.util;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A block position with the state it had before a placement (to put it back when the PlaceEvent is canceled). */
public class BlockSnapshot {
	private final World world;
	private final BlockPos pos;
	private final IBlockState replaced;

	public BlockSnapshot(World world, BlockPos pos, IBlockState state) {
		this.world = world;
		this.pos = pos.func_185334_h();
		this.replaced = state;
	}

	public World getWorld() { return world; }

	public BlockPos getPos() { return pos; }

	public IBlockState getReplacedBlock() { return replaced; }

	public IBlockState getCurrentBlock() { return world.func_180495_p(pos); }
}
