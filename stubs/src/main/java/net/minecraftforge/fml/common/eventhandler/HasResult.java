// Stand-in for Forge's net.minecraftforge.fml.common.eventhandler.Event.HasResult: only what this mod calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HasResult {}
