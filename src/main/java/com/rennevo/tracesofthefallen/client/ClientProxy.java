/*
 * Placeholder for the client area's client proxy, holding only the tooltip helper the gnossic
 * mask calls. The client area's class replaces this file when the branches are joined.
 */
package com.rennevo.tracesofthefallen.client;

import com.rennevo.tracesofthefallen.CommonProxy;

import java.util.Arrays;
import java.util.List;

public class ClientProxy extends CommonProxy {

	public static void addMultiLineDescription(List<String> tooltip, String text) {
		tooltip.addAll(Arrays.asList(text.split("\\\\n")));
	}
}
