/*
 * Implements the shared behaviour of slug mobs that cling to block faces, pounce, and latch onto a
 * host. State is split between synced data parameters, which clients read for facing, reveal,
 * attachment and swing progress, and server-only fields for the host reference, the tick counters
 * and the pounce flag. The climb AI tasks call the static perch searches and the face queries,
 * then drive each tick through tickClimbMovement. func_70636_d is the per-tick driver: it
 * re-anchors a loaded climber once, counts the swing down, runs updateAttached or ends a pounce,
 * and tracks the ground-stall reveal. The attach, detach, damage and load paths must keep
 * ATTACHED, ATTACHED_TARGET_ID and attachedTarget in agreement.
 */
package com.rennevo.tracesofthefallen.entity.living;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.entity.ai.AISlugClimbHunt;
import com.rennevo.tracesofthefallen.entity.ai.AISlugIdleClimb;
import com.rennevo.tracesofthefallen.entity.ai.AISlugMeleeAttack;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/**
 * Shared base of the slug mobs.  Slugs are melee mobs that can cling to walls and
 * ceilings and stay concealed until revealed.
 *
 * Taking damage "reveals" them, detaching them from a host and dropping them from a
 * surface.  A concealed slug that stays on the ground with a target for too long also
 * reveals itself.
 *
 * Surface clinging is a "gravity off + per-tick snap onto the support face" scheme.
 */
public abstract class EntitySlug extends EntityMob {

	/**
	 * Face the slug rests on. UP means on the ground; any other value means clinging, with the
	 * support block lying in the opposite direction, so DOWN means hanging under a ceiling.
	 */
	private static final DataParameter<EnumFacing> CLIMB_FACING = EntityDataManager.func_187226_a(EntitySlug.class, DataSerializers.field_187202_l);
	private static final DataParameter<Boolean> REVEALED = EntityDataManager.func_187226_a(EntitySlug.class, DataSerializers.field_187198_h);
	private static final DataParameter<Boolean> ATTACHED = EntityDataManager.func_187226_a(EntitySlug.class, DataSerializers.field_187198_h);
	/**
	 * Entity id of the host, so clients can resolve it without the server-only attachedTarget
	 * field; it is -1 whenever ATTACHED is false.
	 */
	private static final DataParameter<Integer> ATTACHED_TARGET_ID = EntityDataManager.func_187226_a(EntitySlug.class, DataSerializers.field_187192_b);
	/** Ticks remaining in the current melee attack swing animation (synced to tracking clients). */
	private static final DataParameter<Integer> ATTACK_ANIMATION_TICKS = EntityDataManager.func_187226_a(EntitySlug.class, DataSerializers.field_187192_b);

	/** Full length of one melee attack swing animation, in ticks. */
	private static final int ATTACK_ANIMATION_DURATION = 14;

	/** If a non-revealed slug stays on the ground with a target for this long, it reveals itself. */
	private static final int GROUND_STALL_GIVE_UP_TICKS = 100;

	/**
	 * Server-side host reference. It is never written to NBT, so load clears it along with the
	 * synced flags.
	 */
	private EntityLivingBase attachedTarget;
	/**
	 * Ticks since attachTo, which reset it to 0. Drives both the bite interval and the release
	 * after slugMaxAttachDuration.
	 */
	private int attachTicks;
	/**
	 * Neither synced nor saved. It is set by beginDropAttack and cleared on landing, attaching,
	 * cancelling or load.
	 */
	private boolean dropAttacking;
	/**
	 * Consecutive server ticks spent concealed on the ground with a target. Any tick that breaks
	 * the condition resets it to 0.
	 */
	private int groundStallTicks;
	/** On the next living update after a saved climbing slug is loaded, snap it onto the block-checked support face. */
	private boolean restoreClimbSurface;

	protected EntitySlug(World worldIn) {
		super(worldIn);
	}

	/**
	 * Registers the default for every synced parameter: on the ground, concealed, unattached with
	 * id -1, and no swing in progress.
	 */
	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(CLIMB_FACING, EnumFacing.UP);
		this.field_70180_af.func_187214_a(REVEALED, false);
		this.field_70180_af.func_187214_a(ATTACHED, false);
		this.field_70180_af.func_187214_a(ATTACHED_TARGET_ID, -1);
		this.field_70180_af.func_187214_a(ATTACK_ANIMATION_TICKS, 0);
	}

	/**
	 * Lower numbers take precedence, so the melee task at 1 outranks the climb hunt at 2 and idle
	 * climbing at 3. For targets, retaliation at 1 comes before seeking the nearest player.
	 */
	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new AISlugMeleeAttack(this));
		this.field_70714_bg.func_75776_a(2, new AISlugClimbHunt(this, Settings.mobSettings.slugClimbSpeed));
		this.field_70714_bg.func_75776_a(3, new AISlugIdleClimb(this, Settings.mobSettings.slugClimbSpeed));
		this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(24.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(getMeleeSpeed());
	}

	/** Each slug variant reports its own melee movement speed. */
	protected abstract double getMeleeSpeed();

	// --- persistence -------------------------------------------------------

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		// Only facing and reveal state are saved. Attachment and pounce state are always dropped
		// on reload.
		super.func_70014_b(compound);
		compound.func_74768_a("SlugClimbFacing", getClimbFacing().func_176745_a());
		compound.func_74757_a("SlugRevealed", isRevealed());
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		boolean revealed = compound.func_74767_n("SlugRevealed");
		this.setRevealed(revealed);
		// A missing tag falls back to UP's index.
		int facingIndex = compound.func_150297_b("SlugClimbFacing", 99) ? compound.func_74762_e("SlugClimbFacing") : EnumFacing.UP.func_176745_a();
		// An out-of-range index, such as 6 or -1, falls back to UP instead of failing in the
		// lookup.
		EnumFacing facing = (facingIndex >= 0 && facingIndex < EnumFacing.values().length) ? EnumFacing.func_82600_a(facingIndex) : EnumFacing.UP;
		if (revealed) {
			facing = EnumFacing.UP; // revealed slugs always rest on the ground
		}
		this.field_70180_af.func_187227_b(CLIMB_FACING, facing);
		// Climbing slugs (or concealed slugs saved without a facing but with NoGravity) are
		// re-anchored onto their support face on the next living update.
		this.restoreClimbSurface = facing != EnumFacing.UP || (!compound.func_150297_b("SlugClimbFacing", 99) && compound.func_74767_n("NoGravity") && !revealed);
		// Gravity stays off only for slugs waiting to be re-anchored, so a ceiling slug does not
		// fall during the tick before func_70636_d snaps it back.
		this.func_189654_d(this.restoreClimbSurface);
		this.attachedTarget = null;
		this.field_70180_af.func_187227_b(ATTACHED, false);
		this.field_70180_af.func_187227_b(ATTACHED_TARGET_ID, -1);
		// attachTo sets this flag, so it is reset here together with the attachment parameters.
		this.field_70145_X = false;
		this.dropAttacking = false;
	}

	// --- surface facing ----------------------------------------------------

	public EnumFacing getClimbFacing() {
		return this.field_70180_af.func_187225_a(CLIMB_FACING);
	}

	/** A slug is climbing whenever it rests on something other than the ground. */
	public boolean isClimbing() {
		return getClimbFacing() != EnumFacing.UP;
	}

	/**
	 * Writes and snaps only on an actual change, so repeating the same facing never re-snaps.
	 * Switching to UP moves nothing and leaves gravity untouched; releaseSurface handles gravity.
	 */
	public void setClimbFacing(EnumFacing facing) {
		if (getClimbFacing() != facing) {
			this.field_70180_af.func_187227_b(CLIMB_FACING, facing);
			if (facing != EnumFacing.UP) {
				snapToSurface(facing);
			}
		}
	}

	/** Place the slug flush against the given support face without needing collision physics. */
	private void snapToSurface(EnumFacing facing) {
		// Example: width 0.6 in block x=10 with facing EAST. The support is the block at x=9, so x
		// becomes 10.3 and the body spans 10.0 to 10.6, flush with that block's face. DOWN puts
		// the top of the body at the ceiling's underside.
		BlockPos pos = getCenterPos();
		double half = this.field_70130_N * 0.5D;
		double x = this.field_70165_t;
		double y = this.field_70163_u;
		double z = this.field_70161_v;
		switch (facing) {
			case EAST:  x = pos.func_177958_n() + half; break;
			case WEST:  x = pos.func_177958_n() + 1 - half; break;
			case SOUTH: z = pos.func_177952_p() + half; break;
			case NORTH: z = pos.func_177952_p() + 1 - half; break;
			case DOWN:  y = pos.func_177956_o() + 1 - this.field_70131_O; break;
			default:    return; // UP: ground based, nothing to snap against
		}
		this.field_70165_t = x;
		this.field_70163_u = y;
		this.field_70161_v = z;
		// The box is rebuilt from the new coordinates so position and collision box stay
		// consistent without running a move.
		this.func_174826_a(new AxisAlignedBB(x - half, y, z - half, x + half, y + this.field_70131_O, z + half));
	}

	// --- revealed state ----------------------------------------------------

	public boolean isRevealed() {
		return this.field_70180_af.func_187225_a(REVEALED);
	}

	public void setRevealed(boolean revealed) {
		this.field_70180_af.func_187227_b(REVEALED, revealed);
	}

	// --- wipe-out / attachment ---------------------------------------------

	public boolean isAttached() {
		return this.field_70180_af.func_187225_a(ATTACHED);
	}

	/** Returns the attached entity on either side (resolved from its synced id on the client). */
	public EntityLivingBase getAttachedTarget() {
		// The server returns the stored reference. A client looks up the synced id and gets null
		// if the id is -1 or the entity is not living.
		if (!isAttached()) {
			return null;
		}
		if (!this.field_70170_p.field_72995_K) {
			return this.attachedTarget;
		}
		Entity entity = this.field_70170_p.func_73045_a(this.field_70180_af.func_187225_a(ATTACHED_TARGET_ID));
		return (entity instanceof EntityLivingBase) ? (EntityLivingBase) entity : null;
	}

	/** True while a (server side) attachment relationship is active. */
	public boolean isAttachedActive() {
		// Requires the stored reference, a living host and the synced flag. A host that has died
		// makes this false before updateAttached detaches.
		return this.attachedTarget != null && this.attachedTarget.func_70089_S() && this.field_70180_af.func_187225_a(ATTACHED);
	}

	// --- melee attack animation --------------------------------------------

	/** Starts a melee attack swing animation (plays client side, synced from the server). */
	public void startAttackAnimation() {
		// The server counts this down by one per living update in func_70636_d, so a swing lasts
		// 14 ticks.
		this.field_70180_af.func_187227_b(ATTACK_ANIMATION_TICKS, ATTACK_ANIMATION_DURATION);
	}

	/** 0-1 progress of the current melee swing (0 = idle), interpolated between server updates. */
	public float getAttackAnimationProgress(float partialTicks) {
		int ticks = this.field_70180_af.func_187225_a(ATTACK_ANIMATION_TICKS);
		if (ticks <= 0) {
			return 0.0F;
		}
		// Example: 7 ticks left with partialTicks 0.5 gives elapsed 14 - 6.5 = 7.5, which is a
		// progress of about 0.54. With 14 ticks left and 0 partial the progress is 0.
		float elapsed = ATTACK_ANIMATION_DURATION - (ticks - partialTicks);
		return MathHelper.func_76131_a(elapsed / ATTACK_ANIMATION_DURATION, 0.0F, 1.0F);
	}

	/** True if the given block is a non-air block with solid material a slug can rest on. */
	public static boolean isClimbableSurface(World world, BlockPos pos) {
		IBlockState state = world.func_180495_p(pos);
		// The block must be both non-air and of solid material. Air or a block with non-solid
		// material is rejected.
		return !state.func_177230_c().isAir(state, world, pos) && state.func_185904_a().func_76220_a();
	}

	/** True while the block behind this slug (against its climbing surface) is still solid. */
	public boolean isSurfaceStillSolid(EnumFacing facing) {
		// The block behind is one step opposite the facing. For a ceiling slug (DOWN) that is the
		// block above its center.
		BlockPos behind = getCenterPos().func_177972_a(facing.func_176734_d());
		return isClimbableSurface(this.field_70170_p, behind);
	}

	public BlockPos getCenterPos() {
		// Uses the block at half height, so the support checks look beside the middle of the body
		// rather than the feet.
		return new BlockPos(this.field_70165_t, this.field_70163_u + this.field_70131_O * 0.5D, this.field_70161_v);
	}

	/** Returns a supporting face for the current position, preferring the given facing. */
	public EnumFacing findSupportingFace(EnumFacing current) {
		// Keeps the preferred face while it still has support. Otherwise it tries the other faces
		// in EnumFacing order, skipping the preferred face and its opposite. Example: current
		// NORTH with the wall gone, no ceiling and a solid floor returns UP, which the restore
		// step treats as a release. It returns null when nothing around is climbable.
		if (isSurfaceStillSolid(current)) {
			return current;
		}
		BlockPos pos = getCenterPos();
		for (EnumFacing facing : EnumFacing.values()) {
			if (facing == current || facing == current.func_176734_d()) {
				continue;
			}
			if (isClimbableSurface(this.field_70170_p, pos.func_177972_a(facing.func_176734_d()))) {
				return facing;
			}
		}
		return null;
	}

	// --- surface pathing ---------------------------------------------------

	private static final EnumFacing[] HORIZONTALS = {EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.EAST, EnumFacing.WEST};
	/**
	 * Caps turning at 12 degrees per tick, so a 180 degree reversal takes 15 ticks.
	 */
	private static final float MAX_CLIMB_TURN_PER_TICK = 12.0F;

	/** Returns a horizontally adjacent solid wall to climb, or null. */
	public EnumFacing findAdjacentWall() {
		BlockPos pos = getCenterPos();
		for (EnumFacing facing : HORIZONTALS) {
			if (isClimbableSurface(this.field_70170_p, pos.func_177972_a(facing))) {
				return facing.func_176734_d();
			}
		}
		return null;
	}

	/** True if the block directly above the slug's center is climbable. */
	public boolean hasClimbableCeilingAbove() {
		return isClimbableSurface(this.field_70170_p, getCenterPos().func_177984_a());
	}

	/**
	 * Scans upward from {@code base} for the lowest climbable ceiling between the given heights.
	 *
	 * @return the block below that ceiling if it is not itself climbable, otherwise null;
	 *         null when no ceiling is found
	 */
	public static BlockPos findCeilingPerch(World world, BlockPos base, int minHeight, int maxHeight) {
		// Stops at the first climbable block. If the block under it is also climbable it returns
		// null rather than scanning higher. Example: with minHeight 2, air at base+2 and stone at
		// base+3 gives base+2. If minHeight exceeds maxHeight, the result is null.
		for (int height = minHeight; height <= maxHeight; height++) {
			BlockPos ceiling = base.func_177981_b(height);
			if (!isClimbableSurface(world, ceiling)) continue;
			BlockPos perch = ceiling.func_177977_b();
			boolean safePerch = !isClimbableSurface(world, perch);
			return safePerch ? perch : null;
		}
		return null;
	}

	/**
	 * Finds a non-climbable block directly in front of a nearby horizontal wall, searching
	 * outward by radius and up to two blocks above {@code base}.
	 */
	public static BlockPos findNearbyWallPerch(World world, BlockPos base, int minRadius, int maxRadius) {
		// Searches the nearest radius first, then north, south, east, west, then heights 0 to 2.
		// The perch is the block one step back toward base, and it is rejected if that block is
		// climbable too.
		for (int radius = minRadius; radius <= maxRadius; radius++) {
			for (EnumFacing horizontal : HORIZONTALS) {
				for (int dy = 0; dy <= 2; dy++) {
					BlockPos wall = base.func_177981_b(dy).func_177967_a(horizontal, radius);
					if (!isClimbableSurface(world, wall)) continue;
					BlockPos perch = wall.func_177972_a(horizontal.func_176734_d());
					boolean safePerch = !isClimbableSurface(world, perch);
					if (safePerch) return perch;
				}
			}
		}
		return null;
	}

	// --- surface movement (shared by the climb AI tasks) -------------------

	/**
	 * Drives one climb tick: re-anchors onto the surface and moves the slug toward
	 * {@code goal} along the plane of the surface (the goal direction with its component
	 * along the surface normal removed), with a small push into the surface.
	 */
	public void tickClimbMovement(EnumFacing attachedFace, BlockPos goal, double speed) {
		this.func_189654_d(true);
		// Clinging keeps resetting fall distance, so a later release does not add the height
		// climbed to a fall.
		this.field_70143_R = 0.0F; // no fall damage while clinging to a wall
		snapToSurface(attachedFace);

		// The unit normal of the attached face. EAST gives (1,0,0), pointing away from the support
		// block.
		double nx = attachedFace.func_82601_c();
		double ny = attachedFace.func_96559_d();
		double nz = attachedFace.func_82599_e();
		double mx = 0.0D;
		double my = 0.0D;
		double mz = 0.0D;
		if (goal != null) {
			double dx = goal.func_177958_n() + 0.5D - this.field_70165_t;
			double dy = goal.func_177956_o() + 0.5D - this.field_70163_u;
			double dz = goal.func_177952_p() + 0.5D - this.field_70161_v;
			// Project the goal direction onto the surface plane.
			double dot = dx * nx + dy * ny + dz * nz;
			dx -= dot * nx;
			dy -= dot * ny;
			dz -= dot * nz;
			double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
			// Below 0.05 the goal lies essentially along the normal or at the slug itself. Motion
			// is then only the push, which avoids dividing by a near-zero length and jittering the
			// heading.
			if (length > 0.05D) {
				mx = dx / length * speed;
				my = dy / length * speed;
				mz = dz / length * speed;
				updateYawForMovement(mx, my, mz, attachedFace);
			}
		}

		// keep the slug pressed against the surface
		mx -= nx * 0.03D;
		my -= ny * 0.03D;
		mz -= nz * 0.03D;
		this.field_70159_w = mx;
		this.field_70181_x = my;
		this.field_70179_y = mz;
	}

	// --- movement: surface locomotion ---------------------------------------

	/**
	 * While a concealed slug clings to a surface without a target, the move is sampled in
	 * steps; if any step would leave the supporting surface, the movement along the axes
	 * other than the surface normal is cancelled.
	 */
	@Override
	public void func_70091_d(MoverType type, double x, double y, double z) {
		EnumFacing facing = getClimbFacing();
		// Applies only on the server to a concealed, targetless clinger whose current support is
		// still solid. Hunting or revealed slugs move unchecked.
		if (!this.field_70170_p.field_72995_K && isClimbing() && this.func_70638_az() == null && !isRevealed() && isSurfaceStillSolid(facing)) {
			// Samples are spaced at most 0.25 apart along the largest component. A move of 0.6
			// gives three samples at 1/3, 2/3 and the full step. A zero move still checks once.
			int samples = Math.max(1, (int) Math.ceil(Math.max(Math.abs(x), Math.max(Math.abs(y), Math.abs(z))) / 0.25D));
			for (int i = 1; i <= samples; i++) {
				double fraction = i / (double) samples;
				BlockPos supportSample = new BlockPos(
					this.field_70165_t + x * fraction,
					this.field_70163_u + this.field_70131_O * 0.5D + y * fraction,
					this.field_70161_v + z * fraction);
				if (!isClimbableSurface(this.field_70170_p, supportSample.func_177972_a(facing.func_176734_d()))) {
					// This move would leave the supporting surface; stop moving along it.
					if (facing.func_176740_k() != EnumFacing.Axis.X) { x = 0.0D; this.field_70159_w = 0.0D; }
					if (facing.func_176740_k() != EnumFacing.Axis.Y) { y = 0.0D; this.field_70181_x = 0.0D; }
					if (facing.func_176740_k() != EnumFacing.Axis.Z) { z = 0.0D; this.field_70179_y = 0.0D; }
					break;
				}
			}
		}
		super.func_70091_d(type, x, y, z);
	}

	/** Turns the slug toward its movement on the surface, limited per tick. */
	private void updateYawForMovement(double mx, double my, double mz, EnumFacing facing) {
		// Ignores near-zero motion so the heading does not flip when the slug barely moves.
		if (mx * mx + my * my + mz * mz > 1.0E-5D) {
			// Map the surface movement to a horizontal heading for the given face.
			double dx;
			double dz;
			switch (facing) {
				// Each face maps its in-plane motion onto an x/z pair. On an EAST wall, upward
				// motion (my > 0) becomes a negative dx heading.
				case EAST:  dx = -my; dz = mz; break;
				case WEST:  dx = my; dz = mz; break;
				case SOUTH: dx = mx; dz = -my; break;
				case NORTH: dx = mx; dz = my; break;
				case DOWN:  dx = mx; dz = -mz; break;
				default:    dx = mx; dz = mz; break;
			}
			// Motion along +z gives atan2 of 90 minus 90, which is 0. Motion along +x gives -90.
			float targetYaw = (float) (MathHelper.func_181159_b(dz, dx) * (180.0D / Math.PI)) - 90.0F;
			// The difference is wrapped first, so turning from 170 to -170 is +20 rather than
			// -340, and then clamped to ±12.
			float delta = MathHelper.func_76131_a(MathHelper.func_76142_g(targetYaw - this.field_70177_z), -MAX_CLIMB_TURN_PER_TICK, MAX_CLIMB_TURN_PER_TICK);
			float yaw = this.field_70177_z + delta;
			this.field_70177_z = yaw;
			this.field_70761_aq = yaw;
		}
	}

	// --- drop / wall attacks -----------------------------------------------

	/** Leaves the current surface and turns gravity back on. */
	public void releaseSurface() {
		// setClimbFacing(UP) does not move the slug, so it simply starts falling from where it
		// clung.
		setClimbFacing(EnumFacing.UP);
		this.func_189654_d(false);
	}

	/** Begin a pounce: immediate horizontal commitment toward the target and no upward motion. */
	public void beginDropAttack(EntityLivingBase target) {
		releaseSurface();
		this.dropAttacking = true;
		// Example: a target 3 blocks east and 4 south gives a horizontal length of 5 and motion
		// (0.072, 0.096). A target almost directly below keeps whatever horizontal motion was
		// already there.
		double dx = target.field_70165_t - this.field_70165_t;
		double dz = target.field_70161_v - this.field_70161_v;
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		if (horizontal > 0.0001D) {
			this.field_70159_w = dx / horizontal * 0.12D;
			this.field_70179_y = dz / horizontal * 0.12D;
		}
		// Keeps any downward speed but cancels upward motion, so the pounce never hops.
		this.field_70181_x = Math.min(this.field_70181_x, 0.0D);
	}

	/** True between launching a pounce and landing, attaching or cancelling it. */
	public boolean isDropAttacking() {
		return this.dropAttacking;
	}

	public void cancelDropAttack() {
		this.dropAttacking = false;
	}

	// --- wipe-out attach ---------------------------------------------------

	/** Latches the slug onto the target, clearing the climbing surface. */
	public void attachTo(EntityLivingBase target) {
		this.attachedTarget = target;
		this.attachTicks = 0;
		this.dropAttacking = false;
		// The id is written before the flag; both are cleared together in detach.
		this.field_70180_af.func_187227_b(ATTACHED_TARGET_ID, target.func_145782_y());
		this.field_70180_af.func_187227_b(ATTACHED, true);
		setClimbFacing(EnumFacing.UP);
		this.func_189654_d(true);
		this.field_70179_y = this.field_70181_x = this.field_70159_w = 0.0D;
		// This flag is set on attaching and cleared in detach and on load. Gravity is off and
		// navigation is cleared, so updateAttached alone positions the slug.
		this.field_70145_X = true;
		this.func_70661_as().func_75499_g();
		// Pitch varies randomly between 0.9 and 1.1.
		this.func_184185_a(getAttachSound(), 1.0F, 0.9F + this.field_70146_Z.nextFloat() * 0.2F);
	}

	/**
	 * Reverses attachTo but leaves attachTicks alone; the next attachTo resets it. Clearing fall
	 * distance stops height gained on the host from counting as a fall.
	 */
	public void detach() {
		this.attachedTarget = null;
		this.field_70180_af.func_187227_b(ATTACHED, false);
		this.field_70180_af.func_187227_b(ATTACHED_TARGET_ID, -1);
		this.field_70145_X = false;
		this.func_189654_d(false);
		this.field_70179_y = this.field_70181_x = this.field_70159_w = 0.0D;
		this.field_70143_R = 0.0F;
	}

	private void updateAttached() {
		EntityLivingBase target = this.attachedTarget;
		// Lets go when the host is missing, dead, in another world, or past the 400.0 threshold of
		// func_70068_e.
		if (target == null || !target.func_70089_S() || target.field_70170_p != this.field_70170_p || this.func_70068_e(target) > 400.0D) {
			detach();
			return;
		}
		this.attachTicks++;

		// Stay latched to the back of the target (offset opposite their facing).
		this.field_70179_y = this.field_70181_x = this.field_70159_w = 0.0D;
		this.field_70143_R = 0.0F;
		float yaw = target.field_70761_aq;
		// Converts degrees to radians.
		float rad = yaw * 0.017453292F;
		double backOffset = target.field_70130_N * 0.5D + this.field_70130_N * 0.35D;
		// Example: yaw 0 gives sin 0 and cos 1, so the slug sits at z minus the offset. With host
		// and slug widths of 0.6 the offset is 0.3 + 0.21 = 0.51, at 55% of the host's height.
		this.func_70107_b(target.field_70165_t + MathHelper.func_76126_a(rad) * backOffset,
				target.field_70163_u + target.field_70131_O * 0.55D,
				target.field_70161_v - MathHelper.func_76134_b(rad) * backOffset);
		this.field_70177_z = yaw;
		this.field_70761_aq = yaw;
		this.field_70759_as = yaw;

		// Periodic feeding/damage tick.
		int interval = Math.max(1, Settings.mobSettings.slugAttachDamageInterval);
		if (this.attachTicks % interval == 0) {
			target.func_70097_a(DamageSource.func_76358_a(this), (float) Settings.mobSettings.slugAttachDamageAmount);
			onAttachDamageTick(target);
		}

		// Released after the configured duration - it is now revealed/hostile.
		if (this.attachTicks >= Settings.mobSettings.slugMaxAttachDuration) {
			detach();
			setRevealed(true);
		}
	}

	/** Subclass hook called after each periodic bite while attached. */
	protected void onAttachDamageTick(EntityLivingBase target) {}

	protected SoundEvent getAttachSound() {
		return SoundEvents.field_187870_fk;
	}

	// --- revealing behavior ------------------------------------------------

	/** Movement is blocked while actively latched onto a target. */
	@Override
	protected boolean func_70610_aX() {
		// Movement is blocked only while the attachment is fully valid; otherwise the parent rule
		// applies.
		return isAttachedActive() || super.func_70610_aX();
	}

	/** A pouncing slug takes no fall damage. */
	@Override
	public void func_180430_e(float distance, float damageMultiplier) {
		// Discards the fall and its damage while pouncing. func_70636_d clears the pounce once the
		// slug is grounded.
		if (this.dropAttacking) {
			this.field_70143_R = 0.0F;
			return;
		}
		super.func_180430_e(distance, damageMultiplier);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Read before the hit is applied, so the detach branch reflects the state at the moment of
		// the strike.
		boolean wasAttached = isAttachedActive();
		boolean hurt = super.func_70097_a(source, amount);
		// Only the first successful server-side hit on a concealed slug triggers this. Later hits
		// leave attachment and surface alone.
		if (hurt && !this.field_70170_p.field_72995_K && !isRevealed()) {
			// Being struck reveals the slug and drops it from a surface / off its host.
			setRevealed(true);
			if (wasAttached) {
				detach();
			}
			if (isClimbing()) {
				releaseSurface();
			}
		}
		return hurt;
	}

	@Override
	public void func_70636_d() {
		// Runs once after load, on the first server update. A slug with no saved facing prefers
		// DOWN, a ceiling. A result of UP or null means no support was found, so the slug falls.
		if (!this.field_70170_p.field_72995_K && this.restoreClimbSurface) {
			this.restoreClimbSurface = false;
			EnumFacing facing = findSupportingFace(isClimbing() ? getClimbFacing() : EnumFacing.DOWN);
			if (facing != null && facing != EnumFacing.UP) {
				setClimbFacing(facing);
				this.func_189654_d(true);
			} else {
				releaseSurface();
			}
		}
		super.func_70636_d();
		if (!this.field_70170_p.field_72995_K) {
			// Advance the synced attack swing animation.
			int attackTicks = this.field_70180_af.func_187225_a(ATTACK_ANIMATION_TICKS);
			if (attackTicks > 0) {
				this.field_70180_af.func_187227_b(ATTACK_ANIMATION_TICKS, attackTicks - 1);
			}

			// Keep an attached slug on its host; a pounce ends once the slug is on the ground.
			if (isAttached()) {
				updateAttached();
			} else if (this.dropAttacking && this.field_70122_E) {
				cancelDropAttack();
			}

			// A concealed slug stuck on the ground with a target for too long gives up and reveals itself.
			if (!isRevealed() && !isAttachedActive() && !isClimbing() && !this.dropAttacking && this.func_70638_az() != null) {
				groundStallTicks++;
				if (groundStallTicks > GROUND_STALL_GIVE_UP_TICKS) {
					setRevealed(true);
				}
			} else {
				groundStallTicks = 0;
			}
		}
	}

	// --- melee strike animation --------------------------------------------

	/** Swing the main arm on every melee attack, whether or not the hit lands. */
	@Override
	public boolean func_70652_k(Entity entityIn) {
		// The hand swing plays before delegating, so it runs even when the attack itself fails.
		this.func_184609_a(EnumHand.MAIN_HAND);
		return super.func_70652_k(entityIn);
	}
}
