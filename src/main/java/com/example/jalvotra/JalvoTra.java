/*
 * Fabric entry point that wires the bank into the server lifecycle. On server start it loads the
 * config, then the balances. On stop it saves the balances, then the config. The bank commands are
 * added to the dispatcher whenever commands are registered.
 */
package com.example.jalvotra;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JalvoTra implements ModInitializer {
    public static final String MOD_ID = "jalvotra";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing JalvoTra");

        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            BankConfig.load(server);
            BankDataManager.setServer(server);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            BankDataManager.saveData();
            BankConfig.save(server);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                BankCommands.register(dispatcher));
    }
}
