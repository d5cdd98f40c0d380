// Stand-in da anotacao @Mod do Forge 1.20.1.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {

    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventBusSubscriber {

        /**
         * Required here, while Forge gives modid an empty default.
         */
        String modid();

        Bus bus() default Bus.FORGE;

        enum Bus {
            FORGE, MOD
        }
    }
}
