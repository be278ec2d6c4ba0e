package com.rennevo.tracesofthefallen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.init.ModItems;
import com.rennevo.tracesofthefallen.init.ModPotions;
import com.rennevo.tracesofthefallen.init.ModSounds;

import host.Host;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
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
	void modRegistersItsContentAndTheWorldTicks() {
		WorldServer world = Host.start(7L, false).func_71218_a(0);

		assertNotNull(TracesOfTheFallen.instance);
		assertNotNull(TracesOfTheFallen.proxy);
		assertSame(ModBlocks.skeleton_corpse, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("totf:skeleton_corpse")));
		assertSame(ModBlocks.subtorch, ((ItemBlock) Item.func_150898_a(ModBlocks.subtorch)).func_179223_d());
		assertSame(ModItems.rune_of_skimming, ForgeRegistries.ITEMS.getValue(new ResourceLocation("totf:rune_of_skimming")));
		assertSame(ModPotions.bliss, ForgeRegistries.POTIONS.getValue(new ResourceLocation("totf:bliss")));
		assertSame(ModSounds.STONE_SLIDE, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("totf:stone_slide")));

		BlockPos pos = new BlockPos(3, 80, 3);
		world.func_175656_a(pos, ModBlocks.skeleton_corpse.func_176223_P());
		TileEntity tile = world.func_175625_s(pos);
		assertEquals("totf:skeleton_corpse", tile.func_189515_b(new NBTTagCompound()).func_74779_i("id"));

		assertEquals(40, Host.tick(40));
	}
}
