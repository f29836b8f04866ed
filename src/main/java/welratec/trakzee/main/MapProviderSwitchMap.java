package welratec.trakzee.main;

import welratec.trakzee.extra.MapProvider;

/** Maps each map provider to its case index for switch statements. */
public final class MapProviderSwitchMap {
    /**
     * Sized to the enum, so providers not listed below keep 0, which matches no case.
     */
    public static final int[] MAP_PROVIDER_CASES = new int[MapProvider.values().length];

    static {
        MAP_PROVIDER_CASES[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_CASES[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
    }
}
