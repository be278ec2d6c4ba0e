// Stand-in for JEI 4.x mezz.jei.api.ingredients.IIngredientRenderer: only what this mod calls.
package mezz.jei.api.ingredients;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.util.ITooltipFlag;

public interface IIngredientRenderer<T> {
	void render(Minecraft minecraft, int xPosition, int yPosition, @Nullable T ingredient);

	List<String> getTooltip(Minecraft minecraft, T ingredient, ITooltipFlag tooltipFlag);

	default FontRenderer getFontRenderer(Minecraft minecraft, T ingredient) { return minecraft.field_71466_p; }
}
