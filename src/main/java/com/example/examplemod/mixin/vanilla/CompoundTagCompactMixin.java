package com.example.examplemod.mixin.vanilla;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Copia o Map de um CompoundTag, apos construido, para um HashMap
 * com capacidade proxima ao tamanho real.
 */
@Mixin(CompoundTag.class)
public abstract class CompoundTagCompactMixin {

    @Shadow @Final @Mutable
    private Map<String, Tag> f_128329_;

    /**
     * Runs after the Map constructor has set the field, so the copy replaces whatever map the
     * constructor stored. Empty maps are left unchanged.
     */
    @Inject(method = "<init>(Ljava/util/Map;)V", at = @At("RETURN"))
    private void furia$compactMap(Map<String, Tag> incoming, CallbackInfo ci) {
        int size = f_128329_.size();
        if (size == 0) return;

        // capacidade segura para fator de carga 0.75 do HashMap
        int capacity = (int) (size / 0.75f) + 1;
        // For example, 6 entries give (int) 8.0 + 1 = 9. HashMap rounds that up to 16 buckets,
        // which resize after 12 entries.
        Map<String, Tag> compact = new HashMap<>(capacity);
        compact.putAll(f_128329_);
        f_128329_ = compact;
    }
}
