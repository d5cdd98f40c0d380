// Stand-in do ModList do Forge 1.20.1: os ids dos mods declarados nos META-INF/mods.toml.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {

    private static final ModList INSTANCE = new ModList();

    public final Set<String> modIds = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
