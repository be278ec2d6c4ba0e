/*
 * The familiar specter: the specter's shape with short arms.
 */
package com.rennevo.tracesofthefallen.client.model;

public class ModelFamiliarSpecter extends ModelSpecter {
	public ModelFamiliarSpecter() {
		super(9);
	}
}
