package net.minecraft.server;

import java.nio.file.Path;

/**
 * Stand-in for Minecraft's MinecraftServer: here only the folder the server runs in.
 */
public class MinecraftServer {
    private final Path serverDirectory;

    public MinecraftServer(Path serverDirectory) {
        this.serverDirectory = serverDirectory;
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }
}
