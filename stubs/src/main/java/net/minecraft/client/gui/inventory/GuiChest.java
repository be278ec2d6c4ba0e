// Stand-in for net.minecraft.client.gui.inventory.GuiChest: the chest screen (the stone chest opens it). Its height
// follows the chest's rows of nine.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;

public class GuiChest extends GuiContainer {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/generic_54.png");

	public GuiChest(IInventory playerInventory, IInventory chestInventory) {
		super(new ContainerChest(playerInventory, chestInventory, Minecraft.func_71410_x().field_71439_g));
		field_147000_g = 114 + chestInventory.func_70302_i_() / 9 * 18;
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		field_146297_k.field_71446_o.func_110577_a(TEXTURE);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
	}
}
