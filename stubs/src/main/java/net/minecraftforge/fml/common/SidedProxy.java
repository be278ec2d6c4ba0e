// Stand-in for Forge's net.minecraftforge.fml.common.SidedProxy: only what this mod calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

/** A static field that gets a new instance of clientSide or serverSide, by the loaded side. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SidedProxy {
	String clientSide() default "";

	String serverSide() default "";

	String modId() default "";
}
