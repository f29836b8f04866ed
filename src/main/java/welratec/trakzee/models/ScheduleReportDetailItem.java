/*
 * Mutable model of one scheduled report, read from and written to JSON by Gson under the
 * @SerializedName keys. Every field carries @Expose, so the whole object is included even when
 * Gson is set to skip fields without that annotation. Each property has a getter and a setter.
 * String setters reject null while int setters take any value, so callers can build or edit an
 * item field by field before serializing it.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Has no explicit constructor; the implicit no-arg one runs the field initializers, so Gson and
 * direct callers both start from the defaults below.
 */
public final class ScheduleReportDetailItem implements Serializable {

    /**
     * Int fields have no initializer and read 0 until the JSON or a setter assigns them.
     */
    @Expose
    @SerializedName("schedule_id")
    private int scheduleId;

    @Expose
    @SerializedName("personal_report_id")
    private int personalReportId;

    @Expose
    @SerializedName("report_type")
    private int reportType;

    @Expose
    @SerializedName("port")
    private int port;

    @Expose
    @SerializedName("relativeType")
    private int relativeType;

    /**
     * String fields start empty, so getters return "" rather than null when the JSON omits the
     * key.
     */
    @Expose
    @SerializedName("email")
    private String email = "";

    @Expose
    @SerializedName("report_name")
    private String reportName = "";

    @Expose
    @SerializedName("company")
    private String company = "";

    @Expose
    @SerializedName("vehicle")
    private String vehicle = "";

    @Expose
    @SerializedName("branch")
    private String branch = "";

    @Expose
    @SerializedName("message")
    private String message = "";

    @Expose
    @SerializedName("repeat_time")
    private String repeatTime = "";

    @Expose
    @SerializedName("format")
    private String format = "";

    @Expose
    @SerializedName("subject")
    private String subject = "";

    @Expose
    @SerializedName("action_type")
    private String actionType = "";

    @Expose
    @SerializedName("date")
    private String date = "";

    /**
     * scheduleType, screenId and weekMonthStatus are plain ints too, each 0 when absent.
     */
    @Expose
    @SerializedName("schedule_type")
    private int scheduleType;

    @Expose
    @SerializedName("screen_id")
    private int screenId;

    @Expose
    @SerializedName("week_month_status")
    private int weekMonthStatus;

    /**
     * The only non-empty default: generationTime reads "00:00" when no generation_time key is
     * supplied.
     */
    @Expose
    @SerializedName("generation_time")
    private String generationTime = "00:00";

    @Expose
    @SerializedName("repeat_task")
    private String repeatTask = "";

    /**
     * hostAddress, userName and password are exposed like every other field, so they are written
     * out with each serialized instance and read back through their getters.
     */
    @Expose
    @SerializedName("host_address")
    private String hostAddress = "";

    @Expose
    @SerializedName("user_name")
    private String userName = "";

    @Expose
    @SerializedName("password")
    private String password = "";


    /**
     * Getters return the stored values as they are, with no checks or conversion.
     */
    public final String getActionType() {
        return actionType;
    }

    public final String getBranch() {
        return branch;
    }

    public final String getCompany() {
        return company;
    }

    public final String getDate() {
        return date;
    }

    public final String getEmail() {
        return email;
    }

    public final String getFormat() {
        return format;
    }

    public final String getGenerationTime() {
        return generationTime;
    }

    public final String getHostAddress() {
        return hostAddress;
    }

    public final String getMessage() {
        return message;
    }

    public final String getPassword() {
        return password;
    }

    public final int getPersonalReportId() {
        return personalReportId;
    }

    public final int getPort() {
        return port;
    }

    public final int getRelativeType() {
        return relativeType;
    }

    public final String getRepeatTask() {
        return repeatTask;
    }

    public final String getRepeatTime() {
        return repeatTime;
    }

    public final String getReportName() {
        return reportName;
    }

    public final int getReportType() {
        return reportType;
    }

    public final int getScheduleId() {
        return scheduleId;
    }

    public final int getScheduleType() {
        return scheduleType;
    }

    public final int getScreenId() {
        return screenId;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getVehicle() {
        return vehicle;
    }

    public final int getWeekMonthStatus() {
        return weekMonthStatus;
    }

    /**
     * Each string setter throws at once when passed null. The check comes before the assignment,
     * so a rejected call leaves the old value in place.
     */
    public final void setActionType(String actionType) {
        Intrinsics.checkParameterIsNotNull(actionType, "<set-?>");
        this.actionType = actionType;
    }

    public final void setBranch(String branch) {
        Intrinsics.checkParameterIsNotNull(branch, "<set-?>");
        this.branch = branch;
    }

    public final void setCompany(String company) {
        Intrinsics.checkParameterIsNotNull(company, "<set-?>");
        this.company = company;
    }

    public final void setDate(String date) {
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        this.date = date;
    }

    public final void setEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "<set-?>");
        this.email = email;
    }

    public final void setFormat(String format) {
        Intrinsics.checkParameterIsNotNull(format, "<set-?>");
        this.format = format;
    }

    /**
     * Accepts any non-null text; nothing here checks that it keeps the "00:00" shape of the
     * default.
     */
    public final void setGenerationTime(String generationTime) {
        Intrinsics.checkParameterIsNotNull(generationTime, "<set-?>");
        this.generationTime = generationTime;
    }

    public final void setHostAddress(String hostAddress) {
        Intrinsics.checkParameterIsNotNull(hostAddress, "<set-?>");
        this.hostAddress = hostAddress;
    }

    public final void setMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "<set-?>");
        this.message = message;
    }

    public final void setPassword(String password) {
        Intrinsics.checkParameterIsNotNull(password, "<set-?>");
        this.password = password;
    }

    /**
     * Int setters have no range check; any value, negatives included, is stored as given.
     */
    public final void setPersonalReportId(int personalReportId) {
        this.personalReportId = personalReportId;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setRelativeType(int relativeType) {
        this.relativeType = relativeType;
    }

    public final void setRepeatTask(String repeatTask) {
        Intrinsics.checkParameterIsNotNull(repeatTask, "<set-?>");
        this.repeatTask = repeatTask;
    }

    public final void setRepeatTime(String repeatTime) {
        Intrinsics.checkParameterIsNotNull(repeatTime, "<set-?>");
        this.repeatTime = repeatTime;
    }

    public final void setReportName(String reportName) {
        Intrinsics.checkParameterIsNotNull(reportName, "<set-?>");
        this.reportName = reportName;
    }

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public final void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public final void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public final void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public final void setSubject(String subject) {
        Intrinsics.checkParameterIsNotNull(subject, "<set-?>");
        this.subject = subject;
    }

    public final void setUserName(String userName) {
        Intrinsics.checkParameterIsNotNull(userName, "<set-?>");
        this.userName = userName;
    }

    public final void setVehicle(String vehicle) {
        Intrinsics.checkParameterIsNotNull(vehicle, "<set-?>");
        this.vehicle = vehicle;
    }

    public final void setWeekMonthStatus(int weekMonthStatus) {
        this.weekMonthStatus = weekMonthStatus;
    }

}
