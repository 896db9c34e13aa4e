package net.fabricmc.api;

/**
 * Stand-in for the Fabric loader's ModInitializer: the "main" entrypoint, called once at start.
 */
public interface ModInitializer {

    void onInitialize();
}
