// Stand-in for net.minecraft.entity.monster.IMob: only what this mod calls.
package net.minecraft.entity.monster;

public interface IMob {
}
