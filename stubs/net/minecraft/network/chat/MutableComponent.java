// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: chat text that can be added to.
package net.minecraft.network.chat;

public class MutableComponent extends Component {
    MutableComponent(String text) {
        super(text);
    }
}
