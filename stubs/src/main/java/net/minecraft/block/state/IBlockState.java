// Stand-in for net.minecraft.block.state.IBlockState: only what this mod calls.
package net.minecraft.block.state;

import java.util.Collection;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Each query here is passed on to the state's block as in the game, except canEntitySpawn, which
 * this stub answers in the interface itself (false only for that one Blocks entry) instead of
 * asking the block.
 */
public interface IBlockState {
	Block func_177230_c();
	Collection<IProperty<?>> func_177227_a();
	<T extends Comparable<T>> T func_177229_b(IProperty<T> property);
	<T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
	<T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property);

	default Block getBlock() { return func_177230_c(); }
	default <T extends Comparable<T>, V extends T> IBlockState withProperty(IProperty<T> property, V value) { return func_177226_a(property, value); }

	// Queries answered by the block.
	default Material func_185904_a() { return func_177230_c().func_149688_q(this); }
	default Material getMaterial() { return func_185904_a(); }
	default IBlockState func_185907_a(Rotation rot) { return func_177230_c().func_185499_a(this, rot); }
	default boolean func_185896_q() { return func_177230_c().func_185481_k(this); }
	default boolean func_185913_b() { return func_177230_c().func_149730_j(this); }
	default boolean func_185917_h() { return func_177230_c().func_149686_d(this); }
	default EnumBlockRenderType func_185901_i() { return func_177230_c().func_149645_b(this); }
	default float func_185887_b(World world, BlockPos pos) { return func_177230_c().func_176195_g(this, world, pos); }
	@Nullable default AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos) { return func_177230_c().func_180646_a(this, world, pos); }
	default BlockFaceShape func_193401_d(IBlockAccess world, BlockPos pos, EnumFacing face) { return func_177230_c().func_193383_a(world, this, pos, face); }
	/** canEntitySpawn: whether the entity may stand on this block (barriers and the like refuse). */
	default boolean func_189884_a(net.minecraft.entity.Entity entity) { return func_177230_c() != net.minecraft.init.Blocks.field_180401_cv; }
	default boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side) { return func_177230_c().isSideSolid(this, world, pos, side); }
}
