/*
 * Turns message keys into formatted player text, choosing between built-in English and Russian
 * tables or per-key custom texts read from a JSON file under the server's config/jalvotra
 * directory. load reads that file or, when it is absent, writes one seeded with the English texts;
 * save writes the in-memory config back; getMessage reads the shared config field on every call.
 * load must therefore run first, and the loadFailed flag it sets decides whether save may write.
 */
package com.example.jalvotra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/**
 * Player messages by key, in English, in Russian, or as custom text from jalvotra_config.json.
 */
public class BankConfig {
    private static final String CONFIG_FILE = "jalvotra_config.json";
    private static final String MOD_DIR = "jalvotra";
    /**
     * Null until load runs; getMessage then fails on the null and returns the bare key.
     */
    private static Config config;
    private static boolean loadFailed;

    /**
     * Each %d is filled in order from the getMessage arguments; for example partialWithdraw takes
     * the amount given, the amount left over and the new balance. The § codes are Minecraft
     * text-formatting codes.
     */
    private static final Map<String, String> EN_MESSAGES = new HashMap<>() {{
        put("balance", "§bYour balance: §f%d diamonds");
        put("withdrawSuccess", "§bWithdrew §f%d diamonds§b. New balance: §f%d");
        put("depositSuccess", "§bDeposited §f%d diamonds§b. New balance: §f%d");
        put("negativeAmount", "§cAmount must be positive!");
        put("insufficientFunds", "§cInsufficient funds!");
        put("notEnoughSpace", "§cNot enough inventory space! Money returned.");
        put("notEnoughDiamonds", "§cNot enough diamonds! You have: §f%d");
        put("processingError", "§cError processing transaction!");
        put("partialWithdraw", "§bWithdrew §f%d diamonds§b (§f%d§b couldn't fit). New balance: §f%d");
    }};

    /**
     * Uses the same keys and placeholder order as the English table, so callers pass the same
     * arguments whatever the language.
     */
    private static final Map<String, String> RU_MESSAGES = new HashMap<>() {{
        put("balance", "§bВаш баланс: §f%d алмазов");
        put("withdrawSuccess", "§bСнято §f%d алмазов§b. Новый баланс: §f%d");
        put("depositSuccess", "§bВнесено §f%d алмазов§b. Новый баланс: §f%d");
        put("negativeAmount", "§cСумма должна быть положительной!");
        put("insufficientFunds", "§cНедостаточно средств на счете!");
        put("notEnoughSpace", "§cНе хватает места в инвентаре! Деньги возвращены.");
        put("notEnoughDiamonds", "§cНедостаточно алмазов! У вас: §f%d");
        put("processingError", "§cОшибка при обработке транзакции!");
        put("partialWithdraw", "§bСнято §f%d алмазов§b (§f%d§b не поместилось). Новый баланс: §f%d");
    }};

    /**
     * Shape of the JSON file as Gson reads and writes it. getMessage recognises the language
     * values custom and ru; any other value, including en, uses English.
     */
    public static class Config {
        public String language = "en";
        public Messages messages = new Messages();

        /**
         * Field names must equal the message keys, because custom lookup finds them by name
         * through reflection; a null field falls back to the built-in text.
         */
        public static class Messages {
            public String balance;
            public String withdrawSuccess;
            public String depositSuccess;
            public String negativeAmount;
            public String insufficientFunds;
            public String notEnoughSpace;
            public String notEnoughDiamonds;
            public String processingError;
            public String partialWithdraw;
        }
    }

    /**
     * Must run before any getMessage call. On any failure the config falls back to in-memory
     * defaults: English with no custom texts, and the file is left for the user to mend. An empty
     * file gives the same defaults.
     */
    public static void load(MinecraftServer server) {
        Path configDir = server.getServerDirectory().resolve("config").resolve(MOD_DIR);
        // Cleared on each load, so a successful reload allows saving again after an earlier
        // failure.
        loadFailed = false;
        try {
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }

            Path configPath = configDir.resolve(CONFIG_FILE);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            if (Files.exists(configPath)) {
                try (FileReader reader = new FileReader(configPath.toFile())) {
                    config = gson.fromJson(reader, Config.class);
                }
                if (config == null) {
                    config = new Config();
                }
            } else {
                // A new file is seeded with the English texts as editable templates; language
                // stays en, so they are only used once it is set to custom.
                config = new Config();
                config.messages.balance = EN_MESSAGES.get("balance");
                config.messages.withdrawSuccess = EN_MESSAGES.get("withdrawSuccess");
                config.messages.depositSuccess = EN_MESSAGES.get("depositSuccess");
                config.messages.negativeAmount = EN_MESSAGES.get("negativeAmount");
                config.messages.insufficientFunds = EN_MESSAGES.get("insufficientFunds");
                config.messages.notEnoughSpace = EN_MESSAGES.get("notEnoughSpace");
                config.messages.notEnoughDiamonds = EN_MESSAGES.get("notEnoughDiamonds");
                config.messages.processingError = EN_MESSAGES.get("processingError");
                config.messages.partialWithdraw = EN_MESSAGES.get("partialWithdraw");
                save(server);
            }
        } catch (Exception e) {
            // Gson's runtime parse errors also land here, so malformed JSON takes this path.
            JalvoTra.LOGGER.error("Failed to load config", e);
            loadFailed = true;
            config = new Config();
        }
    }

    /**
     * Overwrites the file with the in-memory config, unless load failed. This runs on every server
     * stop.
     */
    public static void save(MinecraftServer server) {
        if (loadFailed) {
            return;
        }
        try {
            Path configPath = server.getServerDirectory().resolve("config").resolve(MOD_DIR).resolve(CONFIG_FILE);
            try (FileWriter writer = new FileWriter(configPath.toFile())) {
                new GsonBuilder().setPrettyPrinting().create().toJson(config, writer);
            }
        } catch (Exception e) {
            JalvoTra.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Example: with language custom and messages.balance null, the lookup falls through to the
     * English table, because only ru selects Russian. An unknown key, or a format whose
     * placeholders do not match the arguments, throws inside the try, and the key itself is
     * returned after logging.
     */
    public static String getMessage(String key, Object... args) {
        try {
            if ("custom".equals(config.language)) {
                String message = (String) config.messages.getClass().getField(key).get(config.messages);
                if (message != null) {
                    return String.format(message, args);
                }
            }

            Map<String, String> messagesMap = "ru".equals(config.language) ? RU_MESSAGES : EN_MESSAGES;
            String message = messagesMap.get(key);
            return String.format(message, args);
        } catch (Exception e) {
            JalvoTra.LOGGER.error("Failed to get message for key: " + key, e);
            return key;
        }
    }
}
