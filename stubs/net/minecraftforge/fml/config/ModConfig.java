// Stand-in do ModConfig do Forge 1.20.1: uma config registrada e o nome do seu arquivo.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(ForgeConfigSpec spec, String fileName) {

    public enum Type {
        COMMON
    }
}
