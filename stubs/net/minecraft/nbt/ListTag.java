// Stand-in do ListTag (NBT) do Minecraft 1.20.1: o campo e o construtor que a mixin alveja.
package net.minecraft.nbt;

import java.util.List;

public class ListTag implements Tag {

    private final List<Tag> f_128716_;

    public ListTag(List<Tag> list, byte type) {
        this.f_128716_ = list;
    }
}
