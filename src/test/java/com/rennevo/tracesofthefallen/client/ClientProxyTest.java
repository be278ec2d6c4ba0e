/*
 * Checks the client proxy with the mod loaded on the client side, with one world and player shared
 * by all three tests and mc read after start. The particle test calls every spawn method, renders
 * once, ticks until the blood drop lands and leaves a second puddle, then ticks 100 more and
 * expects no particles left. The tooltip test checks that lang descriptions split into one line
 * per sentence, keep their formatting codes and show uses left. The last test sends a sync message
 * and reads the value back from ClientProxy.
 */
package com.rennevo.tracesofthefallen.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennevo.tracesofthefallen.CommonProxy;
import com.rennevo.tracesofthefallen.TestHost;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.block.BlockHandOfGlory;
import com.rennevo.tracesofthefallen.block.BlockWetSpecimen;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.client.particle.*;
import com.rennevo.tracesofthefallen.item.ItemBlockHandOfGlory;
import com.rennevo.tracesofthefallen.item.ItemFossilFangNecklace;
import com.rennevo.tracesofthefallen.packet.PacketPlayerSync;

import host.Host;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** C3: the client proxy's particles, sprites, tooltips and client state, with the mod loaded on the client side. */
class ClientProxyTest {
	static Minecraft mc;
	static EntityPlayerMP player;

	@BeforeAll
	static void start() {
		TestHost.start(true);
		player = TestHost.player(0, 0);
		mc = Minecraft.func_71410_x();
	}

	@AfterAll
	static void stop() {
		Host.stop();
	}

	private static List<Class<?>> particleClasses() {
		// Gives the classes of the live particles in the manager's order, so that whole sequences
		// can be compared.
		return mc.field_71452_i.getParticles().stream().map(Object::getClass).collect(Collectors.toList());
	}

	@Test
	void eachEffectAddsItsParticleWhichTicksRendersAndExpires() {
		CommonProxy proxy = TracesOfTheFallen.proxy;
		assertTrue(proxy instanceof ClientProxy);
		World world = mc.field_71441_e;
		// Floor effects go just above y 101, and the drop starts at 101.5, half a block over the
		// floor.
		double x = 0.5, y = 102.5, z = 0.5;
		proxy.spawnSubtorchParticle(world, x, y, z, 0, 0, 0);
		proxy.spawnIncenseFloorMistParticle(world, x, 101.02, z, 0.0003, 0.0001, 0, 0x7F3FFF);
		proxy.spawnBloodPuddleParticle(world, x, 101.01, z);
		proxy.spawnBlueFlameParticle(world, x, y, z, 0, 0.01, 0);
		proxy.spawnCyanCinderParticle(world, x, y, z, 0, 0, 0);
		// The lifesteal particle is tied to the player by entity id.
		proxy.spawnLifestealParticle(world, x, y, z, player.func_145782_y());
		proxy.spawnSlugMucusParticle(world, x, 101.0, z, EnumFacing.UP);
		proxy.spawnBloodDropParticle(world, x, 101.5, z, 0, 0, 0);
		// The order must match exactly, because each call appends one particle to the list.
		assertEquals(Arrays.asList(ParticleSubtorch.class, ParticleIncenseFloorMist.class, ParticleBloodPuddle.class, ParticleBlueFlame.class,
				ParticleCyanCinder.class, ParticleLifestealStream.class, ParticleSlugMucus.class, ParticleBloodDrop.class), particleClasses());

		// Every particle is rendered once before any tick, so the render code runs for each kind.
		mc.field_71452_i.func_78874_a(player, 0.5F);
		// The puddle spawned directly sits at index 2; keeping it lets the check below find a
		// second, new puddle made by the landing drop.
		Particle firstPuddle = mc.field_71452_i.getParticles().get(2);
		// the drop falls half a block onto the stone floor and leaves a puddle where it lands
		for (int i = 0; i < 60 && particleClasses().contains(ParticleBloodDrop.class); i++) Host.tick(1);
		assertTrue(!particleClasses().contains(ParticleBloodDrop.class));
		assertTrue(mc.field_71452_i.getParticles().stream().anyMatch(p -> p instanceof ParticleBloodPuddle && p != firstPuddle));
		mc.field_71452_i.func_78874_a(player, 0.5F);
		// the mucus lives longest (100 ticks); every effect is gone after that
		Host.tick(100);
		// Compared as ArrayLists, so a failure message lists any particle left over.
		assertEquals(new ArrayList<Particle>(), new ArrayList<>(mc.field_71452_i.getParticles()));
	}

	@Test
	void tooltipsSplitTheLangDescriptionIntoLinesKeepingItsFormatting() {
		List<String> tooltip = new ArrayList<>();
		Item necklace = new ItemFossilFangNecklace();
		ItemStack stack = new ItemStack(necklace);
		// With damage 3, the uses-left line reads max - 3 out of max.
		stack.func_77964_b(3);
		necklace.func_77624_a(stack, mc.field_71441_e, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
		// max is read from the stack, so the expected line follows the item's own limit.
		int max = stack.func_77958_k();
		// Each sentence of the description becomes its own line with code 7, and the uses line
		// carries code 8.
		assertEquals(Arrays.asList("\u00a77Summons a row of fangs ahead.", "\u00a77Sneak to summon rings of fangs around you.", "\u00a78Uses left: " + (max - 3) + "/" + max), tooltip);

		Item hand = new ItemBlockHandOfGlory(new BlockHandOfGlory());
		tooltip.clear();
		// A null world is passed, so the tooltip must be built without one.
		hand.func_77624_a(new ItemStack(hand), null, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
		assertEquals(Arrays.asList("\u00a77Use to turn invisible.", "\u00a77Sneak-use to unmask trapped chests nearby.", "\u00a78Uses left: 3/3"), tooltip);
		tooltip.clear();
		// Damage 3 on a hand with 3 uses leaves none, so only the burnt-out line shows.
		hand.func_77624_a(new ItemStack(hand, 1, 3), null, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
		assertEquals(Arrays.asList("\u00a78Burnt out"), tooltip);

		tooltip.clear();
		Item.func_150898_a(ModBlocks.wet_specimen).func_77624_a(new ItemStack(ModBlocks.wet_specimen), null, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
		// The second line is the uses line built from maxUses, and no line may show a raw totf:
		// key.
		assertEquals("\u00a77Uses left: " + BlockWetSpecimen.maxUses() + "/" + BlockWetSpecimen.maxUses(), tooltip.get(1));
		assertTrue(tooltip.stream().noneMatch(line -> line.contains("totf:")), tooltip.toString());
		tooltip.clear();
		Item.func_150898_a(ModBlocks.subtorch).func_77624_a(new ItemStack(ModBlocks.subtorch), null, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
		assertEquals(1, tooltip.size(), "the block's own line");
		assertEquals("Wet Specimen", new ItemStack(ModBlocks.wet_specimen).func_82833_r());

		tooltip.clear();
		// A description without a line break stays a single line and keeps both of its leading
		// codes.
		ClientProxy.addMultiLineDescription(tooltip, "\u00a7l\u00a77one line");
		assertEquals(Arrays.asList("\u00a7l\u00a77one line"), tooltip);
	}

	@Test
	void theClientKeepsTheSyncedHauntingProgress() {
		// The value is checked only after a tick, so it may be applied on a later client tick
		// rather than inside onMessage.
		new PacketPlayerSync().onMessage(new PacketPlayerSync.Message(7), new MessageContext(null, Side.CLIENT));
		Host.tick(1);
		assertEquals(7, ClientProxy.hauntingProgress);
	}
}
