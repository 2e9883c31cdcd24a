// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: a consumer of a non-null value.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T value);
}
