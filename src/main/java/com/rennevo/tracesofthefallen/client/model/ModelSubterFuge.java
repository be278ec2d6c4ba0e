/*
 * The Subterfuge shopkeeper: a plain biped.
 */
package com.rennevo.tracesofthefallen.client.model;

import net.minecraft.client.model.ModelBiped;

public class ModelSubterFuge extends ModelBiped {

	public ModelSubterFuge() {
		super(0.0F, 0.0F, 64, 32);
	}
}
