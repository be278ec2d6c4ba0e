/*
 * An underground slug variant with its own size, stats, sounds, loot table and spawn rule that
 * leaves mucus particles where it crawls. On the client only, each tick it compares its position
 * with the last trail point and, after a normal-sized step, ray-traces from its centre toward the
 * surface given by getClimbFacing. If the ray hits that face, a particle is spawned there through
 * the proxy. Spawning is limited to spots below y 55 that cannot see the sky.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;

import javax.annotation.Nullable;

import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class EntityDungeonSlug extends EntitySlug {
	public static final ResourceLocation LOOT_TABLE = new ResourceLocation("totf", "entities/dungeon_slug");

	/**
	 * Where the last particle was placed; null means the trail restarts on the next eligible tick.
	 */
	private Vec3d lastMucusPosition;

	@Override
	public void func_70636_d()
	{
		super.func_70636_d();

		// Only the client goes on, since the trail is purely visual.
		if (!this.field_70170_p.field_72995_K) {
			return;
		}

		Vec3d pos = this.func_174791_d();

		// Dead, attached, in water or lava, or airborne without climbing resets the trail, so the
		// next grounded tick starts fresh instead of measuring from a stale point.
		if (!this.func_70089_S() || this.isAttached() || this.func_70090_H() || this.func_180799_ab() || (!this.field_70122_E && !this.isClimbing()))
		{
			this.lastMucusPosition = null;
			return;
		}

		// First tracked position
		if (this.lastMucusPosition == null) {
			this.lastMucusPosition = pos;
			return;
		}

		// A squared distance, so the thresholds below are squared too.
		final double moved = pos.func_72436_e(this.lastMucusPosition);

		// 0.1024 is 0.32 squared: roughly one particle per 0.32 blocks crawled.
		if (moved < 0.1024)
			return;

		this.lastMucusPosition = pos;

		// Probably teleported
		if (moved > 2.0 * 2.0) {
			return;
		}

		EnumFacing facing = this.getClimbFacing();
		Vec3d dir = new Vec3d(facing.func_176730_m());
		Vec3d rayStart = pos.func_72441_c(0, this.field_70131_O * 0.5, 0);
		// Reaches just past the body edge: on a floor (Y axis) with height 0.55 the length is
		// 0.275 + 0.15 = 0.425 blocks.
		double rayLen = ((facing.func_176740_k() == EnumFacing.Axis.Y) ? this.field_70131_O : this.field_70130_N) * 0.5 + 0.15;
		// Subtracting the facing vector aims the ray into the surface whose face points along that
		// facing.
		Vec3d rayEnd = rayStart.func_178788_d(dir.func_186678_a(rayLen));
		RayTraceResult result = this.field_70170_p.func_147447_a(rayStart, rayEnd, false, true, false);


		// A miss, an entity hit or a different face means the slug is not on the expected surface,
		// so no particle is placed.
		if (result == null || result.field_72313_a != RayTraceResult.Type.BLOCK || result.field_178784_b != facing)
		{
			return;
		}

		TracesOfTheFallen.proxy.spawnSlugMucusParticle(this.field_70170_p, result.field_72307_f.field_72450_a, result.field_72307_f.field_72448_b, result.field_72307_f.field_72449_c, facing);
	}

	public EntityDungeonSlug(World worldIn)
	{
		super(worldIn);

		this.func_70105_a(0.9F, 0.55F);

		this.field_70728_aV = 3;
	}

	@Override
	protected double getMeleeSpeed()
	{
		return 0.22;
	}

	@Override
	protected void func_110147_ax()
	{
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Settings.mobSettings.dungeonSlugMaxHealth);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(Settings.mobSettings.dungeonSlugAttackDamage);
	}

	// Only spawn below y 55 and out of view of the sky
	@Override
	public boolean func_70601_bi() {
		// Measured at the bottom of the bounding box; both the height and sky checks must pass
		// before super's own rule is consulted.
		BlockPos pos = new BlockPos(this.field_70165_t, this.func_174813_aQ().field_72338_b, this.field_70161_v);
		return pos.func_177956_o() < 55 && !this.field_70170_p.func_175710_j(pos) && super.func_70601_bi();
	}
	
	protected SoundEvent func_184639_G()
	{
		return SoundEvents.field_187886_fs;
	}
	
	protected SoundEvent func_184601_bQ(DamageSource damageSourceIn)
	{
		return SoundEvents.field_187880_fp;
	}
	
	protected SoundEvent func_184615_bR()
	{
		return SoundEvents.field_187874_fm;
	}

	@Override
	protected SoundEvent getAttachSound() {
		return SoundEvents.field_187886_fs;
	}

	public EnumCreatureAttribute func_70668_bt() {
		return EnumCreatureAttribute.UNDEFINED;
	}

	@Nullable
	protected ResourceLocation func_184647_J()
	{
		return LOOT_TABLE;
	}
}
