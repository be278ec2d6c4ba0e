// Stand-in for Forge's net.minecraftforge.common.util.BlockSnapshot: only what this mod calls.
package net.minecraftforge.common.util;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A block position in a world (the placement a PlaceEvent is about). */
public class BlockSnapshot {
	private final World world;
	private final BlockPos pos;

	public BlockSnapshot(World world, BlockPos pos) {
		this.world = world;
		this.pos = pos.func_185334_h();
	}

	public World getWorld() { return world; }

	public BlockPos getPos() { return pos; }

	public IBlockState getCurrentBlock() { return world.func_180495_p(pos); }
}
