// Stand-in for net.minecraft.init.SoundEvents: only what this mod calls.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla sounds the mod names, registered under their minecraft ids. */
public class SoundEvents {
	/**
	 * Each field is built and registered in this stub when the class loads, with no Bootstrap
	 * check, unlike the game's SoundEvents, which throws if it is read before Bootstrap has run.
	 */
	public static final SoundEvent field_187654_U = s("block.chest.locked");
	public static final SoundEvent field_187643_bs = s("block.fire.ambient");
	public static final SoundEvent field_187646_bt = s("block.fire.extinguish");
	public static final SoundEvent field_187561_bM = s("block.glass.break");
	public static final SoundEvent field_187565_bO = s("block.glass.hit");
	public static final SoundEvent field_187581_bW = s("block.gravel.break");
	public static final SoundEvent field_187585_bY = s("block.gravel.hit");
	public static final SoundEvent field_187656_cX = s("block.lava.ambient");
	public static final SoundEvent field_187659_cY = s("block.lava.extinguish");
	public static final SoundEvent field_187662_cZ = s("block.lava.pop");
	public static final SoundEvent field_187745_eA = s("block.redstone_torch.burnout");
	public static final SoundEvent field_187845_fY = s("block.stone.place");
	public static final SoundEvent field_187847_fZ = s("block.stone_pressureplate.click_off");
	public static final SoundEvent field_187901_ga = s("block.stone_pressureplate.click_on");
	public static final SoundEvent field_187881_gQ = s("block.wood.break");
	public static final SoundEvent field_187889_gU = s("block.wood.hit");
	public static final SoundEvent field_187606_E = s("entity.blaze.shoot");
	public static final SoundEvent field_187514_aD = s("entity.elder_guardian.curse");
	public static final SoundEvent field_187534_aX = s("entity.endermen.teleport");
	public static final SoundEvent field_191244_bn = s("entity.evocation_illager.cast_spell");
	public static final SoundEvent field_191248_br = s("entity.evocation_illager.prepare_summon");
	public static final SoundEvent field_187539_bB = s("entity.generic.explode");
	public static final SoundEvent field_187620_cL = s("entity.itemframe.add_item");
	public static final SoundEvent field_187629_cO = s("entity.itemframe.remove_item");
	public static final SoundEvent field_187730_dW = s("entity.player.attack.sweep");
	public static final SoundEvent field_187868_fj = s("entity.skeleton.step");
	public static final SoundEvent field_187870_fk = s("entity.slime.attack");
	public static final SoundEvent field_187874_fm = s("entity.slime.death");
	public static final SoundEvent field_187880_fp = s("entity.slime.hurt");
	public static final SoundEvent field_187886_fs = s("entity.slime.squish");
	public static final SoundEvent field_187817_fK = s("entity.spider.ambient");
	public static final SoundEvent field_187819_fL = s("entity.spider.death");
	public static final SoundEvent field_187821_fM = s("entity.spider.hurt");
	public static final SoundEvent field_191264_hc = s("entity.vex.ambient");
	public static final SoundEvent field_191266_he = s("entity.vex.death");
	public static final SoundEvent field_191267_hf = s("entity.vex.hurt");
	public static final SoundEvent field_187915_go = s("entity.villager.yes");
	public static final SoundEvent field_187851_gB = s("entity.wither.hurt");
	public static final SoundEvent field_187945_hs = s("entity.zombie.infect");

	/**
	 * This stub creates the sound and registers it under its minecraft id itself, unlike the
	 * game's SoundEvents, which only looks the id up among sounds already registered and throws
	 * IllegalStateException when it is missing.
	 */
	private static SoundEvent s(String id) {
		ResourceLocation name = new ResourceLocation("minecraft", id);
		SoundEvent e = new SoundEvent(name).setRegistryName(name);
		ForgeRegistries.SOUND_EVENTS.register(e);
		return e;
	}
}
