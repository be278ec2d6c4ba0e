// Stand-in for net.minecraft.tileentity.TileEntity: only what this mod calls.
// Saved as NBT with its registered "id" and its "x", "y", "z"; the world sets world and pos.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
	/**
	 * Only the five classes registered below have ids in this stub, while the game registers every
	 * vanilla tile entity and mods add their own.
	 */
	private static final Map<ResourceLocation, Class<? extends TileEntity>> BY_ID = new HashMap<>();
	private static final Map<Class<? extends TileEntity>, ResourceLocation> IDS = new HashMap<>();

	static {
		func_190560_a("chest", TileEntityChest.class);
		func_190560_a("skull", TileEntitySkull.class);
		func_190560_a("furnace", TileEntityFurnace.class);
		func_190560_a("hopper", TileEntityHopper.class);
		func_190560_a("beacon", TileEntityBeacon.class);
	}

	protected World field_145850_b;
	protected BlockPos field_174879_c = BlockPos.field_177992_a;
	private boolean invalid;
	private Block blockType;

	public static void func_190560_a(String id, Class<? extends TileEntity> clazz) {
		ResourceLocation key = new ResourceLocation(id);
		BY_ID.put(key, clazz);
		IDS.put(clazz, key);
	}

	public World func_145831_w() { return field_145850_b; }
	public void func_145834_a(World world) { this.field_145850_b = world; }
	public boolean func_145830_o() { return field_145850_b != null; }
	public BlockPos func_174877_v() { return field_174879_c; }
	public void func_174878_a(BlockPos pos) { this.field_174879_c = pos.func_185334_h(); blockType = null; }

	public void func_145839_a(NBTTagCompound nbt) {
		this.field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
	}

	public NBTTagCompound func_189515_b(NBTTagCompound nbt) { return writeBase(nbt); }

	private NBTTagCompound writeBase(NBTTagCompound nbt) {
		ResourceLocation id = IDS.get(getClass());
		// A class with no registered id is written without "id" in this stub, where the game
		// throws a RuntimeException for the missing mapping.
		if (id != null) nbt.func_74778_a("id", id.toString());
		nbt.func_74768_a("x", field_174879_c.func_177958_n());
		nbt.func_74768_a("y", field_174879_c.func_177956_o());
		nbt.func_74768_a("z", field_174879_c.func_177952_p());
		return nbt;
	}

	/** Tells the world the contents changed, so comparators and neighbours re-read them. */
	public void func_70296_d() {
		// Unlike the game, this does nothing on the client side and never marks the chunk as
		// changed for saving.
		if (field_145850_b == null || field_145850_b.field_72995_K) return;
		Block block = field_145850_b.func_180495_p(field_174879_c).func_177230_c();
		blockType = block;
		if (!block.isAir(block.func_176223_P(), field_145850_b, field_174879_c)) field_145850_b.func_175666_e(field_174879_c, block);
	}

	public Block func_145838_q() {
		if (blockType == null && field_145850_b != null) blockType = field_145850_b.func_180495_p(field_174879_c).func_177230_c();
		return blockType;
	}

	public boolean func_145837_r() { return invalid; }
	public void func_145843_s() { invalid = true; }
	public void func_145829_t() { invalid = false; }

	public boolean func_145842_c(int id, int type) { return false; }
	public void onLoad() {}

	/** Forge's rule: a vanilla tile entity lives while its block stays; any other one is replaced on any state change. */
	public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
		return getClass().getName().startsWith("net.minecraft.") ? oldState.func_177230_c() != newState.func_177230_c() : oldState != newState;
	}

	@Nullable
	public SPacketUpdateTileEntity func_189518_D_() { return null; }

	/** The chunk-sync tag: only the id and the position unless a subclass adds more. */
	public NBTTagCompound func_189517_E_() { return writeBase(new NBTTagCompound()); }

	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {}
	public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }

	public AxisAlignedBB getRenderBoundingBox() { return new AxisAlignedBB(field_174879_c); }
	public double func_145833_n() { return 4096.0D; }
}
