// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: which side a class is for.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
