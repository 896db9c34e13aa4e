package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Stand-in for Minecraft's ServerPlayer: a name, a UUID, an inventory, and where the messages sent
 * to the player go.
 */
public class ServerPlayer {
    private final UUID uuid;
    private final Component name;
    private final Inventory inventory = new Inventory();
    private final Consumer<Component> chat;

    public ServerPlayer(UUID uuid, String name, Consumer<Component> chat) {
        this.uuid = uuid;
        this.name = Component.literal(name);
        this.chat = chat;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendSystemMessage(Component message) {
        chat.accept(message);
    }
}
