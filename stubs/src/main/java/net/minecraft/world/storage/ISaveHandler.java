// Stand-in for net.minecraft.world.storage.ISaveHandler: only what this mod calls (nothing is saved to disk).
package net.minecraft.world.storage;

import net.minecraft.world.gen.structure.template.TemplateManager;

public interface ISaveHandler {
	TemplateManager func_186340_h();
}
