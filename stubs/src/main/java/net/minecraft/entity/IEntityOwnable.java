// Stand-in for net.minecraft.entity.IEntityOwnable: only what this mod calls.
package net.minecraft.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface IEntityOwnable {
	@Nullable
	UUID func_184753_b();

	@Nullable
	Entity func_70902_q();
}
