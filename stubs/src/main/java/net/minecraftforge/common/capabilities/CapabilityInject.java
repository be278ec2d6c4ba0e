// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityInject: only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.lang.annotation.*;

/** A static Capability field (or a static method taking one) that gets the capability of value() once it is registered. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface CapabilityInject {
	Class<?> value();
}
