package net.fabricmc.fabric.api.datagen.v1;

/**
 * Stand-in for the Fabric API's FabricDataGenerator: counts the packs the entrypoints create. It
 * has no data providers, so a run writes nothing.
 */
public class FabricDataGenerator {
    private int packCount;

    /**
     * A pack that data providers would fill.
     */
    public static class Pack {
    }

    public Pack createPack() {
        packCount++;
        return new Pack();
    }

    public int getPackCount() {
        return packCount;
    }
}
