// Stand-in do FMLCommonSetupEvent do Forge 1.20.1.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
