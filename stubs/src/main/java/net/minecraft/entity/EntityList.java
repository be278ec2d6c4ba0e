// Stand-in for net.minecraft.entity.EntityList: only what this mod calls.
package net.minecraft.entity;

import javax.annotation.Nullable;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityMinecartChest;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.projectile.EntityEvokerFangs;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Entity ids live in ForgeRegistries.ENTITIES; the vanilla ones are registered here under "minecraft". */
public class EntityList {
	private static boolean registered;

	static {
		func_151514_a();
	}

	/** init: registers the vanilla entities (once). */
	public static void func_151514_a() {
		// Registers only eight vanilla entities, while the real init registers every vanilla
		// entity, so any other vanilla id is unknown here and func_188429_b gives null for it.
		if (registered) return;
		registered = true;
		vanilla("item", "Item", EntityItem.class);
		vanilla("chest_minecart", "MinecartChest", EntityMinecartChest.class);
		vanilla("evocation_fangs", "EvocationFangs", EntityEvokerFangs.class);
		vanilla("skeleton", "Skeleton", EntitySkeleton.class);
		vanilla("zombie", "Zombie", EntityZombie.class);
		vanilla("vex", "Vex", EntityVex.class);
		vanilla("wolf", "Wolf", EntityWolf.class);
		vanilla("villager", "Villager", EntityVillager.class);
	}

	private static void vanilla(String id, String name, Class<? extends Entity> cls) {
		ForgeRegistries.ENTITIES.register(new EntityEntry(cls, name).setRegistryName("minecraft", id));
	}

	@Nullable
	public static Entity func_188429_b(ResourceLocation id, World world) {
		EntityEntry entry = ForgeRegistries.ENTITIES.getValue(id);
		return entry == null ? null : entry.newInstance(world);
	}

	@Nullable
	public static ResourceLocation func_191306_a(Class<? extends Entity> cls) {
		for (EntityEntry entry : ForgeRegistries.ENTITIES) if (entry.getEntityClass() == cls) return entry.getRegistryName();
		return null;
	}

	@Nullable
	public static ResourceLocation func_191301_a(Entity entity) {
		return func_191306_a(entity.getClass());
	}
}
