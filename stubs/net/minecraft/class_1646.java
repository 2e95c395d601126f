package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's VillagerEntity: villager data, brain and the right-click that opens trading. */
public class class_1646 extends class_1297 {
    private final class_4095 brain = new class_4095();
    private class_3850 villagerData = new class_3850(class_3852.of("none"));

    public class_1646(class_3218 world, UUID uuid, class_243 pos) {
        super(world, uuid, "Villager", 0.6, 1.95, pos);
    }

    /** getVillagerData */
    public class_3850 method_7231() {
        return villagerData;
    }

    /** setVillagerData */
    public void method_7195(class_3850 villagerData) {
        this.villagerData = villagerData;
    }

    /** interactMob: opens the trading screen for the player. */
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5812;
    }

    /** getBrain */
    public class_4095 method_18868() {
        return brain;
    }
}
