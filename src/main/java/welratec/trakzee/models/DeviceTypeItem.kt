package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** A device model the filter offers, with its check state. */
data class DeviceTypeItem(
    @SerializedName("device_model_id")
    var deviceModelId: Int = 0,
    @SerializedName("device_model")
    var deviceModel: String? = null,
    var isChecked: Boolean = false
)
