// Stand-in for net.minecraft.world.gen.structure.template.TemplateManager: only what this mod calls.
package net.minecraft.world.gen.structure.template;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;

/** Loads assets/<domain>/structures/<path>.nbt from the classpath once; a missing file gives an empty template. */
public class TemplateManager {
	/**
	 * Keyed by the whole id; vanilla keys its cache by path alone.
	 */
	private final Map<ResourceLocation, Template> templates = new ConcurrentHashMap<>();

	public Template func_186237_a(@Nullable MinecraftServer server, ResourceLocation id) {
		return templates.computeIfAbsent(id, TemplateManager::load);
	}

	private static Template load(ResourceLocation id) {
		Template template = new Template();
		String path = "assets/" + id.func_110624_b() + "/structures/" + id.func_110623_a() + ".nbt";
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// Only the classpath is searched; vanilla first tries the world's structures folder.
		if (loader == null || loader.getResource(path) == null) loader = TemplateManager.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(path)) {
			if (in != null) template.read(CompressedStreamTools.func_74796_a(in));
		} catch (IOException e) {
			LogManager.getLogger().error("Couldn't load structure {}", id, e);
		}
		return template;
	}
}
