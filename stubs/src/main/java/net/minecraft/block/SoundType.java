// Stand-in for net.minecraft.block.SoundType: only what this mod calls.
package net.minecraft.block;

import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundType {
	public static final SoundType field_185848_a = new SoundType(1.0F, 1.0F, SoundEvents.field_187881_gQ, ev("block.wood.step"), ev("block.wood.place"), SoundEvents.field_187889_gU, ev("block.wood.fall"));
	public static final SoundType field_185849_b = new SoundType(1.0F, 1.0F, SoundEvents.field_187581_bW, ev("block.gravel.step"), ev("block.gravel.place"), SoundEvents.field_187585_bY, ev("block.gravel.fall"));
	public static final SoundType field_185850_c = new SoundType(1.0F, 1.0F, ev("block.grass.break"), ev("block.grass.step"), ev("block.grass.place"), ev("block.grass.hit"), ev("block.grass.fall"));
	public static final SoundType field_185851_d = new SoundType(1.0F, 1.0F, ev("block.stone.break"), ev("block.stone.step"), SoundEvents.field_187845_fY, ev("block.stone.hit"), ev("block.stone.fall"));
	public static final SoundType field_185852_e = new SoundType(1.0F, 1.5F, ev("block.metal.break"), ev("block.metal.step"), ev("block.metal.place"), ev("block.metal.hit"), ev("block.metal.fall"));
	public static final SoundType field_185853_f = new SoundType(1.0F, 1.0F, SoundEvents.field_187561_bM, ev("block.glass.step"), ev("block.glass.place"), SoundEvents.field_187565_bO, ev("block.glass.fall"));

	/**
	 * Every argument is dropped here, so these sound types hold no volume, pitch or events, unlike
	 * vanilla, which keeps them for its getters.
	 */
	public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {}

	private static SoundEvent ev(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
