package com.example.examplemod.optimization;

import net.minecraftforge.fml.ModList;

/**
 * Deteccao de mods de otimizacao conhecidos que se sobrepoem a este.
 */
public final class ModCompat {

    private static final String MODERNFIX = "modernfix";

    private static Boolean modernFix;

    private ModCompat() {
    }

    /** ModernFix instalado? Calculado na primeira chamada e guardado. */
    public static boolean hasModernFix() {
        // Unsynchronized cache: concurrent first calls may each query the mod list.
        if (modernFix == null) {
            modernFix = isLoaded(MODERNFIX);
        }
        return modernFix;
    }

    public static String describe() {
        return hasModernFix()
                ? "ModernFix detectado (modulo DataFixer cedido para ele)"
                : "nenhum mod de otimizacao conhecido detectado";
    }

    private static boolean isLoaded(String modId) {
        try {
            // Any Throwable, including a mod list that is not yet available, counts as not loaded,
            // and hasModernFix then caches that false for good.
            return ModList.get().isLoaded(modId);
        } catch (Throwable t) {
            return false; // ModList indisponivel: trata como nao carregado
        }
    }
}
