// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a supplier that never gives null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
