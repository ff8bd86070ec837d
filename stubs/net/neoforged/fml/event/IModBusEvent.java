// Stand-in for net.neoforged.fml.event.IModBusEvent of NeoForge (FML), not the real one.
package net.neoforged.fml.event;

public interface IModBusEvent {}
