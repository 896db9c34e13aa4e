package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Fabric API's FabricDataGenerator: counts the packs the entrypoints create. It
 * has no data providers, so a run writes nothing.
 */
public class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    /**
     * A pack that data providers would fill.
     */
    public static class Pack {
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public int getPackCount() {
        return packs.size();
    }
}
