/*
 * Registers the COMMON config spec while the mod is constructed and starts MemoryManager from the
 * common setup event. The static handler is reached through the MOD-bus subscriber annotation, so
 * the constructor registers no listener itself.
 */
package com.example.examplemod;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod("furiamemory")
@Mod.EventBusSubscriber(modid = "furiamemory", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FuriaMemory {

    public FuriaMemory() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /** A config so esta carregada a partir daqui. */
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        MemoryManager.start();
    }
}
