/*
 * Holds two ValueNameData lists Gson fills from the gprs and sms keys; each starts empty, so a
 * missing key gives an empty list.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class DeviceCommandModel {
    @SerializedName("gprs")
    private final ArrayList<ValueNameData> gprs = new ArrayList<>();
    @SerializedName("sms")
    private final ArrayList<ValueNameData> sms = new ArrayList<>();

    public final ArrayList<ValueNameData> getGprs() {
        return this.gprs;
    }

    public final ArrayList<ValueNameData> getSms() {
        return this.sms;
    }
}
