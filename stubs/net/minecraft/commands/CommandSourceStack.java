// Stand-in do CommandSourceStack do Minecraft 1.20.1: quem executa um comando
// recebe as mensagens de sucesso (o console as imprime na saida padrao).
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {

    private final Consumer<String> output;
    private final int permissionLevel;

    public CommandSourceStack(Consumer<String> output, int permissionLevel) {
        this.output = output;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** Envia uma mensagem de sucesso a esta fonte. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // broadcastToOps is ignored; the game also informs other operators.
        output.accept(message.get().getString());
    }
}
