// Stand-in for net.minecraft.client.renderer.entity.layers.LayerBipedArmor: only what this mod calls. Its two biped
// models (leggings, the rest) are made by initArmor, which a subclass may replace; each worn armour slot is drawn with
// the matching model, posed like the renderer's main model.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;

public class LayerBipedArmor implements LayerRenderer<EntityLivingBase> {
	private static final EntityEquipmentSlot[] SLOTS = {EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET, EntityEquipmentSlot.HEAD};
	private final RenderLiving<?> renderer;
	protected ModelBiped field_177189_c;
	protected ModelBiped field_177186_d;

	public LayerBipedArmor(RenderLiving<?> renderer) {
		this.renderer = renderer;
		func_177177_a();
	}

	protected void func_177177_a() {
		field_177189_c = new ModelBiped(0.5F);
		field_177186_d = new ModelBiped(1.0F);
	}

	@Override
	public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		for (EntityEquipmentSlot slot : SLOTS) {
			ItemStack stack = entity.func_184582_a(slot);
			if (stack.func_190926_b()) continue;
			ModelBiped model = slot == EntityEquipmentSlot.LEGS ? field_177189_c : field_177186_d;
			model.func_178686_a(renderer.func_177087_b());
			model.func_78086_a(entity, limbSwing, limbSwingAmount, partialTicks);
			model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		}
	}

	@Override
	public boolean func_177142_b() { return false; }
}
