package com.example.examplemod.mixin.vanilla;

import com.example.examplemod.optimization.ModCompat;
import com.mojang.datafixers.DataFixer;
import com.mojang.datafixers.DataFixerBuilder;

import java.util.concurrent.Executor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Faz buildOptimized devolver o resultado de build(), sem a otimizacao
 * antecipada, exceto quando o ModernFix esta presente.
 *
 * require = 0: se o metodo-alvo nao for encontrado, o hook simplesmente
 * nao e aplicado.
 */
@Mixin(value = DataFixerBuilder.class, remap = false)
public abstract class DataFixerLazyMixin {

    @Shadow
    public abstract DataFixer build();

    /**
     * Injected at HEAD with cancellable. Setting a return value skips the original buildOptimized
     * body, including all use of the executor.
     */
    @Inject(method = "buildOptimized", at = @At("HEAD"), cancellable = true, require = 0)
    private void furia$skipOptimization(Executor executor, CallbackInfoReturnable<DataFixer> cir) {
        if (ModCompat.hasModernFix()) {
            // Com ModernFix presente, nao interferir.
            return;
        }
        // Returns the plain build() result right away, in place of the eagerly optimized fixer.
        cir.setReturnValue(this.build());
    }
}
