// Stand-in for net.minecraft.item.ItemRecord: only what this mod calls.
package net.minecraft.item;

import net.minecraft.util.SoundEvent;

/** A music disc: a record name and the sound it plays; does not stack. */
public class ItemRecord extends Item {
	private final String name;
	private final SoundEvent sound;

	protected ItemRecord(String name, SoundEvent sound) {
		this.name = name;
		this.sound = sound;
		this.field_77777_bU = 1;
	}
}
