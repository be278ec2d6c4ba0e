// Stand-in for net.minecraft.block.BlockFalling: only what this mod calls.
// Plain fall: with nothing solid below, the block moves straight down to where it lands
// (no falling entity), a tick after it is placed or a neighbour changes.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockFalling extends Block {
	public BlockFalling() { this(Material.field_151595_p); }
	public BlockFalling(Material material) { super(material); }

	private static boolean fallsThrough(IBlockState state) {
		Material m = state.func_185904_a();
		return m == Material.field_151579_a || m.func_76224_d();
	}

	@Override public int func_149738_a(World world) { return 2; }
	@Override public void func_176213_c(World world, BlockPos pos, IBlockState state) { world.func_175684_a(pos, this, func_149738_a(world)); }
	@Override public void func_189540_a(IBlockState state, World world, BlockPos pos, Block fromBlock, BlockPos fromPos) { world.func_175684_a(pos, this, func_149738_a(world)); }

	@Override
	public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
		if (world.field_72995_K || pos.func_177956_o() <= 0 || !fallsThrough(world.func_180495_p(pos.func_177977_b()))) return;
		BlockPos to = pos.func_177977_b();
		while (to.func_177956_o() > 0 && fallsThrough(world.func_180495_p(to.func_177977_b()))) to = to.func_177977_b();
		world.func_175698_g(pos);
		world.func_180501_a(to, state, 3);
	}
}
