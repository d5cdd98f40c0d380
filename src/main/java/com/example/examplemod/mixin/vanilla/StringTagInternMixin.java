package com.example.examplemod.mixin.vanilla;

import com.example.examplemod.optimization.FuriaDedup;

import net.minecraft.nbt.StringTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Unifica instancias identicas de StringTag em um unico objeto canonico.
 *
 * Ao retornar de StringTag.valueOf, troca o resultado pela instancia
 * canonica fornecida por FuriaDedup. Strings com mais de 256 caracteres
 * sao ignoradas.
 */
@Mixin(StringTag.class)
public abstract class StringTagInternMixin {

    @Inject(method = "valueOf", at = @At("RETURN"), cancellable = true)
    private static void furia$internStringTag(String data, CallbackInfoReturnable<StringTag> cir) {
        StringTag created = cir.getReturnValue();
        // A null result is passed through untouched.
        if (created == null) return;
        if (created.m_7916_().length() > 256) return;

        // The canonical tag is shared by every caller with equal text, so it must not be mutated
        // after valueOf returns.
        StringTag canonical = FuriaDedup.internStringTag(created);
        // When the fresh tag is already the canonical one, the return value is left alone.
        if (canonical != created) {
            cir.setReturnValue(canonical);
        }
    }
}
