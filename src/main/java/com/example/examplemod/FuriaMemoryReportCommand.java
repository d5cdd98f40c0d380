/*
 * Builds the /furiamemory report: a gold header, then for the StringTag and ResourceLocation
 * modules either the request and hit counters from FuriaDedup with the hit share, or a yellow
 * AUTO-OFF line with the reason when that module is inactive, and finally the ModCompat
 * description in dark gray. Each line reaches the caller through send, and the private helpers
 * only build styled text.
 */
package com.example.examplemod;

import com.example.examplemod.optimization.FuriaDedup;
import com.example.examplemod.optimization.ModCompat;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * /furiamemory report — uma tela com o estado atual de cada modulo
 * e o percentual de desduplicacao.
 */
public final class FuriaMemoryReportCommand {

    private FuriaMemoryReportCommand() {
    }

    public static void printReport(CommandSourceStack src) {
        send(src, header("Furia Memory - Relatorio"));

        send(src, section("Modulo StringTag (NBT)"));
        if (FuriaDedup.isStringTagActive()) {
            long reqs = FuriaDedup.stringTagRequests();
            long hits = FuriaDedup.stringTagHits();
            send(src, kv("Processados", String.valueOf(reqs)));
            // The counters are read once into locals, so the percentage always matches the two
            // printed numbers; for example 25 hits of 200 requests show "25 (12.5%)".
            send(src, kv("Deduplicados", hits + " (" + percent(hits, reqs) + ")"));
        } else {
            // A null reason is shown as "desligado" by autoOff.
            send(src, autoOff(FuriaDedup.stringTagDisableReason()));
        }

        send(src, section("Modulo ResourceLocation"));
        if (FuriaDedup.isResourceActive()) {
            long reqs = FuriaDedup.resourceRequests();
            long hits = FuriaDedup.resourceHits();
            send(src, kv("Processados", String.valueOf(reqs)));
            send(src, kv("Deduplicados", hits + " (" + percent(hits, reqs) + ")"));
        } else {
            send(src, autoOff(FuriaDedup.resourceDisableReason()));
        }

        send(src, section("Compatibilidade"));
        send(src, Component.m_237113_("  " + ModCompat.describe()).m_130940_(ChatFormatting.DARK_GRAY));
    }

    private static void send(CommandSourceStack src, Component text) {
        // The prebuilt component is wrapped in a supplier that returns the same text each time.
        src.m_288197_(() -> text, false);
    }

    // ---------- tela bonita ----------

    private static MutableComponent header(String title) {
        return Component.m_237113_("=== " + title + " ===").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
    }

    private static MutableComponent section(String name) {
        return Component.m_237113_("[" + name + "]").m_130940_(ChatFormatting.AQUA);
    }

    private static MutableComponent kv(String key, String value) {
        return Component.m_237113_("  " + key + ": ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(value).m_130940_(ChatFormatting.WHITE));
    }

    private static MutableComponent autoOff(String reason) {
        return Component.m_237113_("  [AUTO-OFF] " + (reason != null ? reason : "desligado"))
                .m_130940_(ChatFormatting.YELLOW);
    }

    /**
     * Returns "0%" when whole is zero or negative, so a module with no requests never divides by
     * zero; otherwise one decimal in the default locale's format, e.g. part 3 and whole 8 give
     * 37.5%.
     */
    private static String percent(long part, long whole) {
        if (whole <= 0) return "0%";
        return String.format("%.1f%%", (part * 100.0) / whole);
    }
}
