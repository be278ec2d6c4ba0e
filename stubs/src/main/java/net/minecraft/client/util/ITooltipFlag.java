// Stand-in for net.minecraft.client.util.ITooltipFlag: only what this mod calls (and the two flags the game passes).
package net.minecraft.client.util;

public interface ITooltipFlag {
	boolean func_194127_a();

	enum TooltipFlags implements ITooltipFlag {
		NORMAL, ADVANCED;

		public boolean func_194127_a() { return this == ADVANCED; }
	}
}
