// Stand-in do DataFixer do DataFixerUpper (Mojang).
package com.mojang.datafixers;

public interface DataFixer {
}
