// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the client's options.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
