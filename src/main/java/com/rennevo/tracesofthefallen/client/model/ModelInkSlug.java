/*
 * Builds an ink slug model from two part trees: a front body carrying three senser stalks, and a
 * torax carrying two dorsal spikes and a tail. Each frame the pose method first restores the built
 * pose, then picks an attached pose or a crawl-and-idle pose, and finally lets a running attack
 * override it. The stretch field carries state from posing to rendering, so the pose method must
 * run before the render method in the same frame. The render method draws the body, then draws the
 * torax from the body's current position with its length scaled by stretch.
 */
package com.rennevo.tracesofthefallen.client.model;

import com.rennevo.tracesofthefallen.entity.living.EntitySlug;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelInkSlug extends ModelBase {

	/**
	 * Fixed offset from the body's rotation point to the torax origin; with the built body point
	 * (0, 19.5732, 1.975) the torax lands at (0, 18.6464, -1.0).
	 */
	private static final float TORAX_OFFSET_X = 0F;
	private static final float TORAX_OFFSET_Y = -0.9268F;
	private static final float TORAX_OFFSET_Z = -2.975F;

    private final ModelRenderer body;
    private final ModelRenderer senserRight;
    private final ModelRenderer senserRightTip;
    private final ModelRenderer senserLeft;
    private final ModelRenderer senserLeftTip;
    private final ModelRenderer senserDown;
    private final ModelRenderer senserDownTip;
    private final ModelRenderer torax;
    private final ModelRenderer dorsalSpikeA;
    private final ModelRenderer dorsalSpikeB;
    private final ModelRenderer tail;

    public ModelInkSlug() {
        this.field_78090_t = 64;
        this.field_78089_u = 64;

        // The body's rotation point set here must match the values restored in resetAnimatedPose.
        this.body = new ModelRenderer(this);
        this.body.func_78793_a(0.0F, 19.5732F, 1.975F);
        this.body.field_78804_l.add(new ModelBox(this.body, 0, 0, -4.0F, -2.5732F, -9.975F, 8, 7, 7, 0.0F, false));

        this.senserRight = new ModelRenderer(this);
        this.senserRight.func_78793_a(-2.7782F, -1.4519F, -9.975F);
        this.body.func_78792_a(this.senserRight);

        this.senserRightTip = new ModelRenderer(this);
        this.senserRightTip.func_78793_a(7.7782F, -2.1213F, 14.0F);
        this.senserRight.func_78792_a(this.senserRightTip);
        this.setRotationAngle(this.senserRightTip, 0.0F, 0.0F, -0.7854F);
        this.senserRightTip.field_78804_l.add(new ModelBox(this.senserRightTip, 29, 5, -8.0F, -4.0F, -21.0F, 2, 0, 9, 0.0F, false));

        this.senserLeft = new ModelRenderer(this);
        this.senserLeft.func_78793_a(2.7782F, -1.4519F, -9.975F);
        this.body.func_78792_a(this.senserLeft);

        this.senserLeftTip = new ModelRenderer(this);
        this.senserLeftTip.func_78793_a(-7.7782F, -2.1213F, 14.0F);
        this.senserLeft.func_78792_a(this.senserLeftTip);
        this.setRotationAngle(this.senserLeftTip, 0.0F, 0.0F, 0.7854F);
        this.senserLeftTip.field_78804_l.add(new ModelBox(this.senserLeftTip, 29, 5, 6.0F, -4.0F, -21.0F, 2, 0, 9, 0.0F, true));

        this.senserDown = new ModelRenderer(this);
        this.senserDown.func_78793_a(-0.0218F, 3.5481F, -9.975F);
        this.body.func_78792_a(this.senserDown);

        this.senserDownTip = new ModelRenderer(this);
        this.senserDownTip.func_78793_a(0.0F, 0.0F, -2.5F);
        this.senserDown.func_78792_a(this.senserDownTip);
        this.setRotationAngle(this.senserDownTip, 0.0F, 0.0F, -1.5708F);
        this.senserDownTip.field_78804_l.add(new ModelBox(this.senserDownTip, 29, 5, -1.0F, 0.0F, -4.5F, 2, 0, 9, 0.0F, true));

        // The torax is never added as a child of the body, so drawing the body does not draw it;
        // the render method places it by hand.
        this.torax = new ModelRenderer(this);
        this.torax.func_78793_a(0.0F, 0.0F, 0.0F);
        this.torax.field_78804_l.add(new ModelBox(this.torax, 0, 16, -5.0F, -2.6464F, 0.0F, 10, 8, 12, 0.0F, false));

        this.dorsalSpikeA = new ModelRenderer(this);
        this.dorsalSpikeA.func_78793_a(5.0F, -2.6464F, 6.0F);
        this.torax.func_78792_a(this.dorsalSpikeA);
        this.setRotationAngle(this.dorsalSpikeA, 0.0F, 0.0F, -0.7854F);
        this.dorsalSpikeA.field_78804_l.add(new ModelBox(this.dorsalSpikeA, 23, 2, 0.0F, 0.0F, -6.0F, 2, 0, 12, 0.0F, false));

        this.dorsalSpikeB = new ModelRenderer(this);
        this.dorsalSpikeB.func_78793_a(-5.0F, -2.6464F, 6.0F);
        this.torax.func_78792_a(this.dorsalSpikeB);
        this.setRotationAngle(this.dorsalSpikeB, 0.0F, 0.0F, 0.7854F);
        this.dorsalSpikeB.field_78804_l.add(new ModelBox(this.dorsalSpikeB, 23, 2, -2.0F, 0.0F, -6.0F, 2, 0, 12, 0.0F, true));

        this.tail = new ModelRenderer(this);
        this.tail.func_78793_a(0.0F, 2.3536F, 12.0F);
        this.torax.func_78792_a(this.tail);
        this.tail.field_78804_l.add(new ModelBox(this.tail, 0, 38, -3.0F, -3.0F, 0.0F, 6, 6, 9, 0.0F, false));
    }

	/**
	 * Length scale for the torax along z, written by the pose methods and read when rendering; 1.0
	 * leaves it unscaled.
	 */
	private float stretch = 1.0F;

    // The torax is rendered separately so it can be stretched along its length.
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        this.body.func_78785_a(scale);
        GlStateManager.func_179094_E();
        // Uses the body's current rotation point, which the attack pose moves, so the torax
        // follows the body's crouch and lunge instead of staying at the built position.
        GlStateManager.func_179109_b(this.body.field_78800_c * scale, this.body.field_78797_d * scale, this.body.field_78798_e * scale);
        GlStateManager.func_179109_b(TORAX_OFFSET_X * scale, TORAX_OFFSET_Y * scale, TORAX_OFFSET_Z * scale);
        // Only z is scaled, and the torax box starts at z = 0 and runs to 12, so it stretches
        // backward from the joint and carries the spikes and tail with it.
        GlStateManager.func_179152_a(1.0F, 1.0F, this.stretch);
        this.torax.func_78785_a(scale);
        // Popping the matrix keeps the translation and stretch from reaching anything drawn after
        // the model.
        GlStateManager.func_179121_F();
    }

	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {	modelRenderer.field_78795_f = x; modelRenderer.field_78796_g = y; modelRenderer.field_78808_h = z;}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
		// The crawl branch adds to angles with +=, so without this reset they would build up from
		// frame to frame.
		this.resetAnimatedPose();

		boolean attached = entityIn instanceof EntitySlug && ((EntitySlug)entityIn).isAttached();
		// Non-slug entities get 0, which skips the attack pose; the argument is how far ageInTicks
		// runs past field_70173_aa.
		float attack = entityIn instanceof EntitySlug ? ((EntitySlug)entityIn).getAttackAnimationProgress(ageInTicks - entityIn.field_70173_aa) : 0F;
		// Capping at 1 bounds the stretch to between 0.68 and 1.32.
		float crawl = Math.min(1.0F, limbSwingAmount);
		float wave = limbSwing * 0.6F;

		// The attached pose is fixed, with no sway, but a running attack is still layered on top
		// below.
		if (attached) {
			this.stretch = 1.0F;
			this.torax.field_78795_f = 0.32F;
			this.tail.field_78795_f = 0.55F;
			this.senserDown.field_78795_f = 0.9F;
		} else if (attack <= 0.0F) {
			this.stretch = 1.0F + (crawl * 0.32F * MathHelper.func_76126_a(wave));
			// The tail trails the torax stretch by 1.2 radians of phase, so it swings after the
			// torax.
			this.tail.field_78795_f += crawl * 0.25F * MathHelper.func_76126_a(wave - 1.2F);
			float reach = MathHelper.func_76126_a(ageInTicks * 0.045F) * 0.1F;
			this.senserDown.field_78795_f += 0.15F + reach;
			this.senserDown.field_78808_h += MathHelper.func_76134_b(ageInTicks * 0.037F) * 0.08F;
			float idleSway = MathHelper.func_76126_a(ageInTicks * 0.05F) * 0.06F;
			this.senserRight.field_78808_h += idleSway;
			this.senserLeft.field_78808_h -= idleSway;
		}
		// Runs after either branch, so an attack adds its offsets to the attached pose and always
		// replaces stretch.
		this.applyAttackPose(attack);
	}

	/**
	 * The bite uses a two-step curve: first the body compresses into a short loaded shape, then it releases with a quick lunge.
	 */
	private void applyAttackPose(float attack) {
		if (attack <= 0.0F) {
			return;
		}
		// The first 64% of the progress drives the windup; at attack 0.32, windup is 0.5, so
		// crouch is 0.5, stretch is 0.88, the body drops 0.45 and pitches by -0.1309.
		float windup = MathHelper.func_76131_a(attack / 0.64F, 0.0F, 1.0F);
		// The last 36% drives the strike; at attack 0.82, strike is 0.5, lunge is sin(pi/4) ≈
		// 0.707, crouch is ≈ 0.293, stretch is ≈ 1.015 and the body moves ≈ 2.26 forward.
		float strike = MathHelper.func_76131_a((attack - 0.64F) / 0.36F, 0.0F, 1.0F);
		float lunge = MathHelper.func_76126_a(strike * ((float) Math.PI / 2.0F));
		// The crouch fades as the lunge grows; at attack 1, lunge is 1 and crouch is 0, giving
		// stretch 1.12 and a 3.2 forward shift.
		float crouch = windup * (1.0F - lunge);
		this.stretch = 1.0F - (crouch * 0.24F) + (lunge * 0.12F);
		this.body.field_78797_d += crouch * 0.9F;
		this.body.field_78798_e -= lunge * 3.2F;
		this.body.field_78795_f -= 0.2618F * windup;
	}

	/**
	 * Only parts the pose methods change are reset; the senser tips, spikes and base y and z
	 * angles keep their built values.
	 */
	private void resetAnimatedPose() {
		this.stretch = 1.0F;
		this.body.field_78797_d = 19.5732F;
		this.body.field_78798_e = 1.975F;
		this.body.field_78795_f = 0.0F;
		this.torax.field_78795_f = 0.0F;
		this.tail.field_78795_f = 0.0F;
		this.senserRight.field_78795_f = 0.0F;
		this.senserRight.field_78808_h = 0.0F;
		this.senserLeft.field_78795_f = 0.0F;
		this.senserLeft.field_78808_h = 0.0F;
		this.senserDown.field_78795_f = 0.0F;
		this.senserDown.field_78808_h = 0.0F;
	}
}
