/*
 * The client side of the sided proxy. Here only its tooltip helper, which the block and item
 * tooltips call; the client area's copy of this class adds the particles and renderers.
 */
package com.rennevo.tracesofthefallen.client;

import com.rennevo.tracesofthefallen.CommonProxy;

import java.util.List;

public class ClientProxy extends CommonProxy {

	/**
	 * Adds a translated text to a tooltip one line per "\n" in it; the formatting codes at its
	 * start carry over to every line.
	 */
	public static void addMultiLineDescription(List<String> tooltip, String text) {
		int start = 0;
		while (start + 1 < text.length() && text.charAt(start) == '\u00a7') start += 2;
		String format = text.substring(0, start);
		for (String line : text.substring(start).split("\\\\n|\n")) {
			tooltip.add(format + line);
		}
	}
}
