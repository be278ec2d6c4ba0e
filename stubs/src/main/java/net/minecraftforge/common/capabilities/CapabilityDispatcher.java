// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityDispatcher: only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * The capabilities attached to one object (entity, item stack, tile entity): asks the parent provider, then each
 * attached provider in order. Saves each serializable provider under its key.
 */
public final class CapabilityDispatcher implements ICapabilitySerializable<NBTTagCompound> {
	private final Map<ResourceLocation, ICapabilityProvider> providers;
	private final List<ICapabilityProvider> all = new ArrayList<>();

	public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> list, @Nullable ICapabilityProvider parent) {
		providers = new LinkedHashMap<>(list);
		if (parent != null) all.add(parent);
		all.addAll(providers.values());
	}

	@Override
	public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
		for (ICapabilityProvider p : all) if (p.hasCapability(capability, facing)) return true;
		return false;
	}

	@Override
	@Nullable
	public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
		for (ICapabilityProvider p : all) {
			T t = p.getCapability(capability, facing);
			if (t != null) return t;
		}
		return null;
	}

	@Override
	public NBTTagCompound serializeNBT() {
		NBTTagCompound nbt = new NBTTagCompound();
		// Unlike Forge's dispatcher, which also saves a serializable parent under "Parent" and
		// reads it back, this stub saves and restores only the attached providers, each under its
		// own key.
		for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet())
			if (e.getValue() instanceof INBTSerializable) {
				NBTBase tag = ((INBTSerializable<?>) e.getValue()).serializeNBT();
				if (tag != null) nbt.func_74782_a(e.getKey().toString(), tag);
			}
		return nbt;
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void deserializeNBT(NBTTagCompound nbt) {
		for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet())
			if (e.getValue() instanceof INBTSerializable && nbt.func_74764_b(e.getKey().toString()))
				((INBTSerializable) e.getValue()).deserializeNBT(nbt.func_74781_a(e.getKey().toString()));
	}
}
