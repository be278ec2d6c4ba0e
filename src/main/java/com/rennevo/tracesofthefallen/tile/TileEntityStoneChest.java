/*
 * Runs a 27-slot loot chest whose lid slides open over 40 ticks before any player sees its
 * contents. requestOpen queues a player. While isLidOpen is set, the tick method func_73660_a
 * counts openTimer up; at 40 it opens GUI id 4 for every queued player and clears the queue, and
 * clearing isLidOpen counts the timer back down. isLidOpen is written as "ForcedOpen" in the full
 * save, the sync tag and the update packet, so both sides animate the same lid. numPlayersUsing is
 * tracked separately through func_174889_b, func_174886_c, block events with id 1 and a recount
 * every 100 ticks.
 */
package com.rennevo.tracesofthefallen.tile;

import com.rennevo.tracesofthefallen.GuiHandler;
import com.rennevo.tracesofthefallen.TracesOfTheFallen;
import com.rennevo.tracesofthefallen.block.BlockStoneChest;
import com.rennevo.tracesofthefallen.init.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntityLockableLoot;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntityStoneChest extends TileEntityLockableLoot implements ITickable
{

	// name of the loot table to use
	public static final ResourceLocation LOOT_COMMON = new ResourceLocation("totf", "blocks/stone_chest_common");
	public static final ResourceLocation LOOT_RICH = new ResourceLocation("totf", "blocks/stone_chest_rich");

	/**
	 * The list is fixed at 27 slots to match func_70302_i_. func_145839_a replaces the list rather
	 * than clearing it, so stacks from before a load never remain.
	 */
	private NonNullList<ItemStack> chestContents = NonNullList.<ItemStack>func_191197_a(27, ItemStack.field_190927_a);
	public int numPlayersUsing;
	/**
	 * openTimer runs from 0 (closed) to 40 (fully open), and lidAngle is openTimer / 40, so 20
	 * ticks gives 0.5.
	 */
	private int openTimer = 0;
	/**
	 * Holds players who asked to open before the lid finished. It is emptied when openTimer
	 * reaches 40, and func_174886_c removes a leaving player. requestOpen keeps duplicates out.
	 */
	private List<EntityPlayer> playersWaiting = new ArrayList<EntityPlayer>();
	public float lidAngle;
	/** The angle of the chest lid last tick */
	public float prevLidAngle;

	/**
	 * The only input that moves the lid: true drives openTimer up and false drives it down.
	 */
	private boolean isLidOpen = false;

	@Override
	public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newSate)
	{
		// The tile entity is kept while the block stays the same, because the tick method changes
		// BlockStoneChest.OPEN on this block; only a different block discards it.
		return oldState.func_177230_c() != newSate.func_177230_c();
	}

	/**
	 * Returns the number of slots in the inventory.
	 */
	public int func_70302_i_()
	{
		return 27;
	}

	/**
	 * Returns {@code true} if the inventory is empty, {@code false} otherwise.
	 */
	public boolean func_191420_l()
	{
		for (ItemStack itemstack : this.chestContents)
		{
			if (!itemstack.func_190926_b())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Get the name of this object.
	 */
	public String func_70005_c_()
	{
		return this.func_145818_k_() ? this.field_190577_o : "container.stone_chest";
	}

	/**
	 * Reads a tile entity from NBT.
	 */
	@Override
	public void func_145839_a(NBTTagCompound compound)
	{
		super.func_145839_a(compound);
		this.chestContents = NonNullList.<ItemStack>func_191197_a(this.func_70302_i_(), ItemStack.field_190927_a);

		if (!this.func_184283_b(compound))
		{
			ItemStackHelper.func_191283_b(compound, this.chestContents);
		}

		if (compound.func_150297_b("CustomName", 8))
		{
			this.field_190577_o = compound.func_74779_i("CustomName");
		}

		// load in open state
		if (compound.func_74764_b("ForcedOpen"))
		{
			this.isLidOpen = compound.func_74767_n("ForcedOpen");
			// A chest saved open resumes fully open with no animation. With openTimer at 40 and
			// both angles at 1, the first tick neither plays the opening sound again nor reopens.
			if (this.isLidOpen)
			{
				this.openTimer = 40;
				this.lidAngle = 1;
				this.prevLidAngle = 1;
			}
		}
	}

	/**
	 * Writes a tile entity to NBT.
	 */
	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound compound)
	{
		super.func_189515_b(compound);

		if (!this.func_184282_c(compound))
		{
			ItemStackHelper.func_191282_a(compound, this.chestContents);
		}

		if (this.func_145818_k_())
		{
			compound.func_74778_a("CustomName", this.field_190577_o);
		}

		// save the is open state
		compound.func_74757_a("ForcedOpen", isLidOpen);

		return compound;
	}

	/**
	 * Returns the maximum stack size for an inventory slot.
	 */
	public int func_70297_j_()
	{
		return 64;
	}

	public String func_174875_k()
	{
		return "minecraft:chest";
	}

	public Container func_174876_a(InventoryPlayer playerInventory, EntityPlayer playerIn)
	{
		this.func_184281_d(playerIn);
		return new ContainerChest(playerInventory, this, playerIn);
	}

	protected NonNullList<ItemStack> func_190576_q()
	{
		return this.chestContents;
	}

	/**
	 * Animates the lid, opens the GUI for waiting players once fully open and periodically recounts users.
	 */
	@Override
	public void func_73660_a()
	{
		// prevLidAngle is saved before lidAngle is recomputed from openTimer, so two successive
		// angles are always available.
		prevLidAngle = lidAngle;
		lidAngle = openTimer / 40F;

		boolean isUsed = isLidOpen;
		// openTimer is still 0 only on the first tick after isLidOpen turns true. The sound and
		// the switch to OPEN true therefore happen once per opening, when field_72995_K is false.
		if (isUsed && openTimer == 0 && !field_145850_b.field_72995_K)
		{
			field_145850_b.func_184133_a(null, field_174879_c, ModSounds.STONE_SLIDE, SoundCategory.BLOCKS, 0.5F, field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
			field_145850_b.func_180501_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c).func_177226_a(BlockStoneChest.OPEN, true), 3);
		}
		if (isUsed && openTimer < 40)
		{
			openTimer++;
			// At exactly 40, every queued player whose field_70128_L is false is sent GUI id 4 at
			// this position. The queue is cleared on both sides, though only the side where
			// field_72995_K is false opens GUIs.
			if (openTimer == 40)
			{
				if (!field_145850_b.field_72995_K)
				{
					for (EntityPlayer player : playersWaiting)
					{
						if (!player.field_70128_L)
						{
							player.openGui(TracesOfTheFallen.instance, GuiHandler.STONE_CHEST, this.field_145850_b, this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p());
						}
					}
				}
				playersWaiting.clear();
			}
		}
		else if (!isUsed && openTimer > 0)
		{
			openTimer--;
			// Closing plays the sound at 5 ticks left and sets OPEN false only at 0. For a full
			// close from 40, that is 35 and 40 ticks after isLidOpen turned false.
			if (openTimer == 5 && !field_145850_b.field_72995_K)
			{
				field_145850_b.func_184133_a(null, field_174879_c, ModSounds.STONE_SLIDE, SoundCategory.BLOCKS, 0.5F, field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
			}
			if (openTimer == 0 && !field_145850_b.field_72995_K)
			{
				field_145850_b.func_180501_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c).func_177226_a(BlockStoneChest.OPEN, false), 3);
			}
		}

		// The player recount below runs only where field_72995_K is false.
		if (this.field_145850_b.field_72995_K)
		{
			return;
		}

		// Every 100 ticks of func_82737_E, while the count is nonzero, the count is rebuilt from
		// nearby players whose ContainerChest wraps this very inventory. This corrects any drift
		// in the increments and decrements.
		if (this.numPlayersUsing != 0 && this.field_145850_b.func_82737_E() % 100L == 0L)
		{
			int oldPlayers = this.numPlayersUsing;
			this.numPlayersUsing = 0;

			for (EntityPlayer entityplayer : this.field_145850_b.func_72872_a(EntityPlayer.class, new AxisAlignedBB(this.field_174879_c).func_186662_g(5.0D)))
			{
				if (entityplayer.field_71070_bA instanceof ContainerChest)
				{
					IInventory iinventory = ((ContainerChest) entityplayer.field_71070_bA).func_85151_d();

					if (iinventory == this)
					{
						this.numPlayersUsing += 1;
					}
				}
			}

			// A block event with id 1 is sent only when the recount changed; func_145842_c copies
			// its value into numPlayersUsing.
			if (oldPlayers != this.numPlayersUsing)
			{
				field_145850_b.func_175641_c(field_174879_c, func_145838_q(), 1, numPlayersUsing);
			}
		}
	}

	public void requestOpen(EntityPlayer player)
	{
		if (player.func_175149_v())
		{
			return;
		}
		// When the lid is already fully open, GUI id 4 opens at once; otherwise the player waits
		// in playersWaiting. This method never sets isLidOpen itself.
		if (this.openTimer >= 40)
		{
			player.openGui(TracesOfTheFallen.instance, GuiHandler.STONE_CHEST, this.field_145850_b, this.field_174879_c.func_177958_n(), this.field_174879_c.func_177956_o(), this.field_174879_c.func_177952_p());
		}
		else if (!playersWaiting.contains(player))
		{
			playersWaiting.add(player);
		}
	}

	public void func_174889_b(EntityPlayer player)
	{
		if (player.func_175149_v())
		{
			return;
		}
		// A count pushed below zero by unmatched decrements is reset first, so the next user is
		// counted as 1.
		if (this.numPlayersUsing < 0)
		{
			this.numPlayersUsing = 0;
		}

		++this.numPlayersUsing;
		this.field_145850_b.func_175641_c(field_174879_c, func_145838_q(), 1, numPlayersUsing);
	}

	public void func_174886_c(EntityPlayer player)
	{
		if (player.func_175149_v())
		{
			return;
		}
		// The count has no floor here; a negative value is reset by the next func_174889_b.
		// Removing the player from playersWaiting stops a leaving player from getting the GUI
		// later.
		--this.numPlayersUsing;
		this.field_145850_b.func_175641_c(field_174879_c, func_145838_q(), 1, numPlayersUsing);
		playersWaiting.remove(player);
	}

	@Override
	public boolean func_145842_c(int id, int type)
	{
		// Event id 1 carries the player count in type; other ids go to the parent.
		if (id == 1)
		{
			this.numPlayersUsing = type;
			return true;
		}
		else
		{
			return super.func_145842_c(id, type);
		}
	}

	public boolean isLidOpen()
	{
		return isLidOpen;
	}

	public void setLidOpen(boolean lidOpen)
	{
		this.isLidOpen = lidOpen;
		// The null check allows this to be called while field_145850_b is null. Passing the
		// unchanged state as both old and new state to func_184138_a still announces the change.
		this.func_70296_d();
		if (field_145850_b != null)
		{
			IBlockState state = field_145850_b.func_180495_p(field_174879_c);
			field_145850_b.func_184138_a(field_174879_c, state, state, 3);
		}
	}

	@Override
	public NBTTagCompound func_189517_E_()
	{
		NBTTagCompound nbt = super.func_189517_E_();
		// The sync tag carries ForcedOpen beside the parent's data, so the receiving side starts
		// from the same lid state.
		nbt.func_74757_a("ForcedOpen", isLidOpen);
		return nbt;
	}

	@Override
	public void handleUpdateTag(NBTTagCompound tag)
	{
		super.handleUpdateTag(tag);
		// If the key is absent, func_74767_n gives false, and the lid is treated as closed.
		isLidOpen = tag.func_74767_n("ForcedOpen");
	}

	@Override
	public SPacketUpdateTileEntity func_189518_D_()
	{
		// The update packet carries only ForcedOpen, not the contents or the name, and
		// onDataPacket reads only that flag.
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74757_a("ForcedOpen", isLidOpen);
		return new SPacketUpdateTileEntity(field_174879_c, 1, nbt);
	}

	@Override
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt)
	{
		isLidOpen = pkt.func_148857_g().func_74767_n("ForcedOpen");
	}
}
