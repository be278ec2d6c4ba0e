// Stand-in for net.minecraft.init.MobEffects: only what this mod calls.
package net.minecraft.init;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.potion.Potion;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class MobEffects {
	public static final Potion field_76424_c = make("speed", false, 8171462).func_111184_a(SharedMonsterAttributes.field_111263_d, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2D, 2);
	public static final Potion field_76421_d = make("slowness", true, 5926017).func_111184_a(SharedMonsterAttributes.field_111263_d, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15D, 2);
	public static final Potion field_76420_g = make("strength", false, 9643043).func_111184_a(SharedMonsterAttributes.field_111264_e, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, 0);
	public static final Potion field_76428_l = make("regeneration", false, 13458603);
	public static final Potion field_76441_p = make("invisibility", false, 8356754);
	public static final Potion field_76440_q = make("blindness", true, 2039587);

	private static Potion make(String name, boolean bad, int color) {
		// Translation keys become effect.<id>, whereas vanilla uses older keys for some, such as
		// effect.moveSpeed for speed.
		Potion p = new Potion(bad, color) {}.func_76390_b("effect." + name);
		ForgeRegistries.POTIONS.register(p.setRegistryName("minecraft", name));
		return p;
	}
}
