/*
 * Carries the settings of an alert being saved, as Gson fields named by their @SerializedName
 * keys. These cover who is told and how, the limits and priority, the alarm category, the vehicle,
 * branch and company the alert applies to, and an optional address-book point or geofence. Every
 * field is a String and starts as null, except subCategoryId. The setters accept null, so any
 * value a caller never set stays null, and Gson leaves it out of the JSON under its default
 * settings. The copy constructor seeds a new bean from an existing one but does not carry over the
 * sub-category or sound values.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AddAlertSaveBean {
    @Expose
    @SerializedName("limit_value")
    private String limitValue;
    @Expose
    @SerializedName("alertpertrip")
    private String alertPerTrip;
    @Expose
    @SerializedName("userid")
    private String userId;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("mobile_no")
    private String mobileNo;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("alarm_priority")
    private String alarmPriority;
    /**
     * Java names and reply keys differ in places. alertPerTrip maps to "alertpertrip", userId to
     * "userid", text to "alarm_content", poiId to "address_book_id" and alertName to
     * "specification_name". Renaming a Java field leaves the key as it is, while editing a key
     * string changes what is sent and read.
     */
    @Expose
    @SerializedName("alarm_content")
    private String text;
    @Expose
    @SerializedName("max_limit")
    private String maxLimit;
    @Expose
    @SerializedName("min_limit")
    private String minLimit;
    @Expose
    @SerializedName("limit_type")
    private String limitType;
    @Expose
    @SerializedName("digital_type")
    private String digitalType;
    @Expose
    @SerializedName("country_id")
    private String countryId;
    @Expose
    @SerializedName("address_book")
    private String addressBook;
    @Expose
    @SerializedName("address_book_id")
    private String poiId;
    @Expose
    @SerializedName("geofence_name")
    private String geofenceName;
    @Expose
    @SerializedName("geofence_data_id")
    private String geofenceId;
    @Expose
    @SerializedName("alarm_category")
    private String alarmCategory;
    @Expose
    @SerializedName("alarm_category_id")
    private String alarmCategoryId;
    @Expose
    @SerializedName("specification_name")
    private String alertName;
    @Expose
    @SerializedName("vehicle_no")
    private String vehicleNo;
    @Expose
    @SerializedName("vehicle_id")
    private String vehicleId;
    @Expose
    @SerializedName("branch")
    private String branch;
    @Expose
    @SerializedName("branch_id")
    private String branchId;
    @Expose
    @SerializedName("company")
    private String company;
    @Expose
    @SerializedName("company_id")
    private String companyId;
    /**
     * Empty until the reply fills it; it has no setter.
     */
    @Expose
    @SerializedName("sub_category_id")
    private String subCategoryId = "";
    /**
     * The sound id and name have getters but no setters, and the copy constructor leaves both
     * null.
     */
    @SerializedName("sound_id")
    @Expose
    private String soundId;
    @SerializedName("sound_name")
    @Expose
    private String soundName;

    /**
     * Used by Gson and by callers that fill the bean through its setters.
     */
    public AddAlertSaveBean() {
    }

    /**
     * Copies 26 fields one by one from bean. Strings cannot change, so later setter calls on
     * either bean do not affect the other. In the copy, subCategoryId stays "" and both sound
     * fields stay null whatever bean holds. A new field that should be copied needs its own line
     * here.
     */
    public AddAlertSaveBean(AddAlertSaveBean bean) {
        this();

        // Runs after this() but before any field of bean is read, so a null bean throws with
        // nothing copied.
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        limitValue = bean.limitValue;
        alertPerTrip = bean.alertPerTrip;
        userId = bean.userId;
        email = bean.email;
        mobileNo = bean.mobileNo;
        action = bean.action;
        alarmPriority = bean.alarmPriority;
        text = bean.text;
        maxLimit = bean.maxLimit;
        minLimit = bean.minLimit;
        limitType = bean.limitType;
        digitalType = bean.digitalType;
        countryId = bean.countryId;
        addressBook = bean.addressBook;
        poiId = bean.poiId;
        geofenceName = bean.geofenceName;
        geofenceId = bean.geofenceId;
        alarmCategory = bean.alarmCategory;
        alarmCategoryId = bean.alarmCategoryId;
        alertName = bean.alertName;
        vehicleNo = bean.vehicleNo;
        vehicleId = bean.vehicleId;
        branch = bean.branch;
        branchId = bean.branchId;
        company = bean.company;
        companyId = bean.companyId;

    }

    /**
     * Any getter returns null for a field that was neither set nor present in the reply, so
     * callers reading these values should allow for null.
     */
    public final String getAction() {
        return action;
    }

    public final String getAddressBook() {
        return addressBook;
    }

    public final String getAlarmCategory() {
        return alarmCategory;
    }

    public final String getAlarmCategoryId() {
        return alarmCategoryId;
    }

    public final String getAlarmPriority() {
        return alarmPriority;
    }

    public final String getAlertName() {
        return alertName;
    }

    public final String getAlertPerTrip() {
        return alertPerTrip;
    }

    public final String getBranch() {
        return branch;
    }

    public final String getBranchId() {
        return branchId;
    }

    public final String getCompany() {
        return company;
    }

    public final String getCompanyId() {
        return companyId;
    }

    public final String getCountryId() {
        return countryId;
    }

    public final String getDigitalType() {
        return digitalType;
    }

    public final String getEmail() {
        return email;
    }

    public final String getGeofenceId() {
        return geofenceId;
    }

    public final String getGeofenceName() {
        return geofenceName;
    }

    public final String getLimitType() {
        return limitType;
    }

    public final String getLimitValue() {
        return limitValue;
    }

    public final String getMaxLimit() {
        return maxLimit;
    }

    public final String getMinLimit() {
        return minLimit;
    }

    public final String getMobileNo() {
        return mobileNo;
    }

    public final String getPoiId() {
        return poiId;
    }

    public final String getSoundId() {
        return soundId;
    }

    public final String getSoundName() {
        return soundName;
    }

    public final String getSubCategoryId() {
        return subCategoryId;
    }

    public final String getText() {
        return text;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getVehicleId() {
        return vehicleId;
    }

    public final String getVehicleNo() {
        return vehicleNo;
    }

    /**
     * Setters do no null check, unlike the other models here. Passing null clears the field, which
     * then drops out of Gson's default output.
     */
    public final void setAction(String action) {
        this.action = action;
    }

    public final void setAddressBook(String addressBook) {
        this.addressBook = addressBook;
    }

    public final void setAlarmCategory(String alarmCategory) {
        this.alarmCategory = alarmCategory;
    }

    public final void setAlarmCategoryId(String alarmCategoryId) {
        this.alarmCategoryId = alarmCategoryId;
    }

    public final void setAlarmPriority(String alarmPriority) {
        this.alarmPriority = alarmPriority;
    }

    public final void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    public final void setAlertPerTrip(String alertPerTrip) {
        this.alertPerTrip = alertPerTrip;
    }

    public final void setBranch(String branch) {
        this.branch = branch;
    }

    public final void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public final void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public final void setDigitalType(String digitalType) {
        this.digitalType = digitalType;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public final void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public final void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public final void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }

    public final void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public final void setMinLimit(String minLimit) {
        this.minLimit = minLimit;
    }

    public final void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public final void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
