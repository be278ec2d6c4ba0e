// Stand-in for net.minecraft.world.gen.structure.StructureComponent: only what this mod calls.
package net.minecraft.world.gen.structure;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.template.TemplateManager;

public abstract class StructureComponent {
	protected StructureBoundingBox field_74887_e;
	protected int field_74886_g;
	@Nullable
	private EnumFacing coordBaseMode;
	private Mirror mirror = Mirror.NONE;
	private Rotation rotation = Rotation.NONE;

	public StructureComponent() {}

	protected StructureComponent(int type) {
		field_74886_g = type;
	}

	/** Saves the box, orientation and type, then the subclass data, under the piece's registered id. */
	final NBTTagCompound func_143010_b() {
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74778_a("id", MapGenStructureIO.func_143036_a(this));
		tag.func_74782_a("BB", field_74887_e.func_151535_h());
		tag.func_74768_a("O", coordBaseMode == null ? -1 : coordBaseMode.func_176736_b());
		tag.func_74768_a("GD", field_74886_g);
		func_143012_a(tag);
		return tag;
	}

	void func_143009_a(World world, NBTTagCompound tag) {
		if (tag.func_74764_b("BB")) field_74887_e = new StructureBoundingBox(tag.func_74759_k("BB"));
		int o = tag.func_74762_e("O");
		func_186164_a(o == -1 ? null : EnumFacing.func_176731_b(o));
		field_74886_g = tag.func_74762_e("GD");
		func_143011_b(tag, world.func_72860_G().func_186340_h());
	}

	protected abstract void func_143012_a(NBTTagCompound tag);

	protected abstract void func_143011_b(NBTTagCompound tag, TemplateManager templateManager);

	/** Adds connected pieces to the list; the plain piece adds none. */
	public void func_74861_a(StructureComponent start, List<StructureComponent> list, Random rand) {}

	/** Places the part of the piece that lies in the box; false drops the piece from its start. */
	public abstract boolean func_74875_a(World world, Random rand, StructureBoundingBox box);

	public StructureBoundingBox func_74874_b() {
		return field_74887_e;
	}

	@Nullable
	public static StructureComponent func_74883_a(List<StructureComponent> list, StructureBoundingBox box) {
		for (StructureComponent c : list) {
			if (c.func_74874_b() != null && c.func_74874_b().func_78884_a(box)) return c;
		}
		return null;
	}

	@Nullable
	public EnumFacing func_186165_e() {
		return coordBaseMode;
	}

	/**
	 * Sets the orientation of the piece's local frame: local z runs from the entrance in the facing
	 * direction, local x across it. Block states are turned to match (SOUTH is NORTH mirrored on z,
	 * EAST is NORTH turned a quarter clockwise, WEST is SOUTH turned a quarter clockwise).
	 */
	public void func_186164_a(@Nullable EnumFacing facing) {
		coordBaseMode = facing;
		mirror = facing == EnumFacing.SOUTH || facing == EnumFacing.WEST ? Mirror.LEFT_RIGHT : Mirror.NONE;
		rotation = facing == EnumFacing.WEST || facing == EnumFacing.EAST ? Rotation.CLOCKWISE_90 : Rotation.NONE;
	}

	protected int func_74865_a(int x, int z) {
		if (coordBaseMode == null) return x;
		switch (coordBaseMode) {
			case WEST: return field_74887_e.field_78893_d - z;
			case EAST: return field_74887_e.field_78897_a + z;
			default: return field_74887_e.field_78897_a + x;
		}
	}

	protected int func_74862_a(int y) {
		return coordBaseMode == null ? y : y + field_74887_e.field_78895_b;
	}

	protected int func_74873_b(int x, int z) {
		if (coordBaseMode == null) return z;
		switch (coordBaseMode) {
			case NORTH: return field_74887_e.field_78892_f - z;
			case SOUTH: return field_74887_e.field_78896_c + z;
			default: return field_74887_e.field_78896_c + x;
		}
	}

	/** Sets a block at local coordinates, turned with the piece, only inside the box. */
	protected void func_175811_a(World world, IBlockState state, int x, int y, int z, StructureBoundingBox box) {
		BlockPos pos = new BlockPos(func_74865_a(x, z), func_74862_a(y), func_74873_b(x, z));
		if (!box.func_175898_b(pos)) return;
		if (mirror != Mirror.NONE) state = state.func_177230_c().func_185471_a(state, mirror);
		if (rotation != Rotation.NONE) state = state.func_177230_c().func_185499_a(state, rotation);
		world.func_180501_a(pos, state, 2);
	}
}
