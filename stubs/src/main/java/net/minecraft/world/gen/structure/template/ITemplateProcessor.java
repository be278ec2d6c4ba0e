// Stand-in for net.minecraft.world.gen.structure.template.ITemplateProcessor: only what this mod calls.
package net.minecraft.world.gen.structure.template;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface ITemplateProcessor {
	/** The block to place at the world position instead of the template's (null: place nothing). */
	@Nullable
	Template.BlockInfo func_189943_a(World world, BlockPos pos, Template.BlockInfo info);
}
