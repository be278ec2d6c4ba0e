// Stand-in for net.minecraft.network.datasync.DataSerializers: only what this mod calls.
package net.minecraft.network.datasync;

import com.google.common.base.Optional;
import java.util.UUID;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;

/**
 * These serializers encode nothing, unlike Minecraft's, which write and read each value on the
 * network buffer.
 */
public class DataSerializers {
	public static final DataSerializer<Integer> field_187192_b = new DataSerializer<Integer>() {};
	public static final DataSerializer<Float> field_187193_c = new DataSerializer<Float>() {};
	public static final DataSerializer<String> field_187194_d = new DataSerializer<String>() {};
	public static final DataSerializer<ItemStack> field_187196_f = new DataSerializer<ItemStack>() {};
	public static final DataSerializer<Boolean> field_187198_h = new DataSerializer<Boolean>() {};
	public static final DataSerializer<EnumFacing> field_187202_l = new DataSerializer<EnumFacing>() {};
	public static final DataSerializer<Optional<UUID>> field_187203_m = new DataSerializer<Optional<UUID>>() {};
}
