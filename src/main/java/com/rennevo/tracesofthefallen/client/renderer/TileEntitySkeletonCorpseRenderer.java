/*
 * Draws a skeleton corpse block each frame from its baked block model, plus any item the tile
 * entity holds. It reads the pose and facing from the world's block state at the tile entity's
 * position. The render method first picks a yaw and a centre for the pose, then translates to the
 * block centre, rotates, shifts by the centre, and draws the body with lighting off. The held item
 * is drawn inside a nested matrix in that same rotated space, with its own offset, tilt and scale
 * for each pose. The outer push and pop must stay paired so later renderers start from an
 * unchanged matrix.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.block.BlockSkeletonCorpse;
import com.rennevo.tracesofthefallen.tile.TileEntitySkeletonCorpse;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class TileEntitySkeletonCorpseRenderer extends TileEntitySpecialRenderer<TileEntitySkeletonCorpse>
{
	// Item position offsets applied after rotating to the block's facing direction.
	private static final double[] GROUND_ITEM_OFFSET = {1.15,  0.045, 0.28};
	private static final double[] SIT_ITEM_OFFSET    = {0.95,  0.025, 0.425};

	// Scale for items whose model is 3D (e.g. block items)
	private static final float ITEM_SCALE_3D   = 0.532f;

	// 2D flat items are kept at the larger scale
	private static final float ITEM_SCALE_FLAT = 0.665f;

	// Extra drop for cubic (block) items so their bottom face sits on the hand rather than
	// floating above it.
	private static final double CUBIC_ITEM_EXTRA_DROP = 0.14375;

	// Centre offsets of the body model for each pose
	private static final double GROUND_CENTER_X = 0.5;
	/**
	 * It is only read in the ground branch as GROUND_CENTER_Z - 1.0, which gives -0.5.
	 */
	private        double GROUND_CENTER_Z = 0.5;
	private static final double SIT_CENTER_X = 0.5;
	private static final double SIT_CENTER_Z = -0.554;

	// Rotation correction added to the yaw of each pose
	private static final float GROUND_YAW_CORRECTION = -90.0f;
	private static final float SIT_YAW_CORRECTION    = -90.0f;

	@Override
	public void func_192841_a(TileEntitySkeletonCorpse te, double x, double y, double z, float partialTicks, int destroyStage, float alpha)
	{
		// This returns before any matrix push, so no pop is owed on this path.
		if (te.func_145831_w() == null)
			return;

		final IBlockState state = te.func_145831_w().func_180495_p(te.func_174877_v());
		// The block at the position may no longer be a corpse, and reading POSE or FACING from
		// another block's state would throw.
		if (!(state.func_177230_c() instanceof BlockSkeletonCorpse))
			return;

		final BlockSkeletonCorpse.Pose pose = state.func_177229_b(BlockSkeletonCorpse.POSE);
		final EnumFacing facing = state.func_177229_b(BlockSkeletonCorpse.FACING);
		final BlockSkeletonCorpse block = (BlockSkeletonCorpse) state.func_177230_c();

		GlStateManager.func_179094_E();

		// Bind the block atlas before rendering the baked model
		this.func_147499_a(TextureMap.field_110575_b);

		// Move to block centre
		GlStateManager.func_179137_b(x + 0.5, y, z + 0.5);

		// Build the orientation/centre params for the body renderer; item offsets are set per-pose below
		final IBlockState renderState;
		final float yaw;
		final float yawCorrection;
		final double centerX, centerZ;
		if (pose == BlockSkeletonCorpse.Pose.SIT) {
			// The model comes from the default state with only POSE set, so the placed block's
			// other properties never change the drawn body.
			renderState = block.func_176223_P().func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.SIT);
			// Rotate to face the block's horizontal facing
			yaw = switch (facing) {
				case SOUTH -> 180f;
				case EAST  -> 270f;
				case WEST  -> 90f;
				default    -> 0f;
			};
			yawCorrection = SIT_YAW_CORRECTION; // applied before the centering translate
			centerX = SIT_CENTER_X;
			centerZ = SIT_CENTER_Z;
		} else {
			renderState = block.func_176223_P().func_177226_a(BlockSkeletonCorpse.POSE, BlockSkeletonCorpse.Pose.GROUND);
			// Ground pose uses the tile entity's 16-step rotation
			yaw = -22.5f * te.getRotation();
			yawCorrection = GROUND_YAW_CORRECTION;
			// With these values the translation below becomes about (-0.1, 0, +0.5).
			centerX = 0.09999999999999998;
			centerZ = GROUND_CENTER_Z - 1.0;        // = -0.5
		}

		// The rotation comes before the centre shift, so the shift happens in the rotated frame
		// and the body turns about the block centre. Swapping the two would move the pivot.
		GlStateManager.func_179114_b(yaw + yawCorrection, 0f, 1f, 0f);
		GlStateManager.func_179137_b(-centerX, 0.0, -centerZ);

		// Render the body model directly
		final IBakedModel bodyModel = Minecraft.func_71410_x().func_175602_ab().func_184389_a(renderState);
		final BlockModelRenderer modelRenderer = Minecraft.func_71410_x().func_175602_ab().func_175019_b();
		// Lighting is off while the model draws, and brightness 1.0 draws it at its full colour.
		GlStateManager.func_179140_f();
		modelRenderer.func_178266_a(bodyModel, renderState, 1.0f, true);
		GlStateManager.func_179145_e();

		// Held-item rendering: render the item directly (still in the model-centred coordinate space)
		final ItemStack held = te.getHeldItem();
		// An empty stack skips the whole nested push and pop.
		if (!held.func_190926_b()) {
			// Each pose has its own item offset
			final double[] itemOffset = (pose == BlockSkeletonCorpse.Pose.SIT) ? SIT_ITEM_OFFSET : GROUND_ITEM_OFFSET;

			IBakedModel itemModel = Minecraft.func_71410_x().func_175599_af().func_184393_a(held, te.func_145831_w(), null);
			// A null model counts as flat and gets the larger scale.
			boolean is3D = itemModel != null && itemModel.func_177556_c();
			// 3D items are rendered slightly smaller than flat ones
			float  scale = is3D ? ITEM_SCALE_3D : ITEM_SCALE_FLAT;

			GlStateManager.func_179094_E();
			// Translate before applying the item rotations
			GlStateManager.func_179137_b(itemOffset[0], itemOffset[1], itemOffset[2]);
			// Lower cubic items so their bottom face sits on the hand rather than hovering above it
			if (is3D) {
				// At scale 0.532 this is 0.266 - 0.14375 = 0.12225 along +Y. Flat items get no
				// shift.
				GlStateManager.func_179137_b(0.0, 0.5 * scale - CUBIC_ITEM_EXTRA_DROP, 0.0);
			}
			// These rotations come after the offset translation, so they turn the item about its
			// offset point and not about the body centre.
			if (pose == BlockSkeletonCorpse.Pose.SIT) {
				// Turn the item 180° around Y, then lay it flat with 90° around X
				GlStateManager.func_179114_b(180f, 0f, 1f, 0f);
				GlStateManager.func_179114_b(90f, 1f, 0f, 0f);
			} else {
				// Rotate -90° around X, then raise the item along Y
				GlStateManager.func_179114_b(90f, -1f, 0f, 0f);
				GlStateManager.func_179137_b(0.0, 0.6, 0.0);
			}
			// Scaling comes last, so every offset above is in unscaled block units.
			GlStateManager.func_179152_a(scale, scale, scale);
			// Item lighting is on only for this draw and is switched off right after it.
			RenderHelper.func_74519_b();
			Minecraft.func_71410_x().func_175599_af().func_181564_a(held, ItemCameraTransforms.TransformType.FIXED);
			RenderHelper.func_74518_a();
			// This pop restores the body matrix, which the final pop then clears.
			GlStateManager.func_179121_F();
		}

		GlStateManager.func_179121_F();
	}

}
