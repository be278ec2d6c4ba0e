// Stand-in for net.minecraft.entity.ai.attributes.AbstractAttributeMap: only what this mod calls.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The attributes of one entity by name, each with its base value and modifiers. */
public class AbstractAttributeMap {
	private final Map<String, IAttributeInstance> byName = new LinkedHashMap<>();

	public IAttributeInstance func_111150_b(IAttribute attribute) {
		if (byName.containsKey(attribute.func_111108_a())) throw new IllegalArgumentException("Attribute is already registered!");
		IAttributeInstance inst = new Instance(attribute);
		byName.put(attribute.func_111108_a(), inst);
		return inst;
	}

	public IAttributeInstance func_111151_a(IAttribute attribute) {
		return byName.get(attribute.func_111108_a());
	}

	public Collection<IAttributeInstance> func_111146_a() {
		return byName.values();
	}

	private static class Instance implements IAttributeInstance {
		private final IAttribute attribute;
		private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
		private double base;

		Instance(IAttribute attribute) {
			this.attribute = attribute;
			this.base = attribute.func_111110_b();
		}

		public IAttribute func_111123_a() {
			return attribute;
		}

		public double func_111125_b() {
			return base;
		}

		/**
		 * Only the value is stored here, while the game's instance also flags itself as changed so
		 * that the new base value is sent to clients.
		 */
		public void func_111128_a(double base) {
			this.base = base;
		}

		public double func_111126_e() {
			double v = base;
			for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 0) v += m.func_111164_d();
			double total = v;
			for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 1) total += v * m.func_111164_d();
			for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 2) total *= 1.0D + m.func_111164_d();
			return attribute.func_111109_a(total);
		}

		public void func_111121_a(AttributeModifier modifier) {
			if (modifiers.containsKey(modifier.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
			modifiers.put(modifier.func_111167_a(), modifier);
		}

		public void func_188479_b(UUID id) {
			modifiers.remove(id);
		}
	}
}
