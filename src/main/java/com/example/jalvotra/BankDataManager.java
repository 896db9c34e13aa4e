/*
 * Keeps each known player's name and diamond balance in a static map keyed by UUID. setServer
 * loads the map from config/jalvotra/balances.txt, and the file is written back in full after each
 * change. Callers read through getBalance and change data through updatePlayer, deposit and
 * withdraw, each of which saves at once. setServer must run before any save, because it sets the
 * file path that saveData uses.
 */
package com.example.jalvotra;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class BankDataManager {
    private static final String DATA_FILE = "balances.txt";
    private static final String MOD_DIR = "jalvotra";
    private static final Map<UUID, PlayerData> playerDataMap = new HashMap<>();
    private static Path dataFilePath;

    private static class PlayerData {
        String name;
        int balance;

        PlayerData(String name, int balance) {
            this.name = name;
            this.balance = balance;
        }
    }

    public static void setServer(MinecraftServer server) {
        Path dataDir = server.getServerDirectory().resolve("config").resolve(MOD_DIR);
        try {
            if (!Files.exists(dataDir)) {
                Files.createDirectories(dataDir);
            }
            dataFilePath = dataDir.resolve(DATA_FILE);
            loadData();
        } catch (IOException e) {
            JalvoTra.LOGGER.error("Failed to setup bank data", e);
        }
    }

    /**
     * An unknown id reads as 0 and no entry is created.
     */
    public static int getBalance(UUID playerId) {
        PlayerData data = playerDataMap.get(playerId);
        return data != null ? data.balance : 0;
    }

    public static void updatePlayer(UUID playerId, String name) {
        PlayerData data = playerDataMap.get(playerId);
        if (data == null) {
            data = new PlayerData(name, 0);
            playerDataMap.put(playerId, data);
        } else {
            data.name = name;
        }
        saveData();
    }

    /**
     * Returns false and changes nothing when there is no entry or the balance is below the amount,
     * so a balance never goes below zero here.
     */
    public static boolean withdraw(UUID playerId, int amount) {
        PlayerData data = playerDataMap.get(playerId);
        if (data != null && data.balance >= amount) {
            data.balance -= amount;
            saveData();
            return true;
        }
        return false;
    }

    public static void deposit(UUID playerId, int amount) {
        // An id with no entry starts at 0 under the name Unknown; the next updatePlayer call
        // replaces that name.
        PlayerData data = playerDataMap.computeIfAbsent(playerId, k -> new PlayerData("Unknown", 0));
        data.balance += amount;
        saveData();
    }

    private static void loadData() {
        try {
            if (!Files.exists(dataFilePath)) {
                JalvoTra.LOGGER.info("Creating new balances file");
                return;
            }

            // Cleared only when the file exists, so a missing file leaves the map as it was.
            playerDataMap.clear();
            try (BufferedReader reader = Files.newBufferedReader(dataFilePath)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Example: a line "<id>:Steve:42" splits into the id, the name Steve and the
                    // balance 42.
                    String[] parts = line.split(":");
                    // Lines that do not split into exactly three parts, or whose id or balance
                    // cannot be read, are skipped.
                    if (parts.length == 3) {
                        try {
                            // UUID.fromString and Integer.parseInt both throw subclasses of
                            // IllegalArgumentException, so the one catch below covers a bad id and
                            // a bad balance.
                            UUID uuid = UUID.fromString(parts[0]);
                            String name = parts[1];
                            int balance = Integer.parseInt(parts[2]);
                            playerDataMap.put(uuid, new PlayerData(name, balance));
                        } catch (IllegalArgumentException e) {
                            JalvoTra.LOGGER.error("Skipped unreadable balance line: " + line, e);
                        }
                    }
                }
            }
        } catch (IOException e) {
            JalvoTra.LOGGER.error("Failed to load balances", e);
        }
    }

    /**
     * Truncates and rewrites the whole file on every call, one id:name:balance line per entry in
     * the map's iteration order.
     */
    public static void saveData() {
        try (PrintWriter writer = new PrintWriter(new FileWriter(dataFilePath.toFile()))) {
            playerDataMap.forEach((uuid, data) ->
                    writer.println(uuid + ":" + data.name + ":" + data.balance));
        } catch (IOException e) {
            JalvoTra.LOGGER.error("Failed to save balances", e);
        }
    }
}
