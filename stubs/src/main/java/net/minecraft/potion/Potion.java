// Stand-in for net.minecraft.potion.Potion: only what this mod calls.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
	/** REGISTRY: looks potions up in the Forge potion registry. */
	public static final Registry field_188414_b = new Registry();
	private final int liquidColor;
	private final Map<IAttribute, AttributeModifier> modifiers = new LinkedHashMap<>();
	private String name = "";

	protected Potion(boolean isBadEffect, int liquidColor) {
		this.liquidColor = liquidColor;
	}

	public static class Registry {
		@Nullable
		public Potion func_82594_a(ResourceLocation id) {
			return ForgeRegistries.POTIONS.getValue(id);
		}
	}

	public int func_76401_j() {
		return liquidColor;
	}

	public Potion func_76390_b(String name) {
		this.name = name;
		return this;
	}

	public String func_76393_a() {
		return name;
	}

	public String getName() { return func_76393_a(); }

	/** performEffect: the per-tick work of the vanilla effects that have one. */
	public void func_76394_a(EntityLivingBase entity, int amplifier) {
		// Only MobEffects.field_76428_l does anything in this stub's performEffect and isReady;
		// Minecraft's also drive other effects such as poison, wither and hunger.
		if (this == net.minecraft.init.MobEffects.field_76428_l && entity.func_110143_aJ() < entity.func_110138_aP()) entity.func_70691_i(1.0F);
	}

	/** isReady: whether performEffect runs this tick. */
	public boolean func_76397_a(int duration, int amplifier) {
		if (this == net.minecraft.init.MobEffects.field_76428_l) {
			int k = 50 >> amplifier;
			return k <= 0 || duration % k == 0;
		}
		return false;
	}

	/** registerPotionAttributeModifier */
	public Potion func_111184_a(IAttribute attribute, String uuid, double amount, int operation) {
		modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), name, amount, operation));
		return this;
	}

	/** applyAttributesModifiersToEntity */
	public void func_111185_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
		for (Map.Entry<IAttribute, AttributeModifier> e : modifiers.entrySet()) {
			IAttributeInstance inst = map.func_111151_a(e.getKey());
			if (inst == null) continue;
			AttributeModifier m = e.getValue();
			inst.func_188479_b(m.func_111167_a());
			inst.func_111121_a(new AttributeModifier(m.func_111167_a(), name, m.func_111164_d() * (amplifier + 1), m.func_111169_c()));
		}
	}

	/** removeAttributesModifiersFromEntity */
	public void func_111187_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
		for (Map.Entry<IAttribute, AttributeModifier> e : modifiers.entrySet()) {
			IAttributeInstance inst = map.func_111151_a(e.getKey());
			if (inst != null) inst.func_188479_b(e.getValue().func_111167_a());
		}
	}

	/**
	 * This stub never gives "**:**" for an effect at the maximum duration, as Minecraft does; it
	 * always formats the ticks as minutes and seconds.
	 */
	public static String getPotionDurationString(PotionEffect effect, float factor) {
		int ticks = (int) (effect.func_76459_b() * factor);
		int secs = ticks / 20;
		return String.format("%d:%02d", secs / 60, secs % 60);
	}
}
