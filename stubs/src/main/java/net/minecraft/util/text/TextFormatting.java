// Stand-in for net.minecraft.util.text.TextFormatting: only what this mod calls.
package net.minecraft.util.text;

/** Formatting codes; each prints as the section sign followed by its code character. */
public enum TextFormatting {
	DARK_GRAY('8'), GRAY('7'), LIGHT_PURPLE('d'), BOLD('l'), ITALIC('o');

	private final String code;

	TextFormatting(char c) { code = "\u00a7" + c; }

	@Override public String toString() { return code; }
}
