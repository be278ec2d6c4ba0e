// Stand-in for net.minecraft.entity.IEntityLivingData: only what this mod calls.
package net.minecraft.entity;

public interface IEntityLivingData {
}
