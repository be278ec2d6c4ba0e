/*
 * Draws the vex model inside a specimen jar and animates it each frame from the world clock alone.
 * The animation combines a sine bob, a sine roll sway, a hashed wiggle that fires in only some
 * time windows, and a poke reaction read from the tile entity's poke tick and direction. Motion
 * depends only on the jar's position and the time, so the renderer keeps no state between frames.
 * The summed roll is clamped and applied as matrix steps inside a push/pop pair, with lighting and
 * blending set up and then restored. The same bob function drives an item-model wrapper, which
 * shifts only vex-textured quads up when its quads are fetched.
 */
package com.rennevo.tracesofthefallen.client.renderer;

import com.rennevo.tracesofthefallen.block.BlockWetSpecimen;
import com.rennevo.tracesofthefallen.tile.TileEntityWetSpecimen;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.registry.IRegistry;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Renders the vex inside a wet specimen jar.
 *
 * <p>The vex bobs gently up and down and sways with a slow roll. Each jar gets a
 * per-position phase offset so neighbouring vexes never move in sync. On top of
 * the idle sway the vex occasionally gives a startled wiggle, and it reacts to
 * pokes by swinging in the direction it was struck.</p>
 */
@SideOnly(Side.CLIENT)
public class TileEntityWetSpecimenRenderer extends TileEntitySpecialRenderer<TileEntityWetSpecimen> {

	/** Model used for the vex itself — the "_vex" variant of wet_specimen. */
	public static final ModelResourceLocation VEX_MODEL =
			new ModelResourceLocation("totf:wet_specimen_vex", "inventory");

	/** Model used for the in-hand / inventory item. */
	private static final ModelResourceLocation ITEM_MODEL =
			new ModelResourceLocation("totf:wet_specimen", "inventory");

	/**
	 * The item wrapper matches quad sprites against this name to pick which quads bob; quads with
	 * any other sprite pass through unshifted.
	 */
	private static final String VEX_TEXTURE = "totf:blocks/wet_specimen_vex";

	// Occasional startled wiggle: the vex may jolt at the start of each fixed time
	// window, then settles. Each window is WIGGLE_WINDOW_TICKS long, so a wiggle
	// happens on roughly one window in WIGGLE_CHANCE_WINDOWS (~150 × 2s ≈ 5min
	// average). The decision is a stateless hash of (position, window index) — every
	// player sees the same result and there is no per-TE state to sync.
	private static final int WIGGLE_WINDOW_TICKS = 40; // 2s at 20 tps
	/**
	 * A window wiggles when its hash is divisible by this value, so at 150 the average gap is 150
	 * × 40 = 6000 ticks.
	 */
	private static final int WIGGLE_CHANCE_WINDOWS = 150; // ~5 min average between wiggles

	// The roll animations (wiggle / poke) decay with a quadratic ease-out (1-t)²: the
	// vex turns fast at first, then settles. WIGGLE_DURATION is the wiggle's length
	// in ticks.
	private static final float WIGGLE_DURATION = 18f;

	private static final float BOB_AMPLITUDE = 0.01875f; // idle bob amplitude, in blocks

	private static final float IDLE_ROLL = 1.5f;  // peak idle roll sway, in degrees
	private static final float TWITCH_ROLL = 4.5f; // peak roll of the random wiggle, in degrees
	private static final float POKE_ROLL = 4.5f;   // peak roll of the poke reaction, in degrees
	private static final float POKE_DURATION = 40.0f; // length of the poke reaction, in ticks
	/**
	 * In the worst case the idle sway (1.5), wiggle (4.5) and poke (4.5) add up to 10.5 degrees,
	 * so the cap does bite when all three peak together.
	 */
	private static final float MAX_ROLL = 6.0f;   // hard safety cap on the total roll

	// The roll pivots about the vex's body rather than the block centre.
	//   - x = 0.5 (centreline)
	private static final double PIVOT_X = 0.5;
	private static final double PIVOT_Y = 0.458125; // vertical centre of the body
	private static final double PIVOT_Z = 0.51125;

	/**
	 * Returns without drawing if the tile entity has no world, if the block at its position is not
	 * a wet specimen, or if the vex model is not found.
	 */
	@Override
	public void func_192841_a(TileEntityWetSpecimen te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
		if (te.func_145831_w() == null) {
			return;
		}

		// The block state is read back from the world so its FACING can orient the model.
		IBlockState state = te.func_145831_w().func_180495_p(te.func_174877_v());
		if (!(state.func_177230_c() instanceof BlockWetSpecimen)) {
			return;
		}

		// Baked model as registered — the "_vex" variant.
		IBakedModel model = Minecraft.func_71410_x().func_175602_ab()
				.func_175023_a().func_178126_b().func_174953_a(VEX_MODEL);
		if (model == null) {
			return;
		}

		BlockPos pos = te.func_174877_v();
		long worldTime = te.func_145831_w().func_82737_E();
		// partialTicks adds the fraction between ticks so the sine motion stays smooth. For the
		// phase below, a jar at (10, 64, -5) gives 310 + 1088 - 235 = 1163, masked to 139, so
		// offsets always lie in 0..255 ticks.
		float time = worldTime + partialTicks;
		// Desync each jar's idle motion with a per-position phase offset (capped so it
		// stays small), otherwise every vex bobs in lockstep.
		float phase = (((pos.func_177958_n() * 31L) + (pos.func_177956_o() * 17L) + (pos.func_177952_p() * 47L)) & 0xFF);

		// Gentle idle bob.
		float bob = bob(time + phase);

		// Slow idle roll sway, running at its own rate so it leads/lags the bob.
		// At 0.033 rad per tick the sway repeats about every 190 ticks, against the bob's roughly
		// 140, so the two drift in and out of step.
		float roll = MathHelper.func_76126_a((time + phase) * 0.033F) * IDLE_ROLL;

		// Occasional startled wiggle: a deterministic twitch within each wiggle window
		// (~5min between wiggles, see WIGGLE_CHANCE_WINDOWS). Stateless — every player
		// evaluates the same hash, so the wiggle needs no per-TE synced state.
		long window = Math.floorDiv(worldTime, WIGGLE_WINDOW_TICKS);
		// floorDiv rounds down, so wt is never negative. Example: worldTime 12329 lies in window
		// 308 (ticks 12320..12359), so wt is 9 plus partialTicks; that is under 18, so t = 0.5,
		// decay = 0.25 and the twitch peaks near 4.5 × 0.25 ≈ 1.1 degrees.
		if (shouldWiggle(pos, window)) {
			float wt = worldTime - window * WIGGLE_WINDOW_TICKS + partialTicks;
			if (wt < WIGGLE_DURATION) {
				float t = 1f - (wt / WIGGLE_DURATION);
				float decay = t * t;
				// Quadratic ease-out (1-t)² — fast at first, then settling.
				// The 0.7 offset keeps the sine from starting at zero, so the jolt shows on the
				// window's first frame; at 3.1 rad per tick it swings several times within 18
				// ticks.
				float sway = MathHelper.func_76126_a(wt * 3.1f + 0.7f);
				roll += sway * TWITCH_ROLL * decay;
			}
		}

		// Poke reaction: a short tip-over driven by the server-synced poke start tick.
		float sincePoke = (worldTime - te.getPokeTime()) + partialTicks;
		// A poke tick later than the world clock gives a negative value and is ignored, as is a
		// poke 40 or more ticks old. Example: 10 ticks after a poke, t = 0.75, decay = 0.5625 and
		// sin(5.5) ≈ -0.71, so the roll gains about -1.8 degrees times the poke direction.
		if (sincePoke >= 0f && sincePoke < POKE_DURATION) {
			float t = 1f - (sincePoke / POKE_DURATION);
			float decay = t * t;
				// Poke swings the vex in the direction it was struck.
			roll += te.getPokeDirection() * MathHelper.func_76126_a(sincePoke * 0.55f) * POKE_ROLL * decay;
		}

		roll = MathHelper.func_76131_a(roll, -MAX_ROLL, MAX_ROLL);

		// The packed value holds block light in the low 16 bits and sky light above them; the two
		// are split to feed the lightmap unit below.
		int combinedLight = te.func_145831_w().func_175626_b(pos, 0);
		int blockLight = combinedLight & 0xFFFF;
		int skyLight = combinedLight >> 16;

		// Paired with the pop at the end so these transforms do not reach later renders. The
		// vertices are transformed in reverse order: first the roll about the pivot, then the bob,
		// then the facing rotation about the block centre.
		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(x, y, z);
		// Orient the jar to its facing.
		GlStateManager.func_179137_b(0.5, 0, 0.5);
		GlStateManager.func_179114_b(getFacingAngle(state.func_177229_b(BlockWetSpecimen.FACING)), 0, 1, 0);
		// This one translate both undoes the centre offset and moves the whole vex up or down by
		// at most BOB_AMPLITUDE.
		GlStateManager.func_179137_b(-0.5, bob, -0.5);

		// The vex roll: idle sway plus the occasional startled wiggle and poke
		// reaction, rotated about the pivot so it tips in place inside the jar.
		GlStateManager.func_179137_b(PIVOT_X, PIVOT_Y, PIVOT_Z);
		// Rolling about Z between the two pivot translates tips the vex around the pivot, not
		// around the block origin.
		GlStateManager.func_179114_b(roll, 0, 0, 1);
		GlStateManager.func_179137_b(-PIVOT_X, -PIVOT_Y, -PIVOT_Z);


		// The model's quads take their UVs from atlas sprites, so the atlas must be bound before
		// drawing.
		func_147499_a(TextureMap.field_110575_b); // block atlas
		GlStateManager.func_179140_f();
		GlStateManager.func_179091_B();
		GlStateManager.func_179131_c(1, 1, 1, 1);
		// Alpha test: discard nearly transparent pixels.
		GlStateManager.func_179092_a(516, 0.1f);

		// Uses the jar's own block and sky light so the vex is lit like its surroundings.
		OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, blockLight, skyLight);

		GlStateManager.func_179147_l(); // standard transparency
		GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

		BlockModelRenderer renderer = Minecraft.func_71410_x().func_175602_ab().func_175019_b();
		// Brightness and RGB are all 1, so the texture supplies the colour and the lightmap
		// coordinates set above supply the light.
		renderer.func_178262_a(model, 1, 1, 1, 1);

		// Each state set above is turned back off in turn before the matrix pop.
		GlStateManager.func_179084_k(); // restore: blend off
		GlStateManager.func_179101_C();
		GlStateManager.func_179145_e(); // re-enable lighting so it doesn't leak into other TESRs
		GlStateManager.func_179121_F();
	}

	/** Gentle idle bob, in blocks. Oscillates ±BOB_AMPLITUDE around the rest position. */
	private static float bob(float time) {
		// At 0.045 rad per tick, one full cycle takes about 140 ticks.
		return MathHelper.func_76126_a(time * 0.045F) * BOB_AMPLITUDE;
	}

	/**
	 * Whether this jar should give a startled wiggle during the given window. A
	 * stateless 64-bit hash of (position, window) decides ~1 window in
	 * WIGGLE_CHANCE_WINDOWS, so the decision is identical on every client with no
	 * synced state. Cheap: a handful of integer ops per render.
	 */
	private static boolean shouldWiggle(BlockPos pos, long window) {
		// The packed position is mixed with the window index and scrambled by shift-xor-multiply
		// rounds, so adjacent windows and adjacent jars give unrelated results.
		long h = pos.func_177986_g() ^ (window * 0x9E3779B97F4A7C15L);
		h ^= h >>> 33; h *= 0xff51afd7ed558ccdL;
		h ^= h >>> 33; h *= 0xc4ceb9fe1a85ec53L;
		h ^= h >>> 33;
		// Shifting right by one clears the sign bit, so the remainder is never negative and only
		// hashes divisible by 150 pass.
		return ((h >>> 1) % WIGGLE_CHANCE_WINDOWS) == 0;
	}

	/**
	 * Yaw in degrees for the jar's facing; SOUTH and any facing not listed keep the model
	 * unrotated.
	 */
	private static float getFacingAngle(EnumFacing facing) {
		switch (facing) {
			case WEST:  return -90f;
			case NORTH: return -180f;
			case EAST:  return -270f;
			default:    return 0f;
		}
	}

	/**
	 * Wraps the registered item model so the held/inventory jar shows the same
	 * idle bob as the placed block.
	 */
	public static void wrapItemModel(IRegistry<ModelResourceLocation, IBakedModel> registry) {
		// If nothing is registered under the item location, the registry is left unchanged.
		IBakedModel base = registry.func_82594_a(ITEM_MODEL);
		if (base != null) {
			registry.func_82595_a(ITEM_MODEL, new BobbingItemModel(base));
		}
	}

	/**
	 * Wrapper for the inventory item: quads unchanged, except that the quads
	 * textured with the vex texture are shifted up by the same {@link #bob(float)}
	 * used for the placed block. In the GUI slot the original model is used, so
	 * the bob is not applied there.
	 */
	private static class BobbingItemModel extends BakedModelWrapper<IBakedModel> {
		BobbingItemModel(IBakedModel original) {
			super(original);
		}

		/**
		 * Rebuilds the list on every call from world time plus partial ticks, so the bob advances
		 * each time quads are fetched. With no client world or no quads, the original list is
		 * returned as is; otherwise a new list holds the shifted vex quads and the same instances
		 * of all other quads.
		 */
		@Override
		public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side, long rand) {
			List<BakedQuad> quads = originalModel.func_188616_a(state, side, rand);
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_71441_e == null || quads.isEmpty()) {
				return quads;
			}
			float offset = bob(mc.field_71441_e.func_82737_E() + mc.func_184121_ak());
			List<BakedQuad> out = new ArrayList<>(quads.size());
			for (BakedQuad quad : quads) {
				out.add(VEX_TEXTURE.equals(quad.func_187508_a().func_94215_i()) ? shiftUp(quad, offset) : quad);
			}
			return out;
		}

		/**
		 * Only the model half of the pair changes; the transform matrix always comes from the
		 * original.
		 */
		@Override
		public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType cameraTransformType) {
			Pair<? extends IBakedModel, Matrix4f> result = originalModel.handlePerspective(cameraTransformType);
			// In the GUI slot the original (non-bobbing) model is used; every other
			// perspective keeps this wrapper.
			if (cameraTransformType == ItemCameraTransforms.TransformType.GUI) {
				return result;
			}
			return Pair.of(this, result.getRight());
		}
	}

	/** Copies {@code quad} with its vertex y-position increased by {@code dy}. */
	private static BakedQuad shiftUp(BakedQuad quad, float dy) {
		VertexFormat format = quad.getFormat();
		// The data is cloned so the source quad keeps its positions and only the copy moves.
		int[] data = quad.func_178209_a().clone();
		int step = format.func_181719_f(); // int-slots per vertex
		// A quad has four vertices; with a 7-int vertex, for example, the y slots are 1, 8, 15 and
		// 22.
		for (int v = 0; v < 4; v++) {
			int offset = v * step + 1; // +1 → y
			// Vertex data is stored as raw float bits in ints, so y is decoded, offset and
			// re-encoded.
			data[offset] = Float.floatToRawIntBits(Float.intBitsToFloat(data[offset]) + dy);
		}
		// Tint index, face, sprite, diffuse flag and format are copied unchanged, so only y
		// differs.
		return new BakedQuad(data, quad.func_178211_c(), quad.func_178210_d(),
				quad.func_187508_a(), quad.shouldApplyDiffuseLighting(), format);
	}
}
