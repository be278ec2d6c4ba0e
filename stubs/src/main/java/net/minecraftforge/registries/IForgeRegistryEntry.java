// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistryEntry: only what this mod calls.
package net.minecraftforge.registries;

import com.google.common.reflect.TypeToken;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public interface IForgeRegistryEntry<V> {
	V setRegistryName(ResourceLocation name);

	ResourceLocation getRegistryName();

	Class<V> getRegistryType();

	@SuppressWarnings({"unchecked", "serial"})
	abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
		private final TypeToken<T> token = new TypeToken<T>(getClass()) {};
		private ResourceLocation registryName;

		/** A name without a domain gets the id of the mod being loaded ("minecraft" outside mod loading). */
		public final T setRegistryName(String name) {
			if (registryName != null) throw new IllegalStateException("Attempted to set registry name " + name + " on an object already named " + registryName);
			// Unlike Forge, a domain other than the active mod's passes without the warning Forge
			// logs, and the name is split at its first colon, not its last.
			registryName = name.indexOf(':') < 0 ? new ResourceLocation(Loader.activeModId(), name) : new ResourceLocation(name);
			return (T) this;
		}

		@Override
		public final T setRegistryName(ResourceLocation name) { return setRegistryName(name.toString()); }

		public final T setRegistryName(String modID, String name) { return setRegistryName(modID + ":" + name); }

		@Override
		public final ResourceLocation getRegistryName() { return registryName; }

		@Override
		public final Class<T> getRegistryType() { return (Class<T>) token.getRawType(); }
	}
}
