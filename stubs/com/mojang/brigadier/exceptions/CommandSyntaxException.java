package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's CommandSyntaxException: its message goes back to the sender. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
