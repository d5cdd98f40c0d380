// Stand-in do Component do Minecraft 1.20.1: texto de chat.
package net.minecraft.network.chat;

public interface Component {

    /** Texto literal. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** O texto inteiro, com o que foi anexado. */
    String getString();
}
