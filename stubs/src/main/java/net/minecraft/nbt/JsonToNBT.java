// Stand-in for net.minecraft.nbt.JsonToNBT: only what this mod calls.
package net.minecraft.nbt;

import java.util.regex.Pattern;

/**
 * Parses the text form of a compound, e.g. {display:{Name:"x"},Damage:3s,list:[1,2],ids:[I;1,2]}.
 * Unquoted numbers: suffix b/s/l/f/d picks byte/short/long/float/double, plain integers are ints, decimals are
 * doubles; true/false are bytes; any other unquoted word, or text in "..." or '...', is a string.
 */
public class JsonToNBT {
	private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
	private static final Pattern DEC = Pattern.compile("[-+]?(?:[0-9]+\\.?|[0-9]*\\.[0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
	private final String s;
	private int i;

	private JsonToNBT(String s) { this.s = s; }

	public static NBTTagCompound func_180713_a(String json) throws NBTException {
		JsonToNBT p = new JsonToNBT(json);
		p.ws();
		NBTTagCompound tag = p.compound();
		p.ws();
		if (p.i < json.length()) throw p.err("Trailing data found");
		return tag;
	}
	public static NBTTagCompound getTagFromJson(String json) throws NBTException { return func_180713_a(json); }

	private NBTException err(String msg) { return new NBTException(msg, s, i); }
	private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
	private char peek() throws NBTException { ws(); if (i >= s.length()) throw err("Unexpected end"); return s.charAt(i); }
	private void expect(char c) throws NBTException { if (peek() != c) throw err("Expected '" + c + "'"); i++; }
	private boolean accept(char c) throws NBTException { if (i < s.length() && peek() == c) { i++; return true; } return false; }

	private String word() throws NBTException {
		char q = peek();
		if (q == '"' || q == '\'') {
			StringBuilder b = new StringBuilder();
			for (i++; ; i++) {
				if (i >= s.length()) throw err("Unclosed string");
				char c = s.charAt(i);
				if (c == q) { i++; return b.toString(); }
				if (c == '\\' && ++i >= s.length()) throw err("Unclosed string");
				b.append(s.charAt(i));
			}
		}
		// Any Unicode letter or digit counts here. The game allows only ASCII letters and digits
		// besides _ - . +.
		int start = i;
		while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-.+".indexOf(s.charAt(i)) >= 0)) i++;
		if (start == i) throw err("Expected value");
		return s.substring(start, i);
	}

	private NBTBase value() throws NBTException {
		char c = peek();
		if (c == '{') return compound();
		if (c == '[') return list();
		String w = word();
		return c == '"' || c == '\'' ? new NBTTagString(w) : primitive(w);
	}

	private NBTTagCompound compound() throws NBTException {
		expect('{');
		NBTTagCompound tag = new NBTTagCompound();
		if (accept('}')) return tag;
		do {
			String key = word();
			expect(':');
			tag.func_74782_a(key, value());
		} while (accept(','));
		expect('}');
		return tag;
	}

	private NBTBase list() throws NBTException {
		expect('[');
		ws();
		// Only B; and I; arrays are read, and any number is narrowed into them. The game also
		// reads L; arrays and rejects elements of another type.
		if (i + 1 < s.length() && s.charAt(i + 1) == ';' && (s.charAt(i) == 'B' || s.charAt(i) == 'I')) {
			boolean bytes = s.charAt(i) == 'B';
			i += 2;
			java.util.List<Number> values = new java.util.ArrayList<>();
			if (!accept(']')) {
				do {
					NBTBase v = value();
					if (!(v instanceof NBTPrimitive)) throw err("Expected a number in the array");
					values.add(((NBTPrimitive) v).value);
				} while (accept(','));
				expect(']');
			}
			byte[] b = new byte[values.size()];
			int[] a = new int[values.size()];
			for (int k = 0; k < a.length; k++) { b[k] = values.get(k).byteValue(); a[k] = values.get(k).intValue(); }
			return bytes ? new NBTTagByteArray(b) : new NBTTagIntArray(a);
		}
		NBTTagList list = new NBTTagList();
		if (accept(']')) return list;
		do {
			NBTBase v = value();
			if (list.func_74745_c() > 0 && list.func_150303_d() != v.func_74732_a()) throw err("Can't insert a different tag type into the list");
			list.func_74742_a(v);
		} while (accept(','));
		expect(']');
		return list;
	}

	private static NBTBase primitive(String w) {
		char suffix = Character.toLowerCase(w.charAt(w.length() - 1));
		String body = w.substring(0, w.length() - 1);
		try {
			if (suffix == 'b' && INT.matcher(body).matches()) return new NBTTagByte(Byte.parseByte(body));
			if (suffix == 's' && INT.matcher(body).matches()) return new NBTTagShort(Short.parseShort(body));
			if (suffix == 'l' && INT.matcher(body).matches()) return new NBTTagLong(Long.parseLong(body));
			if (suffix == 'f' && DEC.matcher(body).matches()) return new NBTTagFloat(Float.parseFloat(body));
			if (suffix == 'd' && DEC.matcher(body).matches()) return new NBTTagDouble(Double.parseDouble(body));
			if (INT.matcher(w).matches()) return new NBTTagInt(Integer.parseInt(w));
			// No decimal point is needed here, so "007" becomes a double, while the game leaves it
			// a string.
			if (DEC.matcher(w).matches()) return new NBTTagDouble(Double.parseDouble(w));
		} catch (NumberFormatException ignored) {}
		if (w.equalsIgnoreCase("true") || w.equalsIgnoreCase("false")) return new NBTTagByte((byte) (w.equalsIgnoreCase("true") ? 1 : 0));
		return new NBTTagString(w);
	}
}
