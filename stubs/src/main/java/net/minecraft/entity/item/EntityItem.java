// Stand-in for net.minecraft.entity.item.EntityItem: only what this mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** An item stack lying in the world: falls, is picked up by players, expires after its lifespan. */
public class EntityItem extends Entity {
	private ItemStack stack = ItemStack.field_190927_a;
	private int age;
	private int pickupDelay;
	public int lifespan = 6000;

	public EntityItem(World world) {
		super(world);
		func_70105_a(0.25F, 0.25F);
	}

	public EntityItem(World world, double x, double y, double z) {
		this(world);
		func_70107_b(x, y, z);
		this.field_70177_z = (float) (Math.random() * 360.0D);
		this.field_70159_w = Math.random() * 0.2D - 0.1D;
		this.field_70181_x = 0.2D;
		this.field_70179_y = Math.random() * 0.2D - 0.1D;
	}

	/**
	 * Lifespan stays 6000 here, while the game takes it from the item.
	 */
	public EntityItem(World world, double x, double y, double z, ItemStack stack) {
		this(world, x, y, z);
		this.stack = stack;
	}

	protected void func_70088_a() {
	}

	public ItemStack func_92059_d() {
		return stack;
	}

	public void func_174869_p() {
		pickupDelay = 10;
	}

	public void func_174867_a(int ticks) {
		pickupDelay = ticks;
	}

	public boolean func_174874_s() {
		return pickupDelay > 0;
	}

	public void func_70071_h_() {
		if (!stack.func_190926_b() && stack.func_77973_b().onEntityItemUpdate(this)) return;
		if (stack.func_190926_b()) {
			func_70106_y();
			return;
		}
		super.func_70071_h_();
		if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
		if (!func_189652_ae()) field_70181_x -= 0.04D;
		func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
		// Ground friction is fixed here (0.6 × 0.98 = 0.588), while the game uses the slipperiness
		// of the block below.
		float f = field_70122_E ? 0.588F : 0.98F;
		field_70159_w *= f;
		field_70181_x *= 0.98D;
		field_70179_y *= f;
		if (field_70122_E) field_70181_x *= -0.5D;
		if (age != -32768) ++age;
		if (!field_70170_p.field_72995_K && age >= lifespan) func_70106_y();
	}

	/** onCollideWithPlayer: the player takes what fits once the pickup delay is over. */
	public void func_70100_b_(EntityPlayer player) {
		// There is no thrower check and no pickup event here, unlike the game.
		if (field_70170_p.field_72995_K || pickupDelay > 0 || stack.func_190926_b()) return;
		int before = stack.func_190916_E();
		player.field_71071_by.func_70441_a(stack);
		int taken = before - stack.func_190916_E();
		if (taken > 0) player.func_71001_a(this, taken);
		if (stack.func_190926_b()) func_70106_y();
	}

	public void func_70014_b(NBTTagCompound c) {
		c.func_74768_a("Age", age);
		c.func_74768_a("PickupDelay", pickupDelay);
		c.func_74768_a("Lifespan", lifespan);
		if (!stack.func_190926_b()) c.func_74782_a("Item", stack.func_77955_b(new NBTTagCompound()));
	}

	public void func_70037_a(NBTTagCompound c) {
		age = c.func_74762_e("Age");
		pickupDelay = c.func_74762_e("PickupDelay");
		if (c.func_74764_b("Lifespan")) lifespan = c.func_74762_e("Lifespan");
		stack = c.func_74764_b("Item") ? new ItemStack(c.func_74775_l("Item")) : ItemStack.field_190927_a;
		if (stack.func_190926_b()) func_70106_y();
	}
}
