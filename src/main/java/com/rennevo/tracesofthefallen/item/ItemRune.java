/*
 * Abstract base item with no behaviour beyond the parent Item constructor.
 */
package com.rennevo.tracesofthefallen.item;

import net.minecraft.item.Item;

public abstract class ItemRune extends Item {

	public ItemRune(){
		super();
	}

}
