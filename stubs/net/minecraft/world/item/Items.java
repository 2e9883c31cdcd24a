// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the items the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42000_ = new Item("torch");
    public static final Item f_42053_ = new Item("soul_torch");

    private Items() {
    }
}
