/*
 * Music disc item that hands its name and sound to ItemRecord unchanged.
 */
package com.rennevo.tracesofthefallen.item;

import net.minecraft.item.ItemRecord;
import net.minecraft.util.SoundEvent;

public class ItemModRecord extends ItemRecord {

	public ItemModRecord(String recordName, SoundEvent soundIn) {
		super(recordName, soundIn);
	}

}
