/*
 * The server side of the sided proxy: client-only effects (particles, item activation, client
 * state sync) do nothing here. client.ClientProxy overrides each of them.
 */
package com.rennevo.tracesofthefallen;

import com.rennevo.tracesofthefallen.packet.PacketPlayerSync;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class CommonProxy {

	/**
	 * Each particle method takes a world position and, where present, a motion per axis; all of
	 * them are discarded here, so a server-side caller pays only for the call.
	 */
	public void spawnSubtorchParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
	}

	public void spawnIncenseFloorMistParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ, int color) {
	}

	public void spawnBloodDropParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
	}

	public void spawnBloodPuddleParticle(World world, double x, double y, double z) {
	}

	public void spawnBlueFlameParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
	}

	public void spawnCyanCinderParticle(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
	}

	public void spawnLifestealParticle(World world, double x, double y, double z, int throwerId) {
	}

	public void spawnSlugMucusParticle(World world, double x, double y, double z, EnumFacing facing) {
	}

	public void renderItemActivation(ItemStack stack) {
	}

	/**
	 * The message is dropped on this side, so receiving it here changes no state.
	 */
	public void handlePlayerSyncPacket(PacketPlayerSync.Message message) {
	}
}
