// Stand-in for Baubles' baubles.api.cap.BaublesCapabilities: only what this mod calls.
package baubles.api.cap;

import baubles.api.BaubleType;
import baubles.api.IBauble;
import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;

/** The bauble capability, registered through CapabilityManager (as Baubles does when it loads) the first time it is used. */
public final class BaublesCapabilities {
	/** An item stack that has it is a bauble of the type its IBauble gives. */
	@CapabilityInject(IBauble.class)
	public static Capability<IBauble> CAPABILITY_ITEM_BAUBLE;

	static {
		CapabilityManager.INSTANCE.register(IBauble.class, new Capability.IStorage<IBauble>() {
			@Override public NBTBase writeNBT(Capability<IBauble> capability, IBauble instance, EnumFacing side) { return null; }

			@Override public void readNBT(Capability<IBauble> capability, IBauble instance, EnumFacing side, NBTBase nbt) {}
		}, () -> stack -> BaubleType.TRINKET);
		CapabilityManager.INSTANCE.injectInto(BaublesCapabilities.class);
	}

	private BaublesCapabilities() {}
}
