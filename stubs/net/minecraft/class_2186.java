package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Minecraft's EntityArgumentType: an entity's UUID or an online player's name. */
public class class_2186 implements ArgumentType<String> {
    /** entity */
    public static class_2186 method_9309() {
        return new class_2186();
    }

    @Override
    public String parse(String word) {
        // Any word is kept as is here, and selectors such as @p are not parsed, unlike Minecraft's
        // entity argument.
        return word;
    }

    /** getEntity */
    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_1297 entity = context.getSource().method_9211().findEntity(context.getArgument(name, String.class));
        if (entity == null) {
            throw new CommandSyntaxException("No entity was found");
        }
        return entity;
    }
}
