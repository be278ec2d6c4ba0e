// Stand-in for net.minecraft.init.Enchantments: only what this mod calls (and fortune, which block harvesting reads).
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Enchantments {
	public static final Enchantment field_185306_r = make(33, "silk_touch");
	public static final Enchantment field_185308_t = make(35, "fortune");

	private static Enchantment make(int id, String name) {
		Enchantment e = new Enchantment(id) {}.setRegistryName("minecraft", name);
		ForgeRegistries.ENCHANTMENTS.register(e);
		return e;
	}
}
