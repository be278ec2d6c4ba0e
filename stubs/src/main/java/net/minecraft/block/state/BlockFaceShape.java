// Stand-in for net.minecraft.block.state.BlockFaceShape: only what this mod calls.
package net.minecraft.block.state;

public enum BlockFaceShape {
	SOLID, UNDEFINED
}
