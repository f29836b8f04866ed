/*
 * Models one map configuration entry as Gson reads it from JSON: an id, name, source string,
 * default flag, a nested KeysEntity holding four key strings, and a list of TypesEntity id/name
 * pairs. Each field carries @Expose, so it is still read and written when Gson is set to skip
 * unannotated fields. @SerializedName ties each camel-case field to its snake_case JSON name. The
 * classes are plain holders with getters and setters and no checks.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MapTypeBean {

    /**
     * The fields start as empty strings, so a key missing from the JSON reads back as "" rather
     * than null, because Gson builds the object through the implicit no-argument constructor,
     * which runs these initializers first.
     */
    public static final class KeysEntity {
        @Expose
        @SerializedName("app_key")
        private String appKey = "";
        @Expose
        @SerializedName("app_id")
        private String appId = "";
        @Expose
        @SerializedName("map_key")
        private String mapKey = "";
        @Expose
        @SerializedName("android_key")
        private String androidKey = "";

        public final String getAndroidKey() {
            return this.androidKey;
        }

        public final String getAppId() {
            return this.appId;
        }

        public final String getAppKey() {
            return this.appKey;
        }

        public final String getMapKey() {
            return this.mapKey;
        }

        public final void setAndroidKey(String androidKey) {
            this.androidKey = androidKey;
        }

        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public final void setMapKey(String mapKey) {
            this.mapKey = mapKey;
        }
    }

    /**
     * typeId falls back to 0 and typeName to "" when the JSON leaves them out.
     */
    public static final class TypesEntity {
        @Expose
        @SerializedName("type_id")
        private int typeId;
        @Expose
        @SerializedName("type_name")
        private String typeName = "";

        public final int getTypeId() {
            return this.typeId;
        }

        public final String getTypeName() {
            return this.typeName;
        }

        public final void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public final void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * The field is named isDefaultMap but its accessors are isDefaultMap() and setDefaultMap(),
     * and its JSON name is default_map.
     */
    @Expose
    @SerializedName("default_map")
    private boolean isDefaultMap;
    /**
     * Has no initializer, so getKeys returns null when the JSON has no keys object.
     */
    @Expose
    @SerializedName("keys")
    private MapTypeBean.KeysEntity keys;
    @Expose
    @SerializedName("map_id")
    private int mapId;
    @Expose
    @SerializedName("map_name")
    private String mapName = "";
    @Expose
    @SerializedName("map_src")
    private String mapSrc = "";
    /**
     * Starts as an empty list, and getTypes hands out this same list, so a caller's edits change
     * the bean. setTypes swaps in whatever reference it is given, null included.
     */
    @Expose
    @SerializedName("types")
    private ArrayList<MapTypeBean.TypesEntity> types = new ArrayList<>();

    public final MapTypeBean.KeysEntity getKeys() {
        return this.keys;
    }

    public final int getMapId() {
        return this.mapId;
    }

    public final String getMapName() {
        return this.mapName;
    }

    public final String getMapSrc() {
        return this.mapSrc;
    }

    public final ArrayList<MapTypeBean.TypesEntity> getTypes() {
        return this.types;
    }

    public final boolean isDefaultMap() {
        return this.isDefaultMap;
    }

    public final void setDefaultMap(boolean isDefaultMap) {
        this.isDefaultMap = isDefaultMap;
    }

    public final void setKeys(MapTypeBean.KeysEntity keys) {
        this.keys = keys;
    }

    public final void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public final void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public final void setMapSrc(String mapSrc) {
        this.mapSrc = mapSrc;
    }

    public final void setTypes(ArrayList<MapTypeBean.TypesEntity> types) {
        this.types = types;
    }
}
