/*
 * Defines a gravity-free, glowing projectile that homes on living entities and drains health from
 * them for the entity that threw it. On the server, each tick first lets the base throwable move
 * and ray-trace the wisp, then ends it after 200 ticks, hits any living entity near it but
 * goblins and a shaman thrower's allies (ShamanSpells.isAlly), or steers it toward its target,
 * picking a new one every 20 ticks when needed. Both contact paths, proximity in the tick and
 * ray-trace impact, finish in hitTarget or a plain burst, and both broadcast entity state 16 before
 * removal. The client only draws trail particles each tick and, on state 16, lifesteal particles
 * aimed using the synced thrower id.
 */
package com.rennevo.tracesofthefallen.entity.projectile;

import com.rennevo.tracesofthefallen.Settings;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;
import com.rennevo.tracesofthefallen.entity.shaman.ShamanSpells;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityWillOWisp extends EntityThrowable {
    /**
     * Synced entity id of the thrower, so the client can find it when drawing lifesteal particles;
     * it stays -1 when the wisp is built without a thrower.
     */
    private static final DataParameter<Integer> THROWER_ID =
            EntityDataManager.func_187226_a(EntityWillOWisp.class, DataSerializers.field_187192_b);
    /**
     * Homing target, set only by the three-argument constructor or by the server-side search; it
     * is not synced, so clients never steer.
     */
    private EntityLivingBase target;

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Registers the thrower id in the data manager before any constructor can write it.
        this.field_70180_af.func_187214_a(THROWER_ID, -1);
    }
    public EntityWillOWisp(World worldIn) {
        super(worldIn);
    }

    public EntityWillOWisp(World worldIn, EntityLivingBase throwerIn, EntityLivingBase targetIn) {
        super(worldIn, throwerIn);
        this.target = targetIn;
        // The id is written after the base constructor has run, so the data parameter already
        // exists.
        this.field_70180_af.func_187227_b(THROWER_ID, throwerIn.func_145782_y());
    }

    public EntityWillOWisp(World worldIn, double x, double y, double z) {
        super(worldIn, x, y, z);
    }

    @Override
    protected float func_70185_h() {
        return 0.0F; // no gravity
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Lifetime cap on the server; a wisp that never touches anything despawns after 10
        // seconds.
        if (!this.field_70170_p.field_72995_K && this.field_70173_aa > 200) {
            this.func_70106_y();
            return;
        }

        if (!this.field_70170_p.field_72995_K) {
            // hit any living entity that comes close to the wisp
            List<EntityLivingBase> nearbyTargets = this.field_70170_p.func_72872_a(
                    EntityLivingBase.class,
                    this.func_174813_aQ().func_72314_b(1.5, 1.5, 1.5)
            );

            for (EntityLivingBase entity : nearbyTargets) {
                // The box is grown by 1.5 blocks, but a hit also needs a squared centre distance
                // of at most 3.0, about 1.73 blocks.
                if (entity == this.func_85052_h() || !entity.func_70089_S()) continue;
                if (entity instanceof EntityGoblin || isShamanAlly(entity)) continue; // ignore goblins and allies
                if (this.func_70068_e(entity) <= 3.0D) {
                    // Returning skips homing for this tick, because hitTarget has already removed
                    // the wisp.
                    this.hitTarget(entity);
                    return;
                }
            }

            // A dead target still fails this test and falls into the periodic search, which may
            // replace it.
            if (this.target != null && this.target.func_70089_S()) {
                double dirX = this.target.field_70165_t - this.field_70165_t;
                double dirY = this.target.field_70163_u + this.target.field_70131_O * 0.5F - this.field_70163_u;
                double dirZ = this.target.field_70161_v - this.field_70161_v;
                // Below about 0.001 blocks the direction cannot be normalised, so velocity is left
                // alone.
                double dist = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
                if (dist > 0.001D) {
                    dirX /= dist;
                    dirY /= dist;
                    dirZ /= dist;
                    double speed = Math.sqrt(this.field_70159_w * this.field_70159_w + this.field_70181_x * this.field_70181_x + this.field_70179_y * this.field_70179_y);
                    // A wisp that has nearly stopped is given a fixed cruising speed of 0.35 so
                    // the blend below can still move it.
                    if (speed < 0.1D) speed = 0.35D;
                    // Each tick the velocity moves 8% of the way toward the ideal velocity aimed
                    // at the target, then is rescaled so speed is kept and only direction changes;
                    // for example, velocity (0.35,0,0) with the target along +Z blends to
                    // (0.322,0,0.028), which rescales to about (0.349,0,0.030), a turn of roughly
                    // 5 degrees.
                    double turnRate = 0.08D;
                    double newX = this.field_70159_w + (dirX * speed - this.field_70159_w) * turnRate;
                    double newY = this.field_70181_x + (dirY * speed - this.field_70181_x) * turnRate;
                    double newZ = this.field_70179_y + (dirZ * speed - this.field_70179_y) * turnRate;
                    double newSpeed = Math.sqrt(newX * newX + newY * newY + newZ * newZ);
                    if (newSpeed > 0.0001D) {
                        this.field_70159_w = newX / newSpeed * speed;
                        this.field_70181_x = newY / newSpeed * speed;
                        this.field_70179_y = newZ / newSpeed * speed;
                    }
                }
            } else if (this.field_70173_aa % 20 == 0) {
                // Searches 16 blocks horizontally and 8 vertically around the wisp, skipping the
                // thrower, dead entities, goblins and allies; if nothing qualifies, the old
                // target, null or dead, stays.
                List<EntityLivingBase> candidates = this.field_70170_p.func_72872_a(
                        EntityLivingBase.class,
                        this.func_174813_aQ().func_72314_b(16.0D, 8.0D, 16.0D)
                );
                double closestDist = Double.MAX_VALUE;
                for (EntityLivingBase candidate : candidates) {
                    if (candidate == this.func_85052_h() || !candidate.func_70089_S()) continue;
                    if (candidate instanceof EntityGoblin || isShamanAlly(candidate)) continue; // ignore goblins and allies
                    double dSq = this.func_70068_e(candidate);
                    // Squared distances are compared directly, so no square root is needed to pick
                    // the nearest.
                    if (dSq < closestDist) {
                        closestDist = dSq;
                        this.target = candidate;
                    }
                }
            }
        } else {
            // client-side visual particles
            for (int i = 0; i < 3; ++i) {
                // Small random drift keeps each cinder from sitting still where it was spawned.
                double mx = (this.field_70146_Z.nextDouble() - 0.5D) * 0.02D;
                double my = (this.field_70146_Z.nextDouble() - 0.5D) * 0.02D;
                double mz = (this.field_70146_Z.nextDouble() - 0.5D) * 0.02D;
                TracesOfTheFallen.proxy.spawnCyanCinderParticle(
                        this.field_70170_p,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 0.25D,
                        this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5D) * 0.25D,
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 0.25D,
                        mx, my, mz);
            }
            // For redstone particles the three velocity arguments act as an RGB tint, here a light
            // cyan.
            this.field_70170_p.func_175688_a(
                    EnumParticleTypes.REDSTONE,
                    this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 0.2D,
                    this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5D) * 0.2D,
                    this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 0.2D,
                    0.05D, 0.9D, 1.0D);
        }
    }

    /**
     * Returns a constant instead of sampling the light at the wisp's position, so it renders
     * equally lit everywhere.
     */
    @Override
    public int func_70070_b() {
        return 15728880;
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        // Impacts are handled only on the server and only once; the base tick may report one after
        // the wisp is already dead.
        if (this.field_70170_p.field_72995_K || this.field_70128_L) return;

        if (result.field_72313_a == RayTraceResult.Type.BLOCK && result.func_178782_a() != null) {
            IBlockState state = this.field_70170_p.func_180495_p(result.func_178782_a());
            Block block = state.func_177230_c();

            // pass through vegetation-ish / non-solid blocks
            if (block instanceof net.minecraft.block.BlockBush
                    || block instanceof net.minecraft.block.BlockVine
                    || block.func_176205_b(this.field_70170_p, result.func_178782_a())
                    || state.func_185890_d(this.field_70170_p, result.func_178782_a()) == net.minecraft.block.Block.field_185506_k) {
                return;
            }
        }

        if (result.field_72308_g != null) {
            // The thrower and goblins are never hit; like a passable block, the wisp just
            // continues.
            if (result.field_72308_g == this.func_85052_h() || result.field_72308_g instanceof EntityGoblin) {
                return;
            }
            // A shaman's wisp also ignores anything ShamanSpells.isAlly reports as that shaman's
            // ally.
            if (isShamanAlly(result.field_72308_g)) {
                return;
            }
            // Living entities take damage through hitTarget; any other entity or solid block falls
            // through to the plain burst below.
            if (result.field_72308_g instanceof EntityLivingBase) {
                this.hitTarget((EntityLivingBase) result.field_72308_g);
                return;
            }
        }

        // impact particles
        if (this.field_70170_p instanceof WorldServer) {
            // A count of 0 makes the server send each particle with the offsets taken as its tint,
            // giving the same cyan as the trail.
            for (int i = 0; i < 15; ++i) {
                double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;
                double py = this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;
                double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 0.5D;
                ((WorldServer) this.field_70170_p).func_175739_a(
                        EnumParticleTypes.REDSTONE,
                        px, py, pz,
                        0,
                        0.05D, 0.9D, 1.0D, 1.0D);
            }
        }

        // Pitch is randomised between 1.8 and 2.2.
        this.field_70170_p.func_184148_a(
                null,
                this.field_70165_t,
                this.field_70163_u,
                this.field_70161_v,
                SoundEvents.field_187561_bM,
                net.minecraft.util.SoundCategory.HOSTILE,
                0.6F, 1.8F + this.field_70146_Z.nextFloat() * 0.4F);

        // State 16 reaches clients before removal, so the lifesteal burst also plays on a plain
        // impact.
        this.field_70170_p.func_72960_a(this, (byte) 16);
        this.func_70106_y();
    }

    private boolean isShamanAlly(Entity entity) {
        return this.func_85052_h() instanceof EntityGoblinShaman && ShamanSpells.isAlly((EntityGoblinShaman) this.func_85052_h(), entity);
    }

    protected void hitTarget(EntityLivingBase hitTarget) {
        // Guards against a second hit in the same tick, for example when the base tick's impact
        // already removed the wisp.
        if (this.field_70170_p.field_72995_K || this.field_70128_L) return;

        float damage = (float) Settings.miscSettings.shamanWillOWispDamage;

        // The wisp is the direct source and the thrower the indirect one, with the damage marked
        // as magic.
        if (hitTarget.func_70097_a(DamageSource.func_76356_a(this, this.func_85052_h()).func_82726_p(), damage)) {
            if (this.func_85052_h() instanceof EntityLivingBase && this.func_85052_h().func_70089_S()) {
                // Heals the thrower only if the damage was applied and the thrower is a living
                // entity that is alive, which also covers a null thrower; 4 damage heals 2.
                this.func_85052_h().func_70691_i(damage * 0.5F);
            }
        }

        if (this.field_70170_p instanceof WorldServer) {
            // Larger, wider burst than a plain impact: 25 particles over a 0.6-block spread.
            for (int i = 0; i < 25; ++i) {
                double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 0.6D;
                double py = this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5D) * 0.6D;
                double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 0.6D;
                ((WorldServer) this.field_70170_p).func_175739_a(
                        EnumParticleTypes.REDSTONE,
                        px, py, pz,
                        0,
                        0.05D, 0.9D, 1.0D, 1.0D);
            }
        }

        // Pitch is randomised between 1.5 and 1.8.
        this.field_70170_p.func_184148_a(
                null,
                this.field_70165_t,
                this.field_70163_u,
                this.field_70161_v,
                SoundEvents.field_187514_aD,
                net.minecraft.util.SoundCategory.HOSTILE,
                0.8F, 1.5F + this.field_70146_Z.nextFloat() * 0.3F);

        // Sent even if the damage was refused, so clients still show the lifesteal burst.
        this.field_70170_p.func_72960_a(this, (byte) 16);
        this.func_70106_y();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_70103_a(byte id) {
        // Handles only the wisp's own state 16; all other ids go to the base class.
        if (id == 16 && this.field_70170_p.field_72995_K) {
            // Passes the synced thrower id to every particle; this is -1 when the wisp has no
            // thrower.
            int throwerId = this.field_70180_af.func_187225_a(THROWER_ID);
            for (int i = 0; i < 18; ++i) {
                double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 0.6D;
                double py = this.field_70163_u + (this.field_70146_Z.nextDouble() - 0.5D) * 0.6D;
                double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 0.6D;
                TracesOfTheFallen.proxy.spawnLifestealParticle(this.field_70170_p, px, py, pz, throwerId);
            }
        } else {
            super.func_70103_a(id);
        }
    }

    @Override
    public float func_70013_c() {
        // make the projectile glow bright (0.0 = no glow, 1.0 = full bright)
        return 1.0F;
    }
}
