// Stand-in for net.minecraft.client.renderer.block.model.ItemCameraTransforms: only what this mod calls.
package net.minecraft.client.renderer.block.model;

public class ItemCameraTransforms {
	public enum TransformType { NONE, GUI, GROUND, FIXED }
}
