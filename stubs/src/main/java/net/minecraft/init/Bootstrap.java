// Stand-in for net.minecraft.init.Bootstrap: only what this mod calls (the host's start runs it once).
package net.minecraft.init;

public class Bootstrap {
	private static boolean done;

	/** Initialises the vanilla holders, each registering its entries under "minecraft:" into ForgeRegistries. */
	public static synchronized void func_151354_b() {
		if (done) return;
		done = true;
		for (String holder : new String[] {"Blocks", "Items", "MobEffects", "PotionTypes", "SoundEvents", "Enchantments", "Biomes"}) {
			try {
				Class.forName("net.minecraft.init." + holder, true, Bootstrap.class.getClassLoader());
			} catch (ClassNotFoundException ignored) {
				// a holder the mod names nothing from is not in the stand-in
			}
		}
		try {
			Class.forName("net.minecraft.entity.EntityList", true, Bootstrap.class.getClassLoader());
		} catch (ClassNotFoundException ignored) {
		}
	}
}
