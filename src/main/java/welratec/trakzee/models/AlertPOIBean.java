/*
 * Binds a point-of-interest reference from JSON: an address book id, a reference name, and a
 * sub-category id held in poiTypeId. The id and name getters replace null with "", while poiTypeId
 * starts as "" and its setter throws on null.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AlertPOIBean {

    @SerializedName("address_book_id")
    @Expose
    private String addressBookId;

    @SerializedName("reference_name")
    @Expose
    private String referenceName;

    @SerializedName("sub_category_id")
    @Expose
    private String poiTypeId= "";


    /**
     * Returns "" when the field is null, so callers need no null check, though the field itself
     * stays null.
     */
    public final String getAddressBookId() {
        String value = this.addressBookId;
        if (value == null) {
          value = "";
        }

        return value;
    }

    public final void setAddressBookId(String addressBookId) {
        this.addressBookId = addressBookId;
    }

    public final String getPoiTypeId() {
        return this.poiTypeId;
    }

    public final void setPoiTypeId(String poiTypeId) {
        Intrinsics.checkParameterIsNotNull(poiTypeId, "<set-?>");
        this.poiTypeId = poiTypeId;
    }

    public final String getReferenceName() {
        String value = this.referenceName;
        if (value == null) {
            value = "";
        }

        return value;
    }

    public final void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

}
