package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

/** Stand-in for Minecraft's GameProfileArgumentType: an online player's name. */
public class class_2191 implements ArgumentType<String> {
    /** gameProfile */
    public static class_2191 method_9329() {
        return new class_2191();
    }

    @Override
    public String parse(String word) {
        // The word is taken only as a player name here, and selectors such as @a are not parsed,
        // unlike Minecraft.
        return word;
    }

    /** getProfileArgument */
    public static Collection<GameProfile> method_9330(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_3222 player = context.getSource().method_9211().method_3760().getPlayer(context.getArgument(name, String.class));
        if (player == null) {
            throw new CommandSyntaxException("Unknown player");
        }
        return List.of(new GameProfile(player.method_5667(), player.method_5477().getString()));
    }
}
