/*
 * Registers the /furiamemory command tree when Forge fires its command registration event. The
 * clean branch, behind a requires predicate, runs a manual collection and reports what it freed.
 * The report branch has no requirement and prints FuriaMemoryReportCommand's status screen.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "furiamemory")
public final class MemoryCommands {

    private MemoryCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("furiamemory")
                .then(Commands.m_82127_("clean")
                    .requires(source -> source.m_6761_(2))
                    .executes(ctx -> {
                        CommandSourceStack source = ctx.getSource();
                        // Sent before the clean because forceClean blocks this command until
                        // System.gc returns.
                        source.m_288197_(() -> Component.m_237113_("[FuriaMemory] Limpando memoria..."), false);

                        // forceClean also updates the automatic cleaner's timestamp and disarms
                        // it, so no automatic clean follows right after this one.
                        MemoryManager.CleanResult result = MemoryManager.forceClean();

                        source.m_288197_(() -> Component.m_237113_(
                                "[FuriaMemory] Liberou " + result.freedMB() + " MB. RAM atual: "
                                        + result.afterMB() + " MB."), false);
                        // Returning 1 tells Brigadier the command succeeded once.
                        return 1;
                    })
                )
                .then(Commands.m_82127_("report")
                    .executes(ctx -> {
                        FuriaMemoryReportCommand.printReport(ctx.getSource());
                        return 1;
                    })
                )
        );
    }
}
