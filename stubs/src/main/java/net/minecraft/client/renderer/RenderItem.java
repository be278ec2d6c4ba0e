// Stand-in for net.minecraft.client.renderer.RenderItem: only what this mod calls. Finds the item's model (ModelLoader's
// location for its metadata, then the model's overrides), lets the model handle the camera transform and walks its quads.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;

public class RenderItem {
	private final TextureManager textureManager;
	private final ModelManager modelManager;

	public RenderItem(TextureManager textureManager, ModelManager modelManager) {
		this.textureManager = textureManager;
		this.modelManager = modelManager;
	}

	public IBakedModel func_184393_a(ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
		if (stack.func_190926_b()) return modelManager.func_174951_a();
		IBakedModel model = modelManager.func_174953_a(ModelLoader.locationOf(stack.func_77973_b(), stack.func_77960_j()));
		return model.func_188617_f().handleItemState(model, stack, world, entity);
	}

	public void func_181564_a(ItemStack stack, ItemCameraTransforms.TransformType type) {
		if (!stack.func_190926_b()) draw(stack, func_184393_a(stack, null, null), type);
	}

	public void func_184392_a(ItemStack stack, EntityLivingBase entity, ItemCameraTransforms.TransformType type, boolean leftHanded) {
		if (!stack.func_190926_b() && entity != null) draw(stack, func_184393_a(stack, entity.field_70170_p, entity), type);
	}

	public void func_180454_a(ItemStack stack, IBakedModel model) {
		if (stack.func_190926_b()) return;
		// a built-in model is drawn by the item's own renderer, which draws nothing here
		if (!model.func_188618_c()) BlockModelRenderer.walk(model, null);
	}

	private void draw(ItemStack stack, IBakedModel model, ItemCameraTransforms.TransformType type) {
		textureManager.func_110577_a(TextureMap.field_110575_b);
		func_180454_a(stack, model.handlePerspective(type).getLeft());
	}
}
