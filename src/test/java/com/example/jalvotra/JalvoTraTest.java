/*
 * Exercises the diamond bank commands end to end. Before each test, start() makes a new server in
 * an empty folder and gets a dispatcher from Main.start; player() builds players whose chat goes
 * into one shared message list, and run() returns that list's last entry. Tests check both the
 * reply text and the files under config/jalvotra. Calling Main.start again within a test makes the
 * mod act on an edited config or balances file on the same server, and firing SERVER_STOPPING by
 * hand shows what is written on shutdown.
 */
package com.example.jalvotra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod as the stand-in server joins it: entrypoints from fabric.mod.json, a server started
 * in a temporary folder, and commands run through the dispatcher as players. Balances stay in
 * memory between tests, so each test uses players of its own.
 */
class JalvoTraTest {
    /**
     * JUnit gives each test method a fresh empty folder as the server directory, so config and
     * balance files from one test never reach another.
     */
    @TempDir
    Path dir;
    private MinecraftServer server;
    private CommandDispatcher<CommandSourceStack> dispatcher;
    /**
     * Never cleared, but JUnit makes a new test instance per method, so each test starts with an
     * empty list.
     */
    private final List<String> messages = new ArrayList<>();

    @BeforeAll
    static void initialize() throws IOException {
        // Runs the main entrypoints once for the whole class, since the events they use are static
        // and shared by every test.
        Main.initialize();
    }

    @BeforeEach
    void start() {
        server = new MinecraftServer(dir);
        dispatcher = Main.start(server);
    }

    private ServerPlayer player(UUID uuid) {
        // The name is P plus the UUID's first eight hex digits, for example P1a2b3c4d; the
        // balances file stores it after the UUID.
        return new ServerPlayer(uuid, "P" + uuid.toString().substring(0, 8), m -> messages.add(m.getString()));
    }

    /** Runs the command as the player and returns the last message sent. */
    private String run(ServerPlayer player, String command) throws CommandSyntaxException {
        dispatcher.execute(command, new CommandSourceStack(player));
        // Throws IndexOutOfBoundsException if the command sent no message, because the list is
        // read from its end.
        return messages.get(messages.size() - 1);
    }

    private Path configDir() {
        return dir.resolve("config").resolve("jalvotra");
    }

    @Test
    void firstStartWritesEnglishConfigAndTheRussianTreeAnswers() throws Exception {
        // The file already exists because start() fired SERVER_STARTING before the test body ran.
        String config = Files.readString(configDir().resolve("jalvotra_config.json"));
        assertTrue(config.contains("\"language\": \"en\""));
        assertTrue(config.contains("\"balance\": \"§bYour balance: §f%d diamonds\""));
        // The Cyrillic root and subcommand reach the same handler as b bal, still answering in
        // English, the default language.
        assertEquals("§bYour balance: §f0 diamonds", run(player(UUID.randomUUID()), "б бал"));
    }

    @Test
    void balanceShowsZeroThenTheDeposit() throws Exception {
        ServerPlayer player = player(UUID.randomUUID());
        assertEquals("§bYour balance: §f0 diamonds", run(player, "b bal"));
        player.getInventory().add(new ItemStack(Items.DIAMOND, 3));
        run(player, "b deposit 3");
        assertEquals("§bYour balance: §f3 diamonds", run(player, "b bal"));
    }

    @Test
    void depositTakesDiamondsInSlotOrderOrRefusesWhenShort() throws Exception {
        ServerPlayer player = player(UUID.randomUUID());
        player.getInventory().add(new ItemStack(Items.DIAMOND, 64));
        player.getInventory().add(new ItemStack(new Item(), 1));
        player.getInventory().add(new ItemStack(Items.DIAMOND, 6));
        // 66 is taken as 64 from slot 0 and then 2 from slot 2, skipping the other item in slot 1,
        // which leaves 4 diamonds behind.
        assertEquals("§bDeposited §f66 diamonds§b. New balance: §f66", run(player, "b deposit 66"));
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertEquals(1, player.getInventory().getItem(1).getCount());
        assertEquals(4, player.getInventory().getItem(2).getCount());

        // Only 4 diamonds remain, so 5 is refused and nothing is taken, as the unchanged slot and
        // the balance of 66 show.
        assertEquals("§cNot enough diamonds! You have: §f4", run(player, "b deposit 5"));
        assertEquals(4, player.getInventory().getItem(2).getCount());
        assertEquals(66, BankDataManager.getBalance(player.getUUID()));
    }

    @Test
    void withdrawGivesWhatFitsAndChargesOnlyThat() throws Exception {
        ServerPlayer player = player(UUID.randomUUID());
        player.getInventory().add(new ItemStack(Items.DIAMOND, 100));
        run(player, "b deposit 100");
        // 100 deposited less 10 withdrawn leaves 90, so asking for 91 is refused.
        assertEquals("§bWithdrew §f10 diamonds§b. New balance: §f90", run(player, "b withdraw 10"));
        assertEquals("§cInsufficient funds!", run(player, "b withdraw 91"));

        // Slot 0 holds 10 diamonds and the other 35 slots are full, so 54 more fit.
        player.getInventory().add(new ItemStack(new Item(), 35 * 64));
        // Of the 60 asked, only the 54 that fit are charged: 90 - 54 = 36.
        assertEquals("§bWithdrew §f54 diamonds§b (§f6§b couldn't fit). New balance: §f36",
                run(player, "b withdraw 60"));
        assertEquals(64, player.getInventory().getItem(0).getCount());
        // With every slot full, not even 1 diamond can be given, and the balance stays at 36.
        assertEquals("§cNot enough inventory space! Money returned.", run(player, "b withdraw 1"));
        assertEquals(36, BankDataManager.getBalance(player.getUUID()));
    }

    @Test
    void amountBelowOneIsRefusedBeforeAnyHandler() {
        ServerPlayer player = player(UUID.randomUUID());
        // The amount's minimum of 1 rejects 0 while the words are parsed, so no handler runs, no
        // message is sent and no balances file is written.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("b withdraw 0", new CommandSourceStack(player)));
        assertTrue(messages.isEmpty());
        assertFalse(Files.exists(configDir().resolve("balances.txt")));
    }

    @Test
    void russianAndCustomTextsComeFromTheConfig() throws Exception {
        ServerPlayer player = player(UUID.randomUUID());
        Path config = configDir().resolve("jalvotra_config.json");
        // Main.start fires SERVER_STARTING again, which makes the mod read the edited file.
        Files.writeString(config, "{\"language\": \"ru\"}");
        dispatcher = Main.start(server);
        assertEquals("§bВаш баланс: §f0 алмазов", run(player, "б бал"));

        // A custom language replaces only the texts it lists; the deposit refusal below still
        // comes out in English.
        Files.writeString(config, "{\"language\": \"custom\", \"messages\": {\"balance\": \"Bank: %d\"}}");
        dispatcher = Main.start(server);
        assertEquals("Bank: 0", run(player, "b bal"));
        assertEquals("§cNot enough diamonds! You have: §f0", run(player, "b deposit 1"));

        // Truncated JSON makes the mod fall back to English, and stopping the server must leave
        // the broken file exactly as written.
        String broken = "{\"language\": \"custom\",";
        Files.writeString(config, broken);
        dispatcher = Main.start(server);
        assertEquals("§bYour balance: §f0 diamonds", run(player, "b bal"));
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        assertEquals(broken, Files.readString(config));

        // An empty file also falls back to English.
        Files.writeString(config, "");
        dispatcher = Main.start(server);
        assertEquals("§bYour balance: §f0 diamonds", run(player, "b bal"));
    }

    @Test
    void balancesAreSavedReadBackAndWrittenOnStop() throws Exception {
        UUID uuid = UUID.randomUUID();
        ServerPlayer player = player(uuid);
        player.getInventory().add(new ItemStack(Items.DIAMOND, 5));
        run(player, "b deposit 5");
        Path balances = configDir().resolve("balances.txt");
        // Each saved balance is one line of uuid:name:amount.
        String line = uuid + ":" + player.getName().getString() + ":5";
        assertTrue(Files.readAllLines(balances).contains(line));

        UUID other = UUID.randomUUID();
        // The two malformed lines must be skipped on load, while a valid line for a player not
        // seen yet is read.
        Files.writeString(balances, line + "\nnot:a balance\nnot-a-uuid:Bad:1\n" + other + ":Other:7\n");
        dispatcher = Main.start(server);
        assertEquals("§bYour balance: §f7 diamonds", run(player(other), "b bal"));

        // With both files deleted, stopping must write the balances again from memory, without the
        // two malformed lines, and recreate the config.
        Files.delete(balances);
        Files.delete(configDir().resolve("jalvotra_config.json"));
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        assertEquals(Set.of(line, other + ":Other:7"), Set.copyOf(Files.readAllLines(balances)));
        assertTrue(Files.exists(configDir().resolve("jalvotra_config.json")));
    }

    @Test
    void dataGeneratorCreatesOnePack() throws Exception {
        // The datagen entrypoint is expected to create exactly one pack.
        assertEquals(1, Main.generateData().getPackCount());
    }
}
