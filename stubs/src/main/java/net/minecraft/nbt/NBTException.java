// Stand-in for net.minecraft.nbt.NBTException: only what this mod calls.
package net.minecraft.nbt;

public class NBTException extends Exception {
	public NBTException(String message, String json, int cursor) {
		super(message + " at: " + json.substring(0, Math.min(json.length(), cursor)) + "<--[HERE]");
	}
}
