/*
 * Extends the clustering library's ClusterItem with the vehicle and marker values a marker
 * renderer reads; it declares only getters and holds no state.
 */
package map.cluster.model;

import com.google.maps.android.clustering.ClusterItem;

/**
 * A map marker the cluster layer can place (position, title, snippet from ClusterItem) and draw
 * with the vehicle or POI icon these values select.
 */
public interface MapItemModel extends ClusterItem {
    int getVehicleId();

    String getVehicleNumber();

    String getVehicleType();

    String getVehicleStatus();

    int getAngle();

    String getMarkerType();

    String getPoiImageId();
}
