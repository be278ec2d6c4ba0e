// Stand-in for Forge's net.minecraftforge.client.event.TextureStitchEvent: only what this mod calls. Pre is posted before
// the block atlas is stitched (the time to register sprites), Post after.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraftforge.fml.common.eventhandler.Event;

public class TextureStitchEvent extends Event {
	private final TextureMap map;

	public TextureStitchEvent(TextureMap map) { this.map = map; }

	public TextureMap getMap() { return map; }

	public static class Pre extends TextureStitchEvent {
		public Pre(TextureMap map) { super(map); }
	}

	public static class Post extends TextureStitchEvent {
		public Post(TextureMap map) { super(map); }
	}
}
