// Stand-in for net.minecraft.world.gen.structure.template.Template: only what this mod calls.
package net.minecraft.world.gen.structure.template;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.block.properties.IProperty;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * A structure file in the vanilla layout: "size", "palette" (Name + Properties), "blocks" (state
 * index, pos, optional tile entity nbt) and "entities" (pos, blockPos, nbt). Data markers are
 * structure blocks in DATA mode; they are never placed themselves.
 */
public class Template {
	private static final String STRUCTURE_BLOCK = "minecraft:structure_block";
	private NBTTagCompound source = new NBTTagCompound();
	private BlockPos size = BlockPos.field_177992_a;
	private final List<BlockInfo> blocks = new ArrayList<>();
	private final List<String> names = new ArrayList<>();
	private final List<NBTTagCompound> entities = new ArrayList<>();

	public static class BlockInfo {
		/** Template-local position. */
		public final BlockPos field_186242_a;
		/** Null when the palette names a block that is not registered. */
		public final IBlockState field_186243_b;
		@Nullable
		public final NBTTagCompound field_186244_c;

		public BlockInfo(BlockPos pos, IBlockState state, @Nullable NBTTagCompound nbt) {
			field_186242_a = pos;
			field_186243_b = state;
			field_186244_c = nbt;
		}
	}

	void read(NBTTagCompound tag) {
		source = tag;
		NBTTagList s = tag.func_150295_c("size", 3);
		size = s.func_74745_c() == 3 ? new BlockPos(s.func_186858_c(0), s.func_186858_c(1), s.func_186858_c(2)) : BlockPos.field_177992_a;
		NBTTagList palette = tag.func_150295_c("palette", 10);
		IBlockState[] states = new IBlockState[palette.func_74745_c()];
		String[] paletteNames = new String[states.length];
		for (int i = 0; i < states.length; i++) {
			NBTTagCompound p = palette.func_150305_b(i);
			paletteNames[i] = p.func_74779_i("Name");
			// A block name that is not registered gives null and is later skipped, whereas vanilla
			// reads it as air and places air.
			states[i] = readState(p);
		}
		NBTTagList list = tag.func_150295_c("blocks", 10);
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound b = list.func_150305_b(i);
			NBTTagList pos = b.func_150295_c("pos", 3);
			int state = b.func_74762_e("state");
			blocks.add(new BlockInfo(new BlockPos(pos.func_186858_c(0), pos.func_186858_c(1), pos.func_186858_c(2)), states[state], b.func_74764_b("nbt") ? b.func_74775_l("nbt") : null));
			names.add(paletteNames[state]);
		}
		NBTTagList ents = tag.func_150295_c("entities", 10);
		for (int i = 0; i < ents.func_74745_c(); i++) entities.add(ents.func_150305_b(i));
	}

	@Nullable
	private static IBlockState readState(NBTTagCompound p) {
		ResourceLocation id = new ResourceLocation(p.func_74779_i("Name"));
		if (!ForgeRegistries.BLOCKS.containsKey(id)) return null;
		IBlockState state = ForgeRegistries.BLOCKS.getValue(id).func_176223_P();
		NBTTagCompound props = p.func_74775_l("Properties");
		for (IProperty<?> prop : state.func_177227_a()) {
			if (props.func_74764_b(prop.func_177701_a())) state = withValue(state, prop, props.func_74779_i(prop.func_177701_a()));
		}
		return state;
	}

	private static <T extends Comparable<T>> IBlockState withValue(IBlockState state, IProperty<T> prop, String value) {
		for (T t : prop.func_177700_c()) {
			if (prop.func_177702_a(t).equals(value)) return state.func_177226_a(prop, t);
		}
		return state;
	}

	/** Writes the template in the layout it was read from. */
	public NBTTagCompound func_189552_a(NBTTagCompound nbt) {
		// A template that was never read writes no keys, while vanilla always writes size,
		// palette, blocks, entities, author and DataVersion.
		for (String key : source.func_150296_c()) nbt.func_74782_a(key, source.func_74781_a(key).func_74737_b());
		return nbt;
	}

	public BlockPos func_186259_a() {
		return size;
	}

	/** A template position mirrored (LEFT_RIGHT flips z, FRONT_BACK flips x), then turned about the origin. */
	public static BlockPos func_186266_a(PlacementSettings settings, BlockPos pos) {
		int x = pos.func_177958_n(), y = pos.func_177956_o(), z = pos.func_177952_p();
		if (settings.mirror == Mirror.LEFT_RIGHT) z = -z;
		else if (settings.mirror == Mirror.FRONT_BACK) x = -x;
		switch (settings.rotation) {
			case CLOCKWISE_90: return new BlockPos(-z, y, x);
			case CLOCKWISE_180: return new BlockPos(-x, y, -z);
			case COUNTERCLOCKWISE_90: return new BlockPos(z, y, -x);
			default: return new BlockPos(x, y, z);
		}
	}

	/** World position of each data marker (inside the settings' box, if any) with its metadata text, in file order. */
	public Map<BlockPos, String> func_186258_a(BlockPos origin, PlacementSettings settings) {
		// Ordered by file position; vanilla returns a hash map with no set order.
		Map<BlockPos, String> markers = new LinkedHashMap<>();
		for (int i = 0; i < blocks.size(); i++) {
			NBTTagCompound nbt = blocks.get(i).field_186244_c;
			if (!STRUCTURE_BLOCK.equals(names.get(i)) || nbt == null || !"DATA".equals(nbt.func_74779_i("mode"))) continue;
			BlockPos pos = func_186266_a(settings, blocks.get(i).field_186242_a).func_177971_a(origin);
			if (settings.boundingBox == null || settings.boundingBox.func_175898_b(pos)) markers.put(pos, nbt.func_74779_i("metadata"));
		}
		return markers;
	}

	/**
	 * Places the blocks (turned with the settings, tile entities loaded from their nbt) and, unless
	 * ignored, the entities, all only inside the settings' box. The processor may swap or drop each block.
	 */
	public void func_189960_a(World world, BlockPos origin, @Nullable ITemplateProcessor processor, PlacementSettings settings, int flags) {
		for (int i = 0; i < blocks.size(); i++) {
			BlockInfo info = blocks.get(i);
			if (info.field_186243_b == null || STRUCTURE_BLOCK.equals(names.get(i))) continue;
			BlockPos pos = func_186266_a(settings, info.field_186242_a).func_177971_a(origin);
			if (processor != null) info = processor.func_189943_a(world, pos, info);
			if (info == null || info.field_186243_b.func_177230_c() == settings.replacedBlock) continue;
			if (settings.boundingBox != null && !settings.boundingBox.func_175898_b(pos)) continue;
			IBlockState state = info.field_186243_b.func_177230_c().func_185471_a(info.field_186243_b, settings.mirror);
			state = state.func_177230_c().func_185499_a(state, settings.rotation);
			world.func_180501_a(pos, state, flags);
			TileEntity te = info.field_186244_c == null ? null : world.func_175625_s(pos);
			if (te != null) {
				NBTTagCompound nbt = info.field_186244_c.func_74737_b();
				nbt.func_74768_a("x", pos.func_177958_n());
				nbt.func_74768_a("y", pos.func_177956_o());
				nbt.func_74768_a("z", pos.func_177952_p());
				// The tile entity is not mirrored or rotated after loading, as vanilla does, and
				// its old contents are not cleared first.
				te.func_145839_a(nbt);
			}
		}
		// No neighbour-update pass follows, which vanilla runs after placing when the flags
		// include 2.
		if (!settings.ignoreEntities) addEntities(world, origin, settings);
	}

	private void addEntities(World world, BlockPos origin, PlacementSettings settings) {
		for (NBTTagCompound e : entities) {
			NBTTagList bp = e.func_150295_c("blockPos", 3), p = e.func_150295_c("pos", 6);
			BlockPos block = func_186266_a(settings, new BlockPos(bp.func_186858_c(0), bp.func_186858_c(1), bp.func_186858_c(2))).func_177971_a(origin);
			if (settings.boundingBox != null && !settings.boundingBox.func_175898_b(block)) continue;
			NBTTagCompound nbt = e.func_74775_l("nbt").func_74737_b();
			Entity entity = EntityList.func_188429_b(new ResourceLocation(nbt.func_74779_i("id")), world);
			if (entity == null) continue;
			nbt.func_82580_o("UUIDMost");
			nbt.func_82580_o("UUIDLeast");
			entity.func_70020_e(nbt);
			// The same turn as for blocks, on a continuous position inside the unit cell.
			double x = p.func_150309_d(0), z = p.func_150309_d(2), t;
			float yaw = entity.field_70177_z;
			if (settings.mirror == Mirror.LEFT_RIGHT) { z = 1 - z; yaw = 180 - yaw; }
			else if (settings.mirror == Mirror.FRONT_BACK) { x = 1 - x; yaw = -yaw; }
			switch (settings.rotation) {
				case CLOCKWISE_90: t = x; x = 1 - z; z = t; break;
				case CLOCKWISE_180: x = 1 - x; z = 1 - z; break;
				case COUNTERCLOCKWISE_90: t = x; x = z; z = 1 - t; break;
				default: break;
			}
			// Yaw comes from this fixed formula, while vanilla asks the entity's own mirrored and
			// rotated yaw methods, which some entities override.
			yaw += 90 * settings.rotation.ordinal();
			entity.func_70012_b(x + origin.func_177958_n(), p.func_150309_d(1) + origin.func_177956_o(), z + origin.func_177952_p(), yaw, entity.field_70125_A);
			world.func_72838_d(entity);
		}
	}
}
