// Stand-in for net.minecraft.client.gui.FontRenderer: only what this mod calls. Every character is 6 pixels wide
// (formatting codes "§x" take none) and 9 high; drawing draws nothing.
package net.minecraft.client.gui;

public class FontRenderer {
	public int field_78288_b = 9;

	public int func_78256_a(String text) {
		if (text == null) return 0;
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) i++;
			else width += 6;
		}
		return width;
	}

	public int getStringWidth(String text) { return func_78256_a(text); }

	/** Returns the x where the text ends. */
	public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }

	public int drawString(String text, int x, int y, int color) { return func_78276_b(text, x, y, color); }

	/** The longest start of the text that fits in the width. */
	public String func_78269_a(String text, int width) {
		int end = 0;
		while (end < text.length() && func_78256_a(text.substring(0, end + 1)) <= width) end++;
		return text.substring(0, end);
	}
}
