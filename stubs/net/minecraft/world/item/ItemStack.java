// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: items held in a hand.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }
}
