package com.example.examplemod.mixin.vanilla;

import com.example.examplemod.optimization.FuriaDedup;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Troca namespace/path de todo ResourceLocation criado pelas strings
 * canonicas de FuriaDedup, para que valores identicos compartilhem
 * a mesma instancia.
 *
 * require = 0: se o construtor-alvo nao for encontrado, esta mixin
 * simplesmente nao aplica.
 */
@Mixin(ResourceLocation.class)
public abstract class ResourceLocationInternMixin {

    @Shadow @Final @Mutable protected String f_135804_; // namespace
    @Shadow @Final @Mutable protected String f_135805_; // path

    /**
     * Only the (String, String) constructor is hooked. Instances created through other
     * constructors keep their own strings.
     */
    @Inject(method = "<init>(Ljava/lang/String;Ljava/lang/String;)V", at = @At("RETURN"), require = 0)
    private void furia$internFields(String p_namespace, String p_path, CallbackInfo ci) {
        // Null fields are never passed to FuriaDedup. Each replacement must equal the original
        // string, or the location's identity changes.
        if (f_135804_ != null) {
            f_135804_ = FuriaDedup.internResourceString(f_135804_);
        }
        if (f_135805_ != null) {
            f_135805_ = FuriaDedup.internResourceString(f_135805_);
        }
    }
}
