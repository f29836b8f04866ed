/*
 * Holds fixed strings and ints that other code reads through getters on one shared object, such as
 * the tag strings VTSApplication stores as values in its drawer maps, plus an enum that pairs two
 * device kinds with lowercase strings. All values live in static fields, so every getter on
 * INSTANCE, which shared also refers to, reads process-wide state, and the private constructor
 * leaves INSTANCE as the only object. Most fields are private and keep their initial values; the
 * public non-final keys and the two setters that store a value are the ways values can change
 * while the app runs.
 */
package welratec.trakzee.extra;

import kotlin.jvm.internal.Intrinsics;

public final class ReportKeys {
    /**
     * Created during class initialization before the field initializers below run, but its
     * constructor is empty and the getters read the statics at call time, so that order does not
     * change any getter's result.
     */
    public static final ReportKeys INSTANCE = new ReportKeys();
    /** The name Kotlin callers use for INSTANCE (ReportKeys.shared.fromDateKey). */
    public static final ReportKeys shared = INSTANCE;
    private static String acMisusedReportTag = "AcMisusedReportTag";
    private static String acReportTag = "AcReportTag";
    private static String addAlertTag = "AddAlertTag";
    private static String addObjectTag = "addObjectTag";
    private static String addPoiTag = "AddPoiTag";
    private static String addScheduleCommandTag = "addScheduleCommandTag";
    private static String adasReportTag = "adasReportTag";
    private static String alertTag = "ALertTag";
    private static String alternatorVoltageReportTag = "AlternatorVoltageReportTag";
    private static String analogDataReportTag = "AnalogDataReportTag";
    private static String barChart = "barChart";
    private static String creditReportTag = "CreditReportTag";
    private static String dashboardTag = "DashboardTag";
    /**
     * Public and non-final, like fromDateKey, toDateKey, vehicleIdKey and vehicleNoKey: any code
     * can assign it directly without a setter, and the matching getter then returns the new value
     * to every caller.
     */
    public static String datePosition = "datePosition";
    /**
     * Equal to typeOne, so comparisons against getDefaultType and getTypeOne give the same result;
     * neither field has a setter, so both stay 1.
     */
    private static int defaultType = 1;
    private static String debitReportTag = "DebitReportTag";
    private static String digitalPortTag = "DigitalPortTag";
    /**
     * Built by concatenating a dotted prefix with ".downloadAttachments", so the stored value is
     * the single joined string; code that sends and code that matches on it must both use the full
     * string from getDownloadAttachmentAction.
     */
    private static String downloadAttachmentAction = ("com.example.fleetapp" + ".downloadAttachments");
    private static String downloadStatus = "downloadStatus";
    private static String driverAlertReportTag = "DriverAlertReportTag";
    private static String engineTemperatureData = "EngineTemperatureData";
    private static String engineTemperatureDetailData = "EngineTemperatureDetailData";
    private static String engineTemperatureReportTag = "EngineTemperatureReportTag";
    private static String eventWiseFuelUsage = "EventWiseFuelUsage";
    private static String eventWiseFuelUsageReportTag = "EventWiseFuelUsageReportTag";
    public static String fromDateKey = "from";
    private static String fuelEventReportTag = "FuelEventReportTag";
    private static String fuelStatusTag = "FuelStatusTag";
    private static String fuelType = "fuel";
    private static String fuelUsageTag = "FuelUsageTag";
    private static String fullType = "full";
    private static String geoFenceTag = "GeoFenceTag";
    private static String geofenceReportTag = "GeofenceReportTag";
    private static String idleTag = "IdleTag";
    private static String ignitionReportTag = "IgnitionReportTag";
    private static String inactiveTag = "InactiveTag";
    private static String invoiceTag = "invoice";
    private static String lineChart = "lineChart";
    private static String liveTrackingTag = "LiveTrackingTag";
    private static String maintenanceDetailTag = "maintenanceDetailTag";
    private static String objectStatusTag = "ObjectStatusTag";
    private static String parkingTag = "parkingTag";
    private static String partialType = "partial";
    private static String playbackDateRange = "playbackDateRange";
    private static String poiTag = "PoiTag";
    private static String positionTag = "position";
    /**
     * Private, but setPrivacyPolicyUrl can replace it; the replacement lives only in this static
     * field, so a new process starts again from this initial value.
     */
    private static String privacyPolicyUrl = "http://fleet.example/privacy_policy.html";
    private static String ragScoreTag = "RagScoreTag";
    private static String reminderStatusTag = "ReminderStatusTag";
    private static String rentOverviewTag = "rentOverviewTag";
    private static String rentTag = "rentTag";
    private static String rfidTag = "RFIDTag";
    private static String smsEmailReportTag = "SmsEmailReportTag";
    private static String speedUnitFirstKey = "speedUnitFirst";
    private static String speedUnitKey = "speedUnit";
    private static String speedVsDistanceTag = "SpeedVsDistanceTag";
    private static String stoppageTag = "StoppageTag";
    private static String systemLogTag = "SystemLogTag";
    /**
     * tabPosition and tabPositionKey hold the same text, so getTabPosition and getTabPositionKey
     * return equal strings and either one names the same key.
     */
    private static String tabPosition = "tabPosition";
    private static String tabPositionKey = "tabPosition";
    private static String temperatureDetailData = "temperatureDetailData";
    private static String temperatureSummaryData = "temperatureSummaryData";
    private static String temperatureTag = "TemperatureTag";
    private static String tireEventReportTag = "TireEventReportTag";
    private static String tireStatusReportTag = "TireStatusReportTag";
    public static String toDateKey = "to";
    private static int totalCountValue = 0;
    private static String travelTag = "TravelTag";
    private static String tripTag = "TripTag";

    /**
     * typeOne to typeEleven equal the numbers in their names, 1 to 11, and each has only a getter
     * here, so they keep those values for the life of the process.
     */
    private static int typeEight = 8;
    private static int typeEleven = 11;
    private static int typeFive = 5;
    private static int typeFour = 4;
    private static int typeNine = 9;
    private static int typeOne = 1;
    private static int typeSeven = 7;
    private static int typeSix = 6;
    private static int typeTen = 10;
    private static int typeThree = 3;
    private static int typeTwo = 2;
    public static String vehicleIdKey = "vehicleId";
    public static String vehicleNoKey = "vehicleNo";
    private static String vehicleTypeKey = "vehicleType";
    private static String vehicleUtilizationTag = "vehicleUtilizationTag";
    private static String vorStatusType = "vorStatusType";
    /**
     * Returned by getZeroCount; it has no setter, so it stays 0.
     */
    private static int zeroCount = 0;

    private ReportKeys() {
    }

    /**
     * Like every getter below, this reads its static field at call time, so a value changed
     * through a setter or a public field is what the next call returns.
     */
    public final String getAcMisusedReportTag() {
        return acMisusedReportTag;
    }

    public final String getReminderStatusTag() {
        return reminderStatusTag;
    }

    public final String getAcReportTag() {
        return acReportTag;
    }

    public final String getAdasReportTag() {
        return adasReportTag;
    }

    public final String getAddAlertTag() {
        return addAlertTag;
    }

    public final String getAddObjectTag() {
        return addObjectTag;
    }

    public final String getAddPoiTag() {
        return addPoiTag;
    }

    public final String getAddScheduleCommandTag() {
        return addScheduleCommandTag;
    }

    public final String getAlertTag() {
        return alertTag;
    }

    public final String getAlternatorVoltageReportTag() {
        return alternatorVoltageReportTag;
    }

    public final String getAnalogDataReportTag() {
        return analogDataReportTag;
    }

    /**
     * Nothing in this class assigns totalCountValue, and it is private, so this returns 0, the
     * same value as getZeroCount.
     */
    public final int getTotalCount() {
        return totalCountValue;
    }

    // Has no effect; the value is not stored.
    public final void setTotalCount(int count) {
    }

    public final int getZeroCount() {
        return zeroCount;
    }

    public final String getBarChart() {
        return barChart;
    }

    public final String getCreditReportTag() {
        return creditReportTag;
    }

    public final String getDashboardTag() {
        return dashboardTag;
    }

    public final String getDatePosition() {
        return datePosition;
    }

    public final String getDebitReportTag() {
        return debitReportTag;
    }

    public final int getDefaultType() {
        return defaultType;
    }

    public final String getDigitalPortTag() {
        return digitalPortTag;
    }

    public final String getDownloadAttachmentAction() {
        return downloadAttachmentAction;
    }

    public final String getDownloadStatus() {
        return downloadStatus;
    }

    public final String getDriverAlertReportTag() {
        return driverAlertReportTag;
    }

    public final String getEngineTemperatureData() {
        return engineTemperatureData;
    }

    public final String getEngineTemperatureDetailData() {
        return engineTemperatureDetailData;
    }

    public final String getEngineTemperatureReportTag() {
        return engineTemperatureReportTag;
    }

    public final String getEventWiseFuelUsage() {
        return eventWiseFuelUsage;
    }

    public final String getEventWiseFuelUsageReportTag() {
        return eventWiseFuelUsageReportTag;
    }

    public final String getFromDateKey() {
        return fromDateKey;
    }

    public final String getFuelEventReportTag() {
        return fuelEventReportTag;
    }

    public final String getFuelStatusTag() {
        return fuelStatusTag;
    }

    public final String getFuelType() {
        return fuelType;
    }

    public final String getFuelUsageTag() {
        return fuelUsageTag;
    }

    public final String getFullType() {
        return fullType;
    }

    public final String getGeoFenceTag() {
        return geoFenceTag;
    }

    public final String getGeofenceReportTag() {
        return geofenceReportTag;
    }

    public final String getIdleTag() {
        return idleTag;
    }

    public final String getIgnitionReportTag() {
        return ignitionReportTag;
    }

    public final String getInactiveTag() {
        return inactiveTag;
    }

    public final String getInvoiceTag() {
        return invoiceTag;
    }

    public final String getLineChart() {
        return lineChart;
    }

    public final String getLiveTrackingTag() {
        return liveTrackingTag;
    }

    public final String getMaintenanceDetailTag() {
        return maintenanceDetailTag;
    }

    public final String getObjectStatusTag() {
        return objectStatusTag;
    }

    public final String getParkingTag() {
        return parkingTag;
    }

    public final String getPartialType() {
        return partialType;
    }

    public final String getPlaybackDateRange() {
        return playbackDateRange;
    }

    public final String getPoiTag() {
        return poiTag;
    }

    public final String getPositionTag() {
        return positionTag;
    }

    public final String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public final void setPrivacyPolicyUrl(String str) {
        // A null argument throws before the assignment, so getPrivacyPolicyUrl never returns null;
        // a non-null value is returned by every later getPrivacyPolicyUrl call in the process.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        privacyPolicyUrl = str;
    }

    public final String getRagScoreTag() {
        return ragScoreTag;
    }

    public final String getRentOverviewTag() {
        return rentOverviewTag;
    }

    public final String getRentTag() {
        return rentTag;
    }

    public final String getRfidTag() {
        return rfidTag;
    }

    public final String getSmsEmailReportTag() {
        return smsEmailReportTag;
    }

    public final String getSpeedUnitFirstKey() {
        return speedUnitFirstKey;
    }

    public final String getSpeedUnitKey() {
        return speedUnitKey;
    }

    public final String getSpeedVsDistanceTag() {
        return speedVsDistanceTag;
    }

    public final String getStoppageTag() {
        return stoppageTag;
    }

    public final String getSystemLogTag() {
        return systemLogTag;
    }

    public final String getTabPosition() {
        return tabPosition;
    }

    public final String getTabPositionKey() {
        return tabPositionKey;
    }

    // dashnav: the dashboard stores the fleet total here on every status tap (nothing reads it yet).
    private static int unusedType;

    /**
     * Each call overwrites the previous value; the field is static, so there is one value for the
     * whole process rather than one per caller.
     */
    public final void setUnusedType(int value) {
        unusedType = value;
    }

    public final String getTemperatureDetailData() {
        return temperatureDetailData;
    }

    public final String getTemperatureSummaryData() {
        return temperatureSummaryData;
    }

    public final String getTemperatureTag() {
        return temperatureTag;
    }

    public final String getTireEventReportTag() {
        return tireEventReportTag;
    }

    public final String getTireStatusReportTag() {
        return tireStatusReportTag;
    }

    public final String getToDateKey() {
        return toDateKey;
    }

    public final String getTravelTag() {
        return travelTag;
    }

    public final String getTripTag() {
        return tripTag;
    }

    public final int getTypeEight() {
        return typeEight;
    }

    public final int getTypeEleven() {
        return typeEleven;
    }

    public final int getTypeFive() {
        return typeFive;
    }

    public final int getTypeFour() {
        return typeFour;
    }

    public final int getTypeNine() {
        return typeNine;
    }

    public final int getTypeOne() {
        return typeOne;
    }

    public final int getTypeSeven() {
        return typeSeven;
    }

    public final int getTypeSix() {
        return typeSix;
    }

    public final int getTypeTen() {
        return typeTen;
    }

    public final int getTypeThree() {
        return typeThree;
    }

    public final int getTypeTwo() {
        return typeTwo;
    }

    public final String getVehicleIdKey() {
        return vehicleIdKey;
    }

    public final String getVehicleNoKey() {
        return vehicleNoKey;
    }

    public final String getVehicleTypeKey() {
        return vehicleTypeKey;
    }

    public final String getVehicleUtilizationTag() {
        return vehicleUtilizationTag;
    }

    public final String getVorStatusType() {
        return vorStatusType;
    }

    /**
     * Each constant carries a lowercase string from getValue, while name() gives the uppercase
     * constant name, so MDVR.getValue() is "mdvr" but MDVR.name() is "MDVR"; comparisons against
     * lowercase strings must use getValue.
     */
    public enum VideoDeviceType {
        DASHCAM("dashcam"),
        MDVR("mdvr");

        /**
         * Assigned only in the constructor; nothing in the enum changes it afterwards, so getValue
         * always returns the string the constant was declared with.
         */
        private String value;

        VideoDeviceType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
