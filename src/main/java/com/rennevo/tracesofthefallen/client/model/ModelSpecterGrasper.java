/*
 * The specter grasper: the specter's shape with long grasping arms.
 */
package com.rennevo.tracesofthefallen.client.model;

public class ModelSpecterGrasper extends ModelSpecter {
	public ModelSpecterGrasper() {
		super(18);
	}
}
