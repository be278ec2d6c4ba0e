/*
 * Boots the host once with seed 7, server side only. Through reflection it checks that every
 * public field of the block and item holders, and every public static field of the sound and
 * potion holders, is registered. It then checks that each listed entity id builds an entity and
 * that the overworld runs forty ticks. Because the fields are found by reflection, a newly added
 * field is checked with no change here.
 */
package com.rennevo.tracesofthefallen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.init.ModSounds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import host.Host;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityList;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** S1: the host loads the mod through its @Mod class, the mod fills the registries, and a world ticks. */
class StartTest {

	@AfterAll
	static void stop() {
		Host.stop();
	}

	@Test
	void modRegistersItsContentAndTheWorldTicks() throws Exception {
		WorldServer world = Host.start(7L, false).func_71218_a(0);
		assertNotNull(TracesOfTheFallen.instance);
		assertNotNull(TracesOfTheFallen.proxy);

		// Each field's name must equal its registry path under totf, and the block must be the one
		// its own item places.
		for (Field field : ModBlocks.class.getFields()) {
			Block block = (Block) field.get(null);
			assertSame(block, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("totf", field.getName())), field.getName());
			assertSame(block, ((ItemBlock) Item.func_150898_a(block)).func_179223_d(), field.getName());
			// Writing the tile to NBT must give an id string, which needs the tile class to be
			// registered.
			if (block.hasTileEntity(block.func_176223_P())) {
				assertNotNull(block.createTileEntity(world, block.func_176223_P()).func_189515_b(new NBTTagCompound()).func_74779_i("id"), field.getName());
			}
		}
		for (Field field : ModItems.class.getFields()) {
			assertNotNull(ForgeRegistries.ITEMS.getKey((Item) field.get(null)), field.getName());
		}
		for (Class<?> type : new Class<?>[] {ModSounds.class, ModPotions.class}) {
			for (Field field : type.getFields()) {
				// Only static fields are read, because field.get(null) works without an instance
				// only for them.
				if (Modifier.isStatic(field.getModifiers())) {
					assertNotNull(((net.minecraftforge.registries.IForgeRegistryEntry<?>) field.get(null)).getRegistryName(), field.getName());
				}
			}
		}
		// Each id must build an entity in this world under the totf namespace.
		for (String id : new String[] {"goblin", "goblin_shaman", "goblin_brute", "goblin_engineer", "goblin_sapper", "goblin_starved", "goblin_trapper",
				"goblin_warrior", "goblin_wayfarer", "goblin_tunneler", "minecrawler", "dungeon_slug", "ink_slug", "specter", "specter_grasper", "familiar_specter"}) {
			assertNotNull(EntityList.func_188429_b(new ResourceLocation("totf", id), world), id);
		}

		// The count returned must equal the forty ticks asked for.
		assertEquals(40, Host.tick(40));
	}
}
