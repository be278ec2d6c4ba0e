// Stand-in for net.minecraft.util.text.ITextComponent: only what this mod calls.
package net.minecraft.util.text;

public interface ITextComponent {
	/** The text with formatting codes that are part of the text itself. */
	String func_150260_c();
	String func_150254_d();
}
