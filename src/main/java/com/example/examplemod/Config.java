package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /** Intervalo entre checagens automaticas de memoria, em segundos. */
    public static final ForgeConfigSpec.IntValue CHECK_INTERVAL_SECONDS;

    /** Percentual (0-100) de uso de RAM que dispara a limpeza automatica. */
    public static final ForgeConfigSpec.DoubleValue MEMORY_THRESHOLD;

    /**
     * Intervalo mínimo (em segundos) entre duas limpezas automáticas.
     * Não afeta a limpeza manual via /furiamemory clean.
     */
    public static final ForgeConfigSpec.IntValue MIN_SECONDS_BETWEEN_CLEANS;
    public static final ForgeConfigSpec SPEC;

    static {
        // Every key defined until the pop below goes under the "Geral" section. Push and pop must
        // stay paired, or later keys nest under the wrong section.
        BUILDER.comment("Configuracoes do Furia Memory").push("Geral");

        // Each key has an allowed range in the spec. Here it is 5 to 3600 seconds, with 30 as the
        // default.
        CHECK_INTERVAL_SECONDS = BUILDER
                .comment("Intervalo de checagem automatica, em segundos (Ex: 30 = 30 segundos)")
                .defineInRange("checkIntervalSeconds", 30, 5, 3600);

        MEMORY_THRESHOLD = BUILDER
                .comment("Porcentagem de RAM usada para acionar a limpeza automatica (Ex: 75.0 = 75%)")
                .defineInRange("memoryThreshold", 75.0, 10.0, 99.0);

        MIN_SECONDS_BETWEEN_CLEANS = BUILDER
                .comment("Tempo minimo, em segundos, entre duas limpezas automaticas. "
                        + "Nao afeta o comando manual /furiamemory clean.")
                .defineInRange("minSecondsBetweenCleans", 60, 10, 3600);
        BUILDER.pop();

        // SPEC must be built after every value is defined. A value defined after this point would
        // not be part of it.
        SPEC = BUILDER.build();
    }

    private Config() {
    }
}
