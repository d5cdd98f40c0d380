// Stand-in do ResourceLocation do Minecraft 1.20.1: os campos e o construtor que a mixin alveja.
package net.minecraft.resources;

public class ResourceLocation {

    protected final String f_135804_; // namespace
    protected final String f_135805_; // path

    /**
     * No character check here; the game throws on an invalid namespace or path.
     */
    public ResourceLocation(String namespace, String path) {
        this.f_135804_ = namespace;
        this.f_135805_ = path;
    }
}
