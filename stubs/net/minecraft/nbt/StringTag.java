// Stand-in do StringTag (NBT) do Minecraft 1.20.1: iguais pelo valor.
package net.minecraft.nbt;

public class StringTag implements Tag {

    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    public static StringTag valueOf(String data) {
        return new StringTag(data);
    }

    /** O texto da tag. */
    public String m_7916_() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringTag tag && data.equals(tag.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
