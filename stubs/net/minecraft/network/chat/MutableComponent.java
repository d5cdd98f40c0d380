// Stand-in do MutableComponent do Minecraft 1.20.1. Estilos nao mudam o texto:
// o console de um servidor dedicado mostra texto puro.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {

    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        return this;
    }

    /** Anexa outro texto. */
    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
