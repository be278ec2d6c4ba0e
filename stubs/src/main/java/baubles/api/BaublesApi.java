// Stand-in for Baubles' baubles.api.BaublesApi: only what this mod calls.
package baubles.api;

import baubles.api.cap.BaublesContainer;
import baubles.api.cap.IBaublesItemHandler;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.entity.player.EntityPlayer;

public final class BaublesApi {
	/** Each player's baubles, kept while the player object lives. */
	private static final Map<EntityPlayer, BaublesContainer> HANDLERS = new WeakHashMap<>();

	private BaublesApi() {}

	/** The player's 7-slot baubles inventory (made empty on first use). */
	public static synchronized IBaublesItemHandler getBaublesHandler(EntityPlayer player) {
		return HANDLERS.computeIfAbsent(player, p -> new BaublesContainer());
	}
}
