// Stand-in do net.minecraft.ChatFormatting (Minecraft 1.20.1): so as cores que o mod usa.
package net.minecraft;

public enum ChatFormatting {
    GOLD, BOLD, AQUA, GRAY, WHITE, YELLOW, DARK_GRAY
}
