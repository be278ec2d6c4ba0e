// Stand-in for JEI 4.x mezz.jei.api.gui.ITooltipCallback: only what this mod calls.
package mezz.jei.api.gui;

import java.util.List;

public interface ITooltipCallback<T> {
	/** Adds lines to the tooltip of the slot slotIndex showing ingredient. */
	void onTooltip(int slotIndex, boolean input, T ingredient, List<String> tooltip);
}
