// Stand-in do DataFixerBuilder do DataFixerUpper (Mojang). A otimizacao
// antecipada so registra no log que rodou.
package com.mojang.datafixers;

import com.mojang.logging.LogUtils;

import java.util.concurrent.Executor;

public class DataFixerBuilder {

    public DataFixer build() {
        return new DataFixer() {
        };
    }

    public DataFixer buildOptimized(Executor executor) {
        DataFixer fixer = build();
        executor.execute(() -> LogUtils.getLogger().info("Otimizacao antecipada do DataFixer executada."));
        return fixer;
    }
}
