package com.example.examplemod.mixin.vanilla;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Compacta o ArrayList de um ListTag ao final da construcao (trimToSize).
 *
 * Se a lista interna nao for um ArrayList, o trim simplesmente nao
 * acontece.
 */
@Mixin(ListTag.class)
public abstract class ListTagTrimMixin {

    @Shadow @Final private List<Tag> f_128716_;

    /**
     * Runs after the (List, byte) constructor. The trim acts on whatever list the field then
     * holds, so a caller's list stored there directly would be trimmed as well.
     */
    @Inject(method = "<init>(Ljava/util/List;B)V", at = @At("RETURN"), require = 0)
    private void furia$trimList(List<Tag> incoming, byte type, CallbackInfo ci) {
        if (f_128716_ instanceof ArrayList<?>) {
            ((ArrayList<?>) f_128716_).trimToSize();
        }
    }
}
