// Stand-in for net.minecraft.init.PotionTypes: only what this mod calls.
package net.minecraft.init;

import net.minecraft.potion.PotionType;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class PotionTypes {
	public static final PotionType WATER = new PotionType();

	static {
		ForgeRegistries.POTION_TYPES.register(WATER.setRegistryName("minecraft", "water"));
	}
}
