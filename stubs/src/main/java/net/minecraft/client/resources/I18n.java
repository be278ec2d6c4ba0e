// Stand-in for net.minecraft.client.resources.I18n: only what this mod calls. Reads assets/<domain>/lang/en_us.lang of
// every domain on the classpath once ("key=value" lines, '#' comments, Forge's #PARSE_ESCAPES); formats with the
// arguments like the game (numeric %d/%f become %s; an unknown key is used as its own text).
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Always reads en_us, whatever language is chosen, and reads it once from the classpath, while
 * Minecraft reads the selected language, with en_us underneath, from the resource packs and reads
 * them again on each resource reload.
 */
public class I18n {
	private static final Pattern LANG_FILE = Pattern.compile("assets/([^/]+)/lang/en_us\\.lang");
	private static final Pattern NUMERIC = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
	private static Map<String, String> table;

	public static String func_135052_a(String key, Object... args) {
		String text = table().getOrDefault(key, key);
		try {
			return String.format(text, args);
		} catch (IllegalFormatException e) {
			return "Format error: " + text;
		}
	}

	public static String format(String key, Object... args) { return func_135052_a(key, args); }

	public static boolean func_188566_a(String key) { return table().containsKey(key); }

	public static boolean hasKey(String key) { return func_188566_a(key); }

	private static synchronized Map<String, String> table() {
		if (table != null) return table;
		Map<String, String> map = new HashMap<>();
		try {
			ClassLoader loader = I18n.class.getClassLoader();
			Set<String> domains = new TreeSet<>();
			for (URL root : Collections.list(loader.getResources("assets"))) {
				if ("file".equals(root.getProtocol())) {
					File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
					if (dirs != null) for (File d : dirs) domains.add(d.getName());
				} else if ("jar".equals(root.getProtocol())) {
					for (JarEntry e : Collections.list(((JarURLConnection) root.openConnection()).getJarFile().entries())) {
						Matcher m = LANG_FILE.matcher(e.getName());
						if (m.matches()) domains.add(m.group(1));
					}
				}
			}
			for (String domain : domains)
				for (URL file : Collections.list(loader.getResources("assets/" + domain + "/lang/en_us.lang"))) read(file, map);
		} catch (Exception e) {
			throw new IllegalStateException("Could not read the language files", e);
		}
		return table = map;
	}

	private static void read(URL file, Map<String, String> map) throws Exception {
		List<String> lines = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) lines.add(line);
		}
		boolean escapes = lines.stream().anyMatch(l -> l.trim().equals("#PARSE_ESCAPES"));
		for (String line : lines) {
			int eq = line.indexOf('=');
			if (line.isEmpty() || line.charAt(0) == '#' || eq < 0) continue;
			String value = NUMERIC.matcher(line.substring(eq + 1)).replaceAll("%$1s");
			map.put(line.substring(0, eq), escapes ? StringEscapeUtils.unescapeJava(value) : value);
		}
	}
}
