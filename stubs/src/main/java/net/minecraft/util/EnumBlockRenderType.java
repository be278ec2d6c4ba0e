// Stand-in for net.minecraft.util.EnumBlockRenderType: only what this mod calls.
package net.minecraft.util;

public enum EnumBlockRenderType { INVISIBLE, MODEL }
