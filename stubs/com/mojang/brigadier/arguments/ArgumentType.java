// Stand-in for the host (Brigadier, as Minecraft 1.20.1 ships it), not the real class: reads one argument word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
