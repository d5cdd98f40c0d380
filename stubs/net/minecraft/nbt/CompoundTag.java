// Stand-in do CompoundTag (NBT) do Minecraft 1.20.1: o campo e o construtor que a mixin alveja.
package net.minecraft.nbt;

import java.util.Map;

public class CompoundTag implements Tag {

    private final Map<String, Tag> f_128329_;

    public CompoundTag(Map<String, Tag> tags) {
        this.f_128329_ = tags;
    }
}
