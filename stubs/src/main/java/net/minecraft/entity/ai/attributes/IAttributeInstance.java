// Stand-in for net.minecraft.entity.ai.attributes.IAttributeInstance: only what this mod calls.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public interface IAttributeInstance {
	IAttribute func_111123_a();

	double func_111125_b();

	void func_111128_a(double base);

	double func_111126_e();

	void func_111121_a(AttributeModifier modifier);

	void func_188479_b(UUID id);
}
