// Stand-in for net.minecraft.entity.item.EntityXPOrb: only what this mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** An experience orb holding field_70530_e points; it lies where it was spawned (nothing collects it here). */
public class EntityXPOrb extends Entity {
	public int field_70530_e;

	public EntityXPOrb(World world, double x, double y, double z, int value) {
		super(world);
		func_70105_a(0.5F, 0.5F);
		func_70107_b(x, y, z);
		this.field_70530_e = value;
	}

	/** getXPSplit: the largest orb size of the game's series that is no more than value. */
	public static int func_70527_a(int value) {
		for (int size : new int[] {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3}) {
			if (value >= size) return size;
		}
		return 1;
	}

	protected void func_70088_a() {
	}

	public void func_70014_b(NBTTagCompound c) {
		c.func_74768_a("Value", field_70530_e);
	}

	public void func_70037_a(NBTTagCompound c) {
		field_70530_e = c.func_74762_e("Value");
	}
}
