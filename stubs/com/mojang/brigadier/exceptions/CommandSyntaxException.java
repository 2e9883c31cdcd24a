// Stand-in for the host (Brigadier, as Minecraft 1.20.1 ships it), not the real class: a command that cannot run as typed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
