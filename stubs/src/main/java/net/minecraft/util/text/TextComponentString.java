// Stand-in for net.minecraft.util.text.TextComponentString: only what this mod calls.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
	private final String text;

	public TextComponentString(String text) { this.text = text; }

	@Override public String func_150260_c() { return text; }
	/**
	 * This is plain text here, whereas Minecraft puts style codes before it and a reset code after
	 * it.
	 */
	@Override public String func_150254_d() { return text; }
	@Override public String toString() { return text; }
}
