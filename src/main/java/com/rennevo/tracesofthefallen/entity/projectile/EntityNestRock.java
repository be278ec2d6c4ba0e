/*
 * Thrown rock that uses the parent's default gravity. Whether it breaks is decided on the server,
 * which broadcasts status 3 and removes the rock. Each client turns that status into particles in
 * func_70103_a, so the visuals do not depend on the client seeing the hit itself.
 */
package com.rennevo.tracesofthefallen.entity.projectile;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblin;
import com.rennevo.tracesofthefallen.entity.living.EntityGoblinNest;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/**
 * Simple thrown rock.
 * Extends EntityThrowable for full trajectory/physics support.
 * Passes through goblin nests and goblins; any other hit deals 2 damage to the
 * entity struck and breaks the rock with small rock-break particles.
 */
public class EntityNestRock extends EntityThrowable {

    public EntityNestRock(World worldIn) {
        super(worldIn);
    }

    public EntityNestRock(World worldIn, EntityLivingBase throwerIn) {
        super(worldIn, throwerIn);
    }

    public EntityNestRock(World worldIn, double x, double y, double z) {
        super(worldIn, x, y, z);
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        if (result.field_72308_g != null) {
            // Don't hit goblins or goblin nests
            if (result.field_72308_g instanceof EntityGoblinNest || result.field_72308_g instanceof EntityGoblin) {
                return;
            }
            // The damage is a fixed 2.0, not read from settings as the fire orb's is.
            result.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), 2.0F);
        }

        if (!field_70170_p.field_72995_K) {
            // Send status 3 to all clients: each client spawns particles locally
            field_70170_p.func_72960_a(this, (byte) 3);
            // Removal happens only on the server, so a client-side impact alone never ends the
            // rock.
            func_70106_y();
        }
    }

    @Override
    public void func_70103_a(byte id) {
        // Any other status id is ignored here and not passed on to the parent.
        if (id == 3) {
            // Eight ITEM_CRACK particles start at the rock's position with random speeds of up to
            // 0.04 per axis. The trailing argument is the id of the item for
            // Blocks.field_150347_e, which picks what the fragments show.
            for (int i = 0; i < 8; ++i) {
                field_70170_p.func_175688_a(
                        EnumParticleTypes.ITEM_CRACK,
                        field_70165_t, field_70163_u, field_70161_v,
                        ((double) field_70146_Z.nextFloat() - 0.5) * 0.08,
                        ((double) field_70146_Z.nextFloat() - 0.5) * 0.08,
                        ((double) field_70146_Z.nextFloat() - 0.5) * 0.08,
                        Item.func_150891_b(Item.func_150898_a(Blocks.field_150347_e))
                );
            }
        }
    }
}
