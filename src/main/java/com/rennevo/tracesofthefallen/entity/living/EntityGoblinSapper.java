/*
 * A goblin variant that carries scaffold blocks and a tool, adds a path-building AI task, and
 * keeps two pieces of state: a synced count of blocks built and a server-side list of planned
 * block positions. The planned list drives isWorking and the AI target height. Both are saved to
 * and read back from NBT, so a reloaded sapper resumes its plan. Equipment is given at spawn and
 * topped up on the server during each living update.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.ai.GoblinAISapperBuildPath;
import com.rennevo.tracesofthefallen.init.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityGoblinSapper extends EntityGoblin {

	/**
	 * Synced integer so clients see the count. It is registered with 0 in the data setup method
	 * below, which must run before it is read or set.
	 */
	private static final DataParameter<Integer> BLOCKS_BUILT = EntityDataManager.func_187226_a(EntityGoblinSapper.class, DataSerializers.field_187192_b);

	/**
	 * Positions still to be placed, in order, with index 0 as the current target. It is not synced
	 * to clients.
	 */
	private final List<BlockPos> plannedBlocks = new ArrayList<>();

	public EntityGoblinSapper (World worldIn) {
		super(worldIn);
	}

	@Override
	protected void func_70088_a () {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(BLOCKS_BUILT, 0);
	}

	@Override
	protected void func_184651_r () {
		super.func_184651_r();
		// Priority 1 runs the build task ahead of any parent tasks registered with higher numbers.
		this.field_70714_bg.func_75776_a(1, new GoblinAISapperBuildPath(this));
	}

	public int getBlocksBuilt () {
		return this.field_70180_af.func_187225_a(BLOCKS_BUILT);
	}

	public void setBlocksBuilt (int count) {
		this.field_70180_af.func_187227_b(BLOCKS_BUILT, count);
	}

	/**
	 * Returns the live list, not a copy, so a caller that changes it also changes what isWorking,
	 * getAITargetY and saving see.
	 */
	public List<BlockPos> getPlannedBlocks () {
		return this.plannedBlocks;
	}

	@Override
	public boolean isWorking () {
		// Counts as working while any planned position remains, even when the parent reports idle.
		return super.isWorking() || !this.plannedBlocks.isEmpty();
	}

	@Override
	public double getAITargetY () {
		if (!this.plannedBlocks.isEmpty()) {
			// Aims at the height of the next planned block. For example, a plan starting at y=70
			// gives 70.0.
			return this.plannedBlocks.get(0).func_177956_o();
		}
		return super.getAITargetY();
	}

	@Override
	public void func_70014_b (NBTTagCompound compound) {
		super.func_70014_b(compound);
		compound.func_74768_a("BlocksBuilt", this.getBlocksBuilt());
		NBTTagList plannedList = new NBTTagList();
		for (BlockPos pos : this.plannedBlocks) {
			NBTTagCompound posTag = new NBTTagCompound();
			posTag.func_74768_a("X", pos.func_177958_n());
			posTag.func_74768_a("Y", pos.func_177956_o());
			posTag.func_74768_a("Z", pos.func_177952_p());
			plannedList.func_74742_a(posTag);
		}
		compound.func_74782_a("PlannedBlocks", plannedList);
	}

	@Override
	public void func_70037_a (NBTTagCompound compound) {
		super.func_70037_a(compound);
		if (compound.func_74764_b("BlocksBuilt")) {
			this.setBlocksBuilt(compound.func_74762_e("BlocksBuilt"));
		}
		// Cleared first so a second read replaces the plan rather than appending duplicates. With
		// no saved list, the plan stays empty.
		this.plannedBlocks.clear();
		// NBT type ids: 9 = list tag, 10 = compound tag
		if (compound.func_150297_b("PlannedBlocks", 9)) {
			NBTTagList plannedList = compound.func_150295_c("PlannedBlocks", 10);
			for (int i = 0; i < plannedList.func_74745_c(); i++) {
				NBTTagCompound posTag = plannedList.func_150305_b(i);
				this.plannedBlocks.add(new BlockPos(
						posTag.func_74762_e("X"),
						posTag.func_74762_e("Y"),
						posTag.func_74762_e("Z")));
			}
		}
	}

	@Override
	protected void func_110147_ax () {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.goblinSettings.goblinSapperMaxHealth);
		// 64 is the follow range, and 0.15 is the movement speed.
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.goblinSettings.goblinSapperAttackDamage);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.15D);
	}

	@Override
	protected void func_180481_a (DifficultyInstance difficulty) {
		super.func_180481_a(difficulty);

		this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151035_b));
		this.func_184201_a(EntityEquipmentSlot.OFFHAND, new ItemStack(ModBlocks.salvaged_scaffold, 64));
	}

	@Override
	public void func_70636_d () {
		super.func_70636_d();
		// Server only: an empty main hand is restocked only during the first 20 ticks, so a tool
		// lost later stays lost.
		if (!this.field_70170_p.field_72995_K && this.func_184614_ca().func_190926_b() && this.field_70173_aa < 20) {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151035_b));
		}
		// An empty offhand gets a fresh stack of 64 while fewer than 128 blocks are built. At 128
		// or more, it stays empty.
		if (!this.field_70170_p.field_72995_K && this.func_184582_a(EntityEquipmentSlot.OFFHAND).func_190926_b() && this.getBlocksBuilt() < 128) {
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, new ItemStack(ModBlocks.salvaged_scaffold, 64));
		}
	}
}
