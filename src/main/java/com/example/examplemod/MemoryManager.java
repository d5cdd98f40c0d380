package com.example.examplemod;

import com.mojang.logging.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

/**
 * Gerencia a limpeza automatica e manual da memoria.
 *
 * Modo automatico: roda em background e chama System.gc() quando o uso
 * de heap ultrapassa o limiar configurado (padrao 75%).
 */
public final class MemoryManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * The scheduler has a single thread, so autoCheck runs never overlap.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1);

    /**
     * Zero means no clean has happened yet, so the cooldown never delays the first automatic
     * clean.
     */
    private static volatile long lastCleanTimestamp = 0L;
    /**
     * Hysteresis flag. After a clean, usage must drop below the threshold and rise above it again
     * before another automatic clean can run.
     */
    private static volatile boolean armed = true;

    private MemoryManager() {
    }

    /** Inicia a checagem automatica em background. **/
    public static void start() {
        // The interval is read only once, here. Changes to it take effect only on the next start
        // call.
        int interval = Config.CHECK_INTERVAL_SECONDS.get();
        SCHEDULER.scheduleAtFixedRate(
                MemoryManager::autoCheck,
                interval, interval, TimeUnit.SECONDS);
        LOGGER.info("[FuriaMemory] Monitoramento iniciado (checagem a cada {}s, limite {}%).",
                interval, Config.MEMORY_THRESHOLD.get());
    }

    /**
     * Runs on the scheduler thread. The threshold and cooldown are read on every run, so changes
     * to them apply without a restart.
     */
    private static void autoCheck() {
        double usagePercentage = currentUsagePercentage();
        double threshold = Config.MEMORY_THRESHOLD.get();

        if (usagePercentage < threshold) {
            armed = true;
            return;
        }

        if (!armed) {
            return;
        }

        long now = System.currentTimeMillis();
        // With the default of 60 seconds this is 60000 ms. The long literal keeps the
        // multiplication in long arithmetic.
        long minIntervalMs = Config.MIN_SECONDS_BETWEEN_CLEANS.get() * 1000L;
        if (now - lastCleanTimestamp < minIntervalMs) {
            return;
        }

        LOGGER.info("[FuriaMemory] Uso de RAM atingiu {}%. Limpando...",
                String.format("%.2f", usagePercentage));
        CleanResult result = clean();
        LOGGER.info("[FuriaMemory] Limpeza automatica concluida. Liberou {} MB. RAM atual: {} MB.",
                result.freedMB(), result.afterMB());

        // Uses the time taken before the clean, so the cooldown counts from when the clean
        // started.
        lastCleanTimestamp = now;
        armed = false;
    }

    /**
     * Limpeza manual via comando. Nao respeita o intervalo minimo entre
     * limpezas automaticas, mas atualiza o timestamp para nao causar uma
     * limpeza automatica logo em seguida.
     */
    public static CleanResult forceClean() {
        CleanResult result = clean();
        lastCleanTimestamp = System.currentTimeMillis();
        armed = false;
        LOGGER.info("[FuriaMemory] Limpeza manual concluida. Liberou {} MB. RAM atual: {} MB.",
                result.freedMB(), result.afterMB());
        return result;
    }

    private static CleanResult clean() {
        long beforeMB = usedMemoryMB();
        System.gc();
        long afterMB = usedMemoryMB();
        return new CleanResult(beforeMB - afterMB, afterMB);
    }

    private static long usedMemoryMB() {
        Runtime rt = Runtime.getRuntime();
        // Used heap is committed memory minus free memory, truncated to whole MB. For example, 512
        // MiB committed with 100 MiB free gives 412.
        return (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
    }

    private static double currentUsagePercentage() {
        Runtime rt = Runtime.getRuntime();
        long used = rt.totalMemory() - rt.freeMemory();
        // Measured against the maximum heap, not the committed heap. For example, 3 GiB used of a
        // 4 GiB maximum is 75.0%, the default threshold.
        return (used * 100.0) / rt.maxMemory();
    }

    /**
     * @param freedMB quanto foi liberado pela ultima limpeza
     * @param afterMB quanto restou em seguida
     */
    public record CleanResult(long freedMB, long afterMB) {
    }
}
