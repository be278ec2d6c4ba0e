// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: only what this mod calls.
package net.minecraftforge.common.capabilities;

import javax.annotation.Nullable;
import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;

/** A registered capability type (made by CapabilityManager.register): its name and storage. */
public class Capability<T> {
	public interface IStorage<T> {
		@Nullable
		NBTBase writeNBT(Capability<T> capability, T instance, EnumFacing side);

		void readNBT(Capability<T> capability, T instance, EnumFacing side, NBTBase nbt);
	}

	private final String name;
	private final IStorage<T> storage;

	/**
	 * Unlike Forge's Capability, this stub keeps no factory, so it cannot make a default instance.
	 */
	Capability(String name, IStorage<T> storage) {
		this.name = name;
		this.storage = storage;
	}

	public String getName() { return name; }

	public void readNBT(T instance, EnumFacing side, NBTBase nbt) { storage.readNBT(this, instance, side, nbt); }

	@Nullable
	public NBTBase writeNBT(T instance, EnumFacing side) { return storage.writeNBT(this, instance, side); }

	@SuppressWarnings("unchecked")
	public <R> R cast(T instance) { return (R) instance; }
}
