// Stand-in for Forge's net.minecraftforge.client.event.ModelRegistryEvent: only what this mod calls. Posted on the client
// after the registry events, for the mod to set its item model locations.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {}
