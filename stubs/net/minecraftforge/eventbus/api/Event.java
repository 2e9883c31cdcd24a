// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: an event posted on the bus.
package net.minecraftforge.eventbus.api;

public class Event {
}
