/*
 * Opens the mod's containers and their screens by GUI id: 2 is the stone compartment's one-row
 * chest, 4 is the stone chest's 27-slot chest, 5 the brass fabricator's crafting grid.
 */
package com.rennevo.tracesofthefallen;

import com.rennevo.tracesofthefallen.client.gui.GuiBrassFabricator;
import com.rennevo.tracesofthefallen.init.ModBlocks;
import com.rennevo.tracesofthefallen.inventory.ContainerBrassFabricator;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneChest;
import com.rennevo.tracesofthefallen.tile.TileEntityStoneCompartment;

import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * Registered in TracesOfTheFallen.init; the same id and coordinates reach getServerGuiElement on
 * the server and getClientGuiElement on the client, so both methods must accept the same cases in
 * the same way or the screen and its container will not match.
 */
public class GuiHandler implements IGuiHandler {

	/**
	 * The ids passed to openGui, for example BRASS_FABRICATOR from BlockBrassFabricator; an id
	 * matching none of the three makes both methods return null.
	 */
	public static final int STONE_COMPARTMENT = 2;
	public static final int STONE_CHEST = 4;
	public static final int BRASS_FABRICATOR = 5;

	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		// May be null or of another type, which the instanceof checks below reject.
		TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
		if (ID == STONE_CHEST && tile instanceof TileEntityStoneChest) {
			return new ContainerChest(player.field_71071_by, (TileEntityStoneChest) tile, player);
		}
		// The fabricator is recognised by the block at the position, not by a tile entity, so it
		// needs none; the container gets the world and position instead.
		if (ID == BRASS_FABRICATOR && world.func_180495_p(new BlockPos(x, y, z)).func_177230_c() == ModBlocks.brass_fabricator) {
			return new ContainerBrassFabricator(player.field_71071_by, world, new BlockPos(x, y, z));
		}
		if (ID == STONE_COMPARTMENT && tile instanceof TileEntityStoneCompartment) {
			return new ContainerChest(player.field_71071_by, (TileEntityStoneCompartment) tile, player);
		}
		// A null result opens nothing.
		return null;
	}

	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
		if (ID == STONE_CHEST && tile instanceof TileEntityStoneChest) {
			// The screen wraps the client's copy of the same tile, matching the ContainerChest
			// built for this id on the server.
			return new GuiChest(player.field_71071_by, (TileEntityStoneChest) tile);
		}
		if (ID == BRASS_FABRICATOR && world.func_180495_p(new BlockPos(x, y, z)).func_177230_c() == ModBlocks.brass_fabricator) {
			return new GuiBrassFabricator(player.field_71071_by, world, new BlockPos(x, y, z));
		}
		if (ID == STONE_COMPARTMENT && tile instanceof TileEntityStoneCompartment) {
			return new GuiChest(player.field_71071_by, (TileEntityStoneCompartment) tile);
		}
		return null;
	}
}
