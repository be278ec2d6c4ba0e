/*
 * Placeholder for the goblins area's shaman spell list, holding only the ally test the specters
 * call. The goblins area's class replaces this file when the branches are joined.
 */
package com.rennevo.tracesofthefallen.entity.shaman;

import com.rennevo.tracesofthefallen.entity.living.EntityGoblinShaman;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class ShamanSpells {

	public static boolean isAlly(EntityGoblinShaman shaman, @Nullable Entity entity) {
		return entity == shaman;
	}
}
