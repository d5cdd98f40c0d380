package com.example.examplemod.optimization;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.nbt.StringTag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Deduplicacao em memoria de strings de ResourceLocation e de StringTags, via
 * interners fracos.
 *
 * <p>Cada metade se autodesliga por dados: a cada janela de {@link #SAMPLE_SIZE}
 * chamadas a taxa de acerto acumulada e avaliada; abaixo de
 * {@link #MIN_HIT_RATE_PERCENT} o interner e descartado e o motivo fica
 * registrado.
 */
public final class FuriaDedup {

    private static final Logger LOGGER = LogManager.getLogger("furiamemory");

    /** Janela de avaliacao para o autodesligamento. */
    private static final long SAMPLE_SIZE = 100_000L;
    /** Abaixo deste percentual de acerto, a dedup e desligada. */
    private static final long MIN_HIT_RATE_PERCENT = 25L;

    // ---------------- ResourceLocation / path de recurso ----------------

    private static volatile Interner<String> resourceStrings = Interners.newWeakInterner();
    private static volatile boolean resourceActive = true;
    private static volatile String resourceDisableReason = null;

    private static final AtomicLong RL_REQUESTS = new AtomicLong();
    private static final AtomicLong RL_HITS = new AtomicLong();

    // ---------------- StringTag ----------------

    private static volatile Interner<StringTag> stringTags = Interners.newWeakInterner();
    private static volatile boolean stringTagActive = true;
    private static volatile String stringTagDisableReason = null;
    private static final AtomicLong TAG_REQUESTS = new AtomicLong();
    private static final AtomicLong TAG_HITS = new AtomicLong();

    private FuriaDedup() {
    }

    /** Devolve a instancia canonica da string, ou a propria se a dedup estiver desligada. */
    public static String internResourceString(String s) {
        // Null and empty strings are returned unchanged and are not counted as requests.
        if (!resourceActive || s == null || s.isEmpty()) {
            return s;
        }
        // Read the field once: evaluation may set it to null after the flag check above has
        // passed, so only this local copy is checked and used.
        Interner<String> pool = resourceStrings;
        if (pool == null) {
            return s;
        }
        long reqs = RL_REQUESTS.incrementAndGet();
        String canonical = pool.intern(s);
        // Identity, not equality: the interner returns the argument itself the first time a value
        // is seen, so only a different returned instance counts as a hit.
        if (canonical != s) {
            RL_HITS.incrementAndGet();
        }
        // Only exact multiples of SAMPLE_SIZE trigger a check, and the counters are never reset,
        // so the rate covers every call so far. Once disabled, nothing turns it back on.
        if (reqs % SAMPLE_SIZE == 0) {
            evaluateResource(reqs);
        }
        return canonical;
    }

    /**
     * Partilha identidade entre StringTags com o mesmo valor.
     */
    public static StringTag internStringTag(StringTag tag) {
        if (!stringTagActive || tag == null) {
            return tag;
        }
        Interner<StringTag> pool = stringTags;
        if (pool == null) {
            return tag;
        }
        long reqs = TAG_REQUESTS.incrementAndGet();
        StringTag canonical = pool.intern(tag);
        if (canonical != tag) {
            TAG_HITS.incrementAndGet();
        }
        if (reqs % SAMPLE_SIZE == 0) {
            evaluateStringTag(reqs);
        }
        return canonical;
    }

    private static void evaluateResource(long reqs) {
        long hits = RL_HITS.get();
        // reqs is a positive multiple of SAMPLE_SIZE here, so never zero. Integer division
        // truncates: 24,999 hits at 100,000 requests gives 24, below 25, and disables.
        long rate = (hits * 100L) / reqs;
        if (rate < MIN_HIT_RATE_PERCENT) {
            // The flag is cleared before the pool, and callers check the pool for null as well.
            resourceActive = false;
            resourceStrings = null;
            resourceDisableReason = "taxa de acerto " + rate + "% apos " + reqs
                    + " chamadas (minimo " + MIN_HIT_RATE_PERCENT + "%)";
            LOGGER.warn("[FuriaMemory] Interning de ResourceLocation desligado automaticamente: {}",
                    resourceDisableReason);
        }
    }

    private static void evaluateStringTag(long reqs) {
        long hits = TAG_HITS.get();
        long rate = (hits * 100L) / reqs;
        if (rate < MIN_HIT_RATE_PERCENT) {
            stringTagActive = false;
            stringTags = null;
            stringTagDisableReason = "taxa de acerto " + rate + "% apos " + reqs
                    + " chamadas (minimo " + MIN_HIT_RATE_PERCENT + "%)";
            LOGGER.warn("[FuriaMemory] Dedup de StringTag desligado automaticamente: {}", stringTagDisableReason);
        }
    }

    // ---------------- estado e contadores ----------------

    public static boolean isResourceActive() {
        return resourceActive;
    }

    public static boolean isStringTagActive() {
        return stringTagActive;
    }

    public static String resourceDisableReason() {
        return resourceDisableReason;
    }

    public static String stringTagDisableReason() {
        return stringTagDisableReason;
    }

    public static long resourceRequests() {
        return RL_REQUESTS.get();
    }

    public static long resourceHits() {
        return RL_HITS.get();
    }

    public static long stringTagRequests() {
        return TAG_REQUESTS.get();
    }

    public static long stringTagHits() {
        return TAG_HITS.get();
    }
}
