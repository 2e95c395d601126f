package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's ArgumentType: turns one word of the command into the argument's value. */
public interface ArgumentType<T> {
    T parse(String word);
}
