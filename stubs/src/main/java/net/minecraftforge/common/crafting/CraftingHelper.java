// Stand-in for Forge's net.minecraftforge.common.crafting.CraftingHelper: only what this mod calls.
package net.minecraftforge.common.crafting;

import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraftforge.fml.common.ModContainer;

public class CraftingHelper {
	/**
	 * Walks the files under base inside the mod's source (a folder or a jar), in path order, handing each to
	 * processor(root, file). Returns false when a file's processor said false (stopping unless visitAllFiles) or the
	 * preprocessor rejected the root; a missing root gives defaultUnfoundRoot.
	 */
	public static boolean findFiles(ModContainer mod, String base, Function<Path, Boolean> preprocessor, BiFunction<Path, Path, Boolean> processor,
			boolean defaultUnfoundRoot, boolean visitAllFiles) {
		File source = mod.getSource();
		if (source == null || !source.exists()) return defaultUnfoundRoot;
		FileSystem fs = null;
		try {
			Path root;
			if (source.isFile()) {
				fs = FileSystems.newFileSystem(source.toPath(), (ClassLoader) null);
				root = fs.getPath("/" + base);
			} else root = source.toPath().resolve(base);
			if (!Files.exists(root)) return defaultUnfoundRoot;
			if (preprocessor != null && !Boolean.TRUE.equals(preprocessor.apply(root))) return false;
			List<Path> files;
			try (Stream<Path> s = Files.walk(root)) {
				files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			}
			boolean success = true;
			for (Path file : files) {
				if (!Boolean.TRUE.equals(processor.apply(root, file))) {
					success = false;
					if (!visitAllFiles) break;
				}
			}
			return success;
		} catch (IOException e) {
			return false;
		} finally {
			if (fs != null) try { fs.close(); } catch (IOException ignored) {}
		}
	}
}
