// Stand-in for Forge's net.minecraftforge.fml.common.Loader: only what this mod calls.
package net.minecraftforge.fml.common;

import java.io.File;
import java.util.*;

/**
 * The loaded mods: the mod the host loaded, plus the compat mods whose stand-ins the host says are present
 * (-Dhost.compat, default "jei,baubles,crafttweaker").
 */
public class Loader {
	private static final Loader INSTANCE = new Loader();
	private final Map<String, ModContainer> mods = new LinkedHashMap<>();
	private final Set<String> present = new HashSet<>();
	private ModContainer active;

	public static Loader instance() { return INSTANCE; }

	public static boolean isModLoaded(String modname) { return INSTANCE.mods.containsKey(modname) || INSTANCE.present.contains(modname); }

	public Map<String, ModContainer> getIndexedModList() { return Collections.unmodifiableMap(mods); }

	public ModContainer activeModContainer() { return active; }

	/** The domain for registry names given without one: the active mod's id, else "minecraft". */
	public static String activeModId() { return INSTANCE.active == null ? "minecraft" : INSTANCE.active.getModId(); }

	// --- host plumbing (host.Host loads the mod) ---
	public ModContainer addMod(String modid, File source, java.util.function.Supplier<Object> mod) {
		ModContainer mc = new ModContainer() {
			public String getModId() { return modid; }
			public File getSource() { return source; }
			public Object getMod() { return mod.get(); }
		};
		mods.put(modid, mc);
		return mc;
	}

	public void setPresent(Collection<String> modids) { present.clear(); present.addAll(modids); }

	public void setActiveModContainer(ModContainer container) { active = container; }
}
