// Stand-in for net.minecraft.entity.passive.EntityVillager: a vanilla reference mob (minecraft:villager).
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Minecraft's villager ages, trades, flees zombies and uses doors; this stub only swims, panics
 * and looks around.
 */
public class EntityVillager extends EntityCreature {
	public EntityVillager(World world) {
		super(world);
		func_70105_a(0.6F, 1.95F);
	}

	protected void func_184651_r() {
		field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 0.6D));
		field_70714_bg.func_75776_a(9, new EntityAIWatchClosest(this, EntityPlayer.class, 3.0F, 1.0F));
		field_70714_bg.func_75776_a(10, new EntityAILookIdle(this));
	}

	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.5D);
	}
}
