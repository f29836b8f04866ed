/*
 * Lists the two map back-ends the app can choose between for drawing.
 */
package welratec.trakzee.extra

/** The map the app draws with: Google Maps or OpenStreetMap (osmdroid). */
enum class MapProvider {
    MAP_PROVIDER_GOOGLE,
    MAP_PROVIDER_OSM
}
