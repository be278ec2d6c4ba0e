/*
 * The brass fabricator's screen over ContainerBrassFabricator: the crafting grid, the arrow at 89,35
 * (JEI's click area for crafting recipes), the result, the parts tray and the player's inventory.
 */
package com.rennevo.tracesofthefallen.client.gui;

import com.rennevo.tracesofthefallen.inventory.ContainerBrassFabricator;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class GuiBrassFabricator extends GuiContainer {

	private static final ResourceLocation TEXTURE = new ResourceLocation("totf", "textures/gui/brass_fabricator.png");

	public GuiBrassFabricator(InventoryPlayer playerInventory, World world, BlockPos pos) {
		super(new ContainerBrassFabricator(playerInventory, world, pos));
		this.field_147000_g = 198;
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
		this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
	}
}
