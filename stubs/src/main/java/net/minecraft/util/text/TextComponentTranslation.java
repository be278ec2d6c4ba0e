// Stand-in for net.minecraft.util.text.TextComponentTranslation: only what this mod calls.
package net.minecraft.util.text;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A translation key with arguments. The text is the key's value in assets/<domain>/lang/en_us.lang on the
 * classpath (domain: the part before ':' after its last '.', else minecraft), formatted with the arguments;
 * the key itself when no file has it.
 */
public class TextComponentTranslation implements ITextComponent {
	private static final Map<String, Map<String, String>> LANG = new HashMap<>();
	private final String key;
	private final Object[] args;

	public TextComponentTranslation(String key, Object... args) { this.key = key; this.args = args; }

	public String func_150268_i() { return key; }
	public Object[] func_150271_j() { return args; }

	@Override public String func_150260_c() {
		int colon = key.indexOf(':');
		String domain = colon < 0 ? "minecraft" : key.substring(key.lastIndexOf('.', colon) + 1, colon);
		String value = lang(domain).getOrDefault(key, lang("minecraft").get(key));
		if (value == null) return key;
		Object[] a = new Object[args.length];
		for (int i = 0; i < a.length; i++) a[i] = args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).func_150260_c() : args[i];
		try { return String.format(Locale.ROOT, value, a); } catch (RuntimeException e) { return value; }
	}
	@Override public String func_150254_d() { return func_150260_c(); }
	@Override public String toString() { return func_150260_c(); }

	private static synchronized Map<String, String> lang(String domain) {
		return LANG.computeIfAbsent(domain, d -> {
			Map<String, String> map = new HashMap<>();
			try (InputStream in = TextComponentTranslation.class.getResourceAsStream("/assets/" + d + "/lang/en_us.lang")) {
				if (in != null) new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().forEach(line -> {
					int eq = line.indexOf('=');
					if (eq > 0 && !line.startsWith("#")) map.put(line.substring(0, eq), line.substring(eq + 1));
				});
			} catch (java.io.IOException ignored) {}
			return map;
		});
	}
}
