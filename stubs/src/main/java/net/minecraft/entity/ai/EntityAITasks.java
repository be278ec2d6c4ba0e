// Stand-in for net.minecraft.entity.ai.EntityAITasks: only what this mod calls.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tasks by priority (lower number first). A task may start when, against every running task,
 * either their mutex bits don't overlap or it has the better priority and the running one is
 * interruptible; a running task that can no longer keep its place is reset. New starts are
 * looked for every third tick, running tasks are checked and ticked every tick.
 */
public class EntityAITasks {
	public final Set<EntityAITaskEntry> field_75782_a = new LinkedHashSet<>();
	private final Set<EntityAITaskEntry> running = new LinkedHashSet<>();
	private int tickCount;

	public void func_75776_a(int priority, EntityAIBase task) {
		field_75782_a.add(new EntityAITaskEntry(priority, task));
	}

	public void func_85156_a(EntityAIBase task) {
		for (EntityAITaskEntry e : new ArrayList<>(field_75782_a)) {
			if (e.field_75733_a == task) {
				if (e.field_188524_c) {
					e.field_188524_c = false;
					task.func_75251_c();
					running.remove(e);
				}
				field_75782_a.remove(e);
			}
		}
	}

	public void func_75774_a() {
		if (tickCount++ % 3 == 0) {
			for (EntityAITaskEntry e : new ArrayList<>(field_75782_a)) {
				if (e.field_188524_c) {
					if (!canUse(e) || !e.field_75733_a.func_75253_b()) stop(e);
				} else if (canUse(e) && e.field_75733_a.func_75250_a()) {
					e.field_188524_c = true;
					e.field_75733_a.func_75249_e();
					running.add(e);
				}
			}
		} else {
			for (EntityAITaskEntry e : new ArrayList<>(running)) if (!e.field_75733_a.func_75253_b()) stop(e);
		}
		for (EntityAITaskEntry e : new ArrayList<>(running)) if (e.field_188524_c) e.field_75733_a.func_75246_d();
	}

	private void stop(EntityAITaskEntry e) {
		e.field_188524_c = false;
		e.field_75733_a.func_75251_c();
		running.remove(e);
	}

	private boolean canUse(EntityAITaskEntry e) {
		for (EntityAITaskEntry o : running) {
			if (o == e) continue;
			boolean overlap = (e.field_75733_a.func_75247_h() & o.field_75733_a.func_75247_h()) != 0;
			if (!overlap) continue;
			if (e.field_75731_b >= o.field_75731_b || !o.field_75733_a.func_75252_g()) return false;
		}
		return true;
	}

	public class EntityAITaskEntry {
		public final EntityAIBase field_75733_a;
		public final int field_75731_b;
		public boolean field_188524_c;

		public EntityAITaskEntry(int priority, EntityAIBase task) {
			this.field_75731_b = priority;
			this.field_75733_a = task;
		}
	}
}
