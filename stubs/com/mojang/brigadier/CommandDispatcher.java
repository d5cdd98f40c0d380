// Stand-in do CommandDispatcher do Brigadier (Mojang): so nos literais.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Percorre os nos palavra por palavra e roda o comando do ultimo. */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Only literal words split on spaces are matched; Brigadier also parses arguments, quoted
        // strings and redirects.
        for (String word : input.trim().split(" +")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) {
                node = null;
                break;
            }
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Comando desconhecido ou incompleto: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
