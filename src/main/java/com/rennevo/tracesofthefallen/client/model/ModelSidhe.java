/*
 * A slender biped for the Sidhe. Its layers attach the mouth item to the head and the held item
 * to the right hand: postRenderHead and postRenderRightHand move the drawing onto those parts.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBiped;

public class ModelSidhe extends ModelBiped {

	public ModelSidhe() {
		super(0.0F, 0.0F, 64, 32);
	}

	public void postRenderHead(float scale) {
		this.field_78116_c.func_78794_c(scale);
	}

	public void postRenderRightHand(float scale) {
		this.field_178723_h.func_78794_c(scale);
	}
}
