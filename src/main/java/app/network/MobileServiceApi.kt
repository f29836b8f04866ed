/*
 * Declares the Retrofit service for the fleet server, where each method maps one endpoint path to
 * a request shape and a reply type, and Retrofit builds the implementation when a Retrofit
 * instance creates this interface. Most methods send form-encoded fields. Some send a caller-built
 * JsonObject body, one sends multipart parts, and two issue a GET to a URL given at call time. Rx
 * methods return cold Observable or Single streams, so no request leaves until subscription and
 * each new subscription sends it again; Call methods wait for execute or enqueue, and suspend
 * methods run inside a coroutine. The companion object forwards a few calls to either the shared
 * service from ApiClient.api() or a service built for an explicit base URL.
 */
package app.network

import android.content.Context
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import app.report.utilization.VehicleUtilizationDetail
import app.report.utilization.VehicleUtilizationSummary
import welratec.trakzee.models.ADASDetailModel
import welratec.trakzee.models.ADASSummaryModel
import welratec.trakzee.models.AcDetailItem
import welratec.trakzee.models.AcMisusedDetailItem
import welratec.trakzee.models.AcMisusedSummaryItem
import welratec.trakzee.models.AcSummaryItem
import welratec.trakzee.models.AdasEventFilterModel
import welratec.trakzee.models.AddAlertOverViewItem
import welratec.trakzee.models.AddAlertSaveBean
import welratec.trakzee.models.AddAlertTypeBean
import welratec.trakzee.models.AlertGeofenceBean
import welratec.trakzee.models.AlertPOIBean
import welratec.trakzee.models.AlertSummaryItem
import welratec.trakzee.models.AlertTypeBean
import welratec.trakzee.models.AlternateVoltageDetailModel
import welratec.trakzee.models.AlternatorVoltageSummaryModel
import welratec.trakzee.models.AnalogDataDetailItem
import welratec.trakzee.models.AnalogDataSummaryItem
import welratec.trakzee.models.AnnouncementItem
import welratec.trakzee.models.BranchItem
import welratec.trakzee.models.CreditItem
import welratec.trakzee.models.DashboardDetailItem
import welratec.trakzee.models.DebitDetailItem
import welratec.trakzee.models.DebitSummaryItem
import welratec.trakzee.models.DigitalPortDetailItem
import welratec.trakzee.models.DigitalPortSummaryItem
import welratec.trakzee.models.DriverAlertDetailModel
import welratec.trakzee.models.DriverAlertSummaryModel
import welratec.trakzee.models.DriverItem
import welratec.trakzee.models.EcoDrivingSummaryItem
import welratec.trakzee.models.EngineTemperatureDetailModel
import welratec.trakzee.models.EngineTempretureSummaryModel
import welratec.trakzee.models.EventWiseFuelUsageDetailModel
import welratec.trakzee.models.EventWiseFuelUsageSummaryModel
import welratec.trakzee.models.FuelConsumptionItem
import welratec.trakzee.models.FuelEventDetailItem
import welratec.trakzee.models.FuelFillDrainSummaryItem
import welratec.trakzee.models.FuelStatusItem
import welratec.trakzee.models.FuelUsageDetailItem
import welratec.trakzee.models.FuelUsageSummaryItem
import welratec.trakzee.models.GeofenceDataBean
import welratec.trakzee.models.GeofenceReportDetailItem
import welratec.trakzee.models.IgnitionDetailItem
import welratec.trakzee.models.IgnitionSummaryItem
import welratec.trakzee.models.InactiveDetailItem
import welratec.trakzee.models.MaintenanceDetailItem
import welratec.trakzee.models.MasterTemperatureDetailItem
import welratec.trakzee.models.MasterTemperatureSummaryItem
import welratec.trakzee.models.NotificationSoundBean
import welratec.trakzee.models.POIDataBean
import welratec.trakzee.models.POIItem
import welratec.trakzee.models.PoiFindNearByItem
import welratec.trakzee.models.RFIDDataItem
import welratec.trakzee.models.RagScoreItem
import welratec.trakzee.models.ReminderStatusItem
import welratec.trakzee.models.SMSEmailDetailModel
import welratec.trakzee.models.SMSEmailSummayModel
import welratec.trakzee.models.ScheduleCommandEditData
import welratec.trakzee.models.ScheduleCommandHistoryItem
import welratec.trakzee.models.SpeedVsDistanceItem
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.StatusCommandBean
import welratec.trakzee.models.StopSummaryItem
import welratec.trakzee.models.StoppageDetailItem
import welratec.trakzee.models.TPMSModel
import welratec.trakzee.models.TireBrandFilterItem
import welratec.trakzee.models.TireEventDetailItem
import welratec.trakzee.models.TireEventSummaryItem
import welratec.trakzee.models.TireStatusItem
import welratec.trakzee.models.TravelAndStopSummaryItem
import welratec.trakzee.models.TripClasiificationDetailItem
import welratec.trakzee.models.TripListItem
import welratec.trakzee.models.TripSummaryItem
import welratec.trakzee.extra.PreferencesManager
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Url
import app.report.utilization.RentDetailItem
import app.report.utilization.RentStatusItem
import app.report.utilization.RentSummaryItem
import welratec.trakzee.main.expense.model.ExpenseItem
import welratec.trakzee.models.ChannelStatusXML
import welratec.trakzee.models.CompanyDataItem
import welratec.trakzee.models.DashboardModel
import welratec.trakzee.models.DefaultItem
import welratec.trakzee.models.DeviceCommandModel
import welratec.trakzee.models.DeviceTypeItem
import welratec.trakzee.models.ExpenseOverViewItem
import welratec.trakzee.models.FilterItems
import welratec.trakzee.models.FindNearByAddress
import welratec.trakzee.models.FindNearByVehicle
import welratec.trakzee.models.GeofenceSummaryReportItem
import welratec.trakzee.models.HistoryBean
import welratec.trakzee.models.IdleDetailItem
import welratec.trakzee.models.IdleSummaryItem
import welratec.trakzee.models.InactiveSummaryItem
import welratec.trakzee.models.LiveTrackingItems
import welratec.trakzee.models.LoginBean
import welratec.trakzee.models.MasterTemperatureDetailSummaryItem
import welratec.trakzee.models.NameValueModel
import welratec.trakzee.models.POIDetailItem
import welratec.trakzee.models.POISummaryItem
import welratec.trakzee.models.POITypeBean
import welratec.trakzee.models.ParkingObjectBean
import welratec.trakzee.models.PathDataModel
import welratec.trakzee.models.RenameLabelModel
import welratec.trakzee.models.ScheduleCommandRawData
import welratec.trakzee.models.SignUpItem
import welratec.trakzee.models.UserBean
import welratec.trakzee.models.VehicleItem
import welratec.trakzee.models.VehicleItems
import welratec.trakzee.models.VehicleRentItem
import welratec.trakzee.models.VehicleTireAllocationTireSummaryModel
import welratec.trakzee.models.VehicleTodayActivityItem
import welratec.trakzee.models.VorGenerateInvoiceItem
import welratec.trakzee.models.VorVehiclePositionItem

/**
 * The fleet server's endpoints, as the screens call them. Every call is a form POST to a path of
 * the same name under `PreferencesManager.getBaseUrl()` (a few take a JSON body built with
 * [RequestParams]) and replies with the [ApiResponse] envelope.
 */
interface MobileServiceApi {

    @FormUrlEncoded
    @POST("addPoiData")
    fun addPoiData(
        @Field("company_id") companyId: Any?,
        @Field("poi_type_id") poiTypeId: Any?,
        @Field("place_name") placeName: Any?,
        @Field("description") description: Any?,
        @Field("lat") lat: Any?,
        @Field("lng") lng: Any?,
        @Field("radius") radius: String?,
        @Field("layout_id") layoutId: Any?,
        @Field("poi_number") poiNumber: Any?,
        @Field("workflow_name") workflowName: Any?,
        @Field("action_perform") actionPerform: Any?
    ): Single<ApiResponse<Any?>>

    /**
     * Because userId and changedBy are Int, user_id and changed_by are always present in the form,
     * while every nullable field may be dropped. Both passwords travel as ordinary form fields.
     * The payload is typed Any, so callers can only rely on the envelope itself.
     */
    @FormUrlEncoded
    @POST("changePassword")
    fun changePassword(
        @Field("user_id") userId: Int,
        @Field("user_name") userName: Any?,
        @Field("old_password") oldPassword: String?,
        @Field("new_password") newPassword: String?,
        @Field("changed_by") changedBy: Int,
        @Field("screen_id") screenId: String?,
        @Field("workflow_name") workflowName: String?,
        @Field("action_perform") actionPerform: String?,
        @Field("sub_action") subAction: String?
    ): Observable<ApiResponse<Any>>

    /**
     * Deletes by poi_id and poi_number, with the action string sent as given. The reply is a
     * Single, so it yields one envelope or one error and then ends.
     */
    @FormUrlEncoded
    @POST("deletePoiData")
    fun deletePoiData(
        @Field("action") action: String?,
        @Field("poi_id") poiId: Any?,
        @Field("poi_number") poiNumber: Any?
    ): Single<ApiResponse<Any?>>

    /**
     * Detail rows for one vehicle between from_date and to_date. The dates are plain strings whose
     * format the caller must produce. A null search_text or status simply omits that field.
     */
    @FormUrlEncoded
    @POST("getAcDetail")
    fun getAcDetail(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("search_text") searchText: Any?
    ): Observable<ApiResponse<ArrayList<AcDetailItem>>>

    /**
     * The Kotlin parameter TimeZone fills the time_zone field. It is the last positional argument,
     * so callers must keep the order.
     */
    @FormUrlEncoded
    @POST("getAcMisusedDetail")
    fun getAcMisusedDetail(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("time_zone") TimeZone: Any?
    ): Observable<ApiResponse<ArrayList<AcMisusedDetailItem>>>

    /**
     * Also reached through the companion wrapper, which sends it on the live service. The user is
     * identified by both user_id and user_name.
     */
    @FormUrlEncoded
    @POST("getAcMisusedSummary")
    fun getAcMisusedSummary(
        @Field("user_id") userId: Int,
        @Field("company_id") companyId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("user_name") userName: Any?
    ): Observable<ApiResponse<ArrayList<AcMisusedSummaryItem>>>

    /**
     * Same field set as getAcDetail but with time_zone in place of search_text and without a port
     * or detail key, returning summary rows.
     */
    @FormUrlEncoded
    @POST("getAcSummary")
    fun getAcSummary(
        @Field("user_id") userId: Int,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("time_zone") timeZone: Any?
    ): Observable<ApiResponse<ArrayList<AcSummaryItem>>>

    /**
     * Looks up detail for one summary row by summary_id. The reply is a single ADASDetailModel
     * rather than a list.
     */
    @FormUrlEncoded
    @POST("getAdasEventDetail")
    fun getAdasEventDetail(
        @Field("summary_id") summaryId: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ADASDetailModel>>

    /**
     * Returns the filter choices for the ADAS summary. The user id is an Int, so it is never
     * omitted.
     */
    @FormUrlEncoded
    @POST("getADASEventFilterData")
    fun getADASEventFilterData(
        @Field("user_id") userId: Int
    ): Observable<ApiResponse<ArrayList<AdasEventFilterModel>>>

    /**
     * offset is an Int, so it is always sent, 0 included, while the id lists (company, branch,
     * group, driver) are Any? and vanish when null. The reply is one ADASSummaryModel object, not
     * a list.
     */
    @FormUrlEncoded
    @POST("getADASEventSummary")
    fun getADASEventSummary(
        @Field("user_id") userId: Int,
        @Field("company_ids") companyIds: Any?,
        @Field("branch_ids") branchIds: Any?,
        @Field("group_ids") groupIds: Any?,
        @Field("driver_ids") driverIds: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("screen_id") screenId: String?,
        @Field("action_perform") actionPerform: String?,
        @Field("token") token: Any?,
        @Field("offset") offset: Int
    ): Observable<ApiResponse<ADASSummaryModel>>

    /**
     * Unlike the Int offsets of other paged calls, offset here is String?, so passing null omits
     * it altogether instead of sending 0.
     */
    @FormUrlEncoded
    @POST("getAddAlertList")
    fun getAddAlertList(
        @Field("user_id") userId: Int,
        @Field("alert_type_ids") alertTypeIds: Any?,
        @Field("status") status: Any?,
        @Field("screen_id") screenId: String?,
        @Field("workflow_name") workflowName: String?,
        @Field("user_name") userName: Any?,
        @Field("offset") offset: String?
    ): Observable<ApiResponse<ArrayList<AddAlertOverViewItem>>>

    /**
     * The payload type is a nullable list, so a successful envelope may still carry no list and
     * callers must check for null before iterating.
     */
    @FormUrlEncoded
    @POST("getAlertCategory")
    fun getAlertCategory(
        @Field("user_id") userId: Int,
        @Field("filter") filter: Any?,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<ArrayList<AddAlertTypeBean>?>>

    /**
     * Loads one saved alert by alert_id. Its AddAlertSaveBean is the same model family the
     * add-alert screens post back.
     */
    @FormUrlEncoded
    @POST("getAlertDetail")
    fun getAlertDetail(
        @Field("user_id") userId: Int,
        @Field("alert_id") alertId: Any?
    ): Observable<ApiResponse<AddAlertSaveBean>>

    /**
     * Keyed only by company_id. It returns the same AlertTypeBean list type as getAlertTypes, but
     * from a different path.
     */
    @FormUrlEncoded
    @POST("getAlertFilterData")
    fun getAlertFilterData(
        @Field("company_id") companyId: Any?
    ): Observable<ApiResponse<ArrayList<AlertTypeBean>>>

    /**
     * user_id is the last field here and typed Any?, so a null user id drops the key.
     */
    @FormUrlEncoded
    @POST("getAlertSummary")
    fun getAlertSummary(
        @Field("company_id") companyId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("status") status: Any?,
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<AlertSummaryItem>>>

    /**
     * The per-user variant of the alert-type list, taking an Int id that is always sent.
     */
    @FormUrlEncoded
    @POST("getAlertTypes")
    fun getAlertTypes(
        @Field("user_id") userId: Int
    ): Observable<ApiResponse<ArrayList<AlertTypeBean>>>

    /**
     * vehicle_id is String? here rather than Any?, so callers must convert numeric ids first. The
     * reply is one AlternateVoltageDetailModel holding the detail.
     */
    @FormUrlEncoded
    @POST("getAlternateVoltageDetail")
    fun getAlternateVoltageDetail(
        @Field("token") token: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: String?,
        @Field("redirect_screen_id") redirectScreenId: Any?,
        @Field("status_filter") statusFilter: Any?,
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<AlternateVoltageDetailModel>>

    /**
     * The summary counterpart of the voltage detail call, returning one row per entry in the list.
     */
    @FormUrlEncoded
    @POST("getAlternateVoltageSummary")
    fun getAlternateVoltageSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<AlternatorVoltageSummaryModel>>>

    /**
     * port_id selects which analog input the rows describe. A null port_id omits the field.
     */
    @FormUrlEncoded
    @POST("getAnalogDataDetail")
    fun getAnalogDataDetail(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("port_id") portId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<AnalogDataDetailItem>>>

    /**
     * Analog summary rows. It has the same field set as the other summary calls that carry
     * project_id.
     */
    @FormUrlEncoded
    @POST("getAnalogDataSummary")
    fun getAnalogDataSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<AnalogDataSummaryItem>>>

    /**
     * Sends the JsonObject as the whole request body through the registered converter, with no
     * form encoding. The keys inside are whatever the caller puts there.
     */
    @POST("getAnnouncements")
    fun getAnnouncements(@Body body: JsonObject): Observable<ApiResponse<ArrayList<AnnouncementItem>>>

    /**
     * Needs an Int user id and a String? company id. getBranchList below returns the same
     * BranchItem list from another path with looser parameter types.
     */
    @FormUrlEncoded
    @POST("getBranch")
    fun getBranch(
        @Field("user_id") userId: Int,
        @Field("company_id") companyId: String?
    ): Observable<ApiResponse<ArrayList<BranchItem>>>

    /**
     * Same reply type as getBranch, but both ids are Any?, so either may be omitted by passing
     * null.
     */
    @FormUrlEncoded
    @POST("getBranchList")
    fun getBranchList(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?
    ): Observable<ApiResponse<ArrayList<BranchItem>>>

    /**
     * imei_no is a Long and is always sent as its decimal digits. location is a caller-formatted
     * string.
     */
    @FormUrlEncoded
    @POST("getClassifyTripData")
    fun getClassifyTripData(
        @Field("imei_no") imeiNo: Long,
        @Field("trip_id") tripId: Any?,
        @Field("location") location: String?,
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<TripClasiificationDetailItem>>

    /**
     * The payload is a raw JsonObject, so callers read its keys by name and get no model checking.
     */
    @FormUrlEncoded
    @POST("getClassifyTripStatus")
    fun getClassifyTripStatus(
        @Field("imei_no") imeiNo: Long,
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Returns a Single rather than an Observable, so it emits one StatusCommandBean envelope or
     * one error.
     */
    @FormUrlEncoded
    @POST("getCommandStatus")
    fun getCommandStatus(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Any?
    ): Single<ApiResponse<StatusCommandBean>>

    /**
     * Takes no user_id field. data_base, spp_value and the rest are all optional and dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("getCredit")
    fun getCredit(
        @Field("data_base") dataBase: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("spp_value") sppValue: Any?,
        @Field("vehicle_id") vehicleId: Any?
    ): Observable<ApiResponse<ArrayList<CreditItem>>>

    /**
     * Shares its Kotlin name with the two-argument overload below. Kotlin picks this one for six
     * arguments and posts to getDashboardDetail, while the two-argument one posts to
     * getDashboardData. is_refresh is a Boolean and is sent as "true" or "false".
     */
    @FormUrlEncoded
    @POST("getDashboardDetail")
    fun getDashboardData(
        @Field("user_name") userName: Any?,
        @Field("status") status: Any?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("is_refresh") isRefresh: Boolean,
        @Field("last_action") lastAction: Any?,
        @Field("session_id") sessionId: Any?
    ): Observable<ApiResponse<ArrayList<DashboardDetailItem>>>

    /**
     * Debit rows scoped by application_id and a date range.
     */
    @FormUrlEncoded
    @POST("getDebitDetail")
    fun getDebitDetail(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("application_id") applicationId: Any?
    ): Observable<ApiResponse<ArrayList<DebitDetailItem>>>

    /**
     * port_no picks the digital input. The dates come after the port here, unlike most calls.
     */
    @FormUrlEncoded
    @POST("getDigitalPortDetail")
    fun getDigitalPortDetail(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("port_no") portNo: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<DigitalPortDetailItem>>>

    /**
     * Digital-port summary rows with a time_zone field, sent when non-null.
     */
    @FormUrlEncoded
    @POST("getDigitalPortSummary")
    fun getDigitalPortSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("time_zone") timeZone: Any?
    ): Observable<ApiResponse<ArrayList<DigitalPortSummaryItem>>>

    /**
     * Has no user_id field. The scope comes from vehicle_ids, driver_id, company_id and
     * alarm_category_id.
     */
    @FormUrlEncoded
    @POST("getDriverAlertDetail")
    fun getDriverAlertDetail(
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("driver_id") driverId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("alarm_category_id") alarmCategoryId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("status") status: Any?,
        @Field("time_zone") timeZone: Any?
    ): Observable<ApiResponse<ArrayList<DriverAlertDetailModel>>>

    /**
     * Driver-alert summary rows, using the common user, date, vehicle, status and project field
     * set.
     */
    @FormUrlEncoded
    @POST("getDriverAlertSummary")
    fun getDriverAlertSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<DriverAlertSummaryModel>>>

    /**
     * The reply is a single DriverItem rather than a list. Both ids are String?.
     */
    @FormUrlEncoded
    @POST("getDriverData")
    fun getDriverData(
        @Field("company_id") companyId: String?,
        @Field("branch_id") branchId: String?
    ): Observable<ApiResponse<DriverItem>>

    /**
     * Identifies the caller by user_name and account_id rather than user_id. The reply is one
     * EcoDrivingSummaryItem object. The companion wrapper sends it on the live service.
     */
    @FormUrlEncoded
    @POST("getEcoDrivingSummary")
    fun getEcoDrivingSummary(
        @Field("user_name") userName: Any?,
        @Field("account_id") accountId: Any?,
        @Field("company_ids") companyIds: Any?,
        @Field("branch_ids") branchIds: Any?,
        @Field("driver_ids") driverIds: Any?,
        @Field("rating_filter") ratingFilter: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("language_id") languageId: Any?
    ): Observable<ApiResponse<EcoDrivingSummaryItem>>

    /**
     * vehicle_id is String?, and language_code sits beside redirect_screen_id. The reply is one
     * detail model, not a list.
     */
    @FormUrlEncoded
    @POST("getEngineTemperaturesDetail")
    fun getEngineTemperaturesDetail(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: String?,
        @Field("redirect_screen_id") redirectScreenId: Any?,
        @Field("status") status: Any?,
        @Field("language_code") languageCode: Any?
    ): Observable<ApiResponse<EngineTemperatureDetailModel>>

    /**
     * Sends both status_id and status as separate fields. The companion wrapper forwards all seven
     * arguments in this order.
     */
    @FormUrlEncoded
    @POST("getEngineTemperaturesSummary")
    fun getEngineTemperaturesSummary(
        @Field("company_id") companyId: Any?,
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status_id") statusId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<EngineTempretureSummaryModel>>>

    /**
     * Event-wise fuel detail rows, with time_zone as the last field.
     */
    @FormUrlEncoded
    @POST("getEventWiseFuelUsageDetail")
    fun getEventWiseFuelUsageDetail(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("time_zone") timeZone: Any?
    ): Observable<ApiResponse<ArrayList<EventWiseFuelUsageDetailModel>>>

    /**
     * Event-wise fuel summary rows, using the project-scoped field set.
     */
    @FormUrlEncoded
    @POST("getEventWiseFuelUsageSummary")
    fun getEventWiseFuelUsageSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<EventWiseFuelUsageSummaryModel>>>

    /**
     * Uses start_date and end_date keys instead of from_date and to_date, so the server reads
     * different names for the same range.
     */
    @FormUrlEncoded
    @POST("getFuelEventDetailData")
    fun getFuelEventDetailData(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("start_date") startDate: String?,
        @Field("end_date") endDate: String?,
        @Field("status") status: Any?,
        @Field("language_id") languageId: Any?
    ): Observable<ApiResponse<ArrayList<FuelEventDetailItem>>>

    /**
     * The vehicle key is "vehicle", not vehicle_id, and the extra filter_by field narrows the rows
     * when non-null.
     */
    @FormUrlEncoded
    @POST("getFuelStatus")
    fun getFuelStatus(
        @Field("company_id") companyId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle") vehicle: Any?,
        @Field("filter_by") filterBy: Any?,
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<FuelStatusItem>>>

    /**
     * The companion wrapper calls this on a service built for an explicit base URL rather than the
     * live one.
     */
    @FormUrlEncoded
    @POST("getFuelUsageDetail")
    fun getFuelUsageDetail(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<FuelUsageDetailItem>>>

    /**
     * Fuel-usage summary rows, using the common project-scoped field set.
     */
    @FormUrlEncoded
    @POST("getFuelUsageSummary")
    fun getFuelUsageSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<FuelUsageSummaryItem>>>

    /**
     * user_type travels with the geofence and vehicle ids. Any null argument drops its key.
     */
    @FormUrlEncoded
    @POST("getGeofenceDetail")
    fun getGeofenceDetail(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("geofence_id") geofenceId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("user_type") userType: Any?
    ): Observable<ApiResponse<ArrayList<GeofenceReportDetailItem>>>

    /**
     * Sends both alert_type and alert_type_id. The reply feeds the alert editor's geofence
     * choices.
     */
    @FormUrlEncoded
    @POST("getGeofenceList")
    fun getGeofenceList(
        @Field("user_id") userId: Any?,
        @Field("alert_type") alertType: Any?,
        @Field("alert_type_id") alertTypeId: Any?
    ): Observable<ApiResponse<ArrayList<AlertGeofenceBean>>>

    /**
     * A plain per-user geofence list with an Int id.
     */
    @FormUrlEncoded
    @POST("getGeofences")
    fun getGeofences(
        @Field("user_id") userId: Int
    ): Observable<ApiResponse<ArrayList<GeofenceDataBean>>>

    /**
     * screen_id is an Int here, while most calls take String?. The payload is a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("getHelpVideo")
    fun getHelpVideo(
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int,
        @Field("screen_id") screenId: Int,
        @Field("language") language: Any?
    ): Observable<ApiResponse<JsonObject>>

    /**
     * time_zone is the second field. The companion wrapper passes its vehicleType argument in the
     * projectId position, so that value is sent as project_id.
     */
    @FormUrlEncoded
    @POST("getIgnitionDetail")
    fun getIgnitionDetail(
        @Field("user_id") userId: Any?,
        @Field("time_zone") timeZone: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<IgnitionDetailItem>>>

    /**
     * The companion wrapper sends this to the base URL currently stored in PreferencesManager.
     */
    @FormUrlEncoded
    @POST("getIgnitionSummaryData")
    fun getIgnitionSummaryData(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<IgnitionSummaryItem>>>

    /**
     * Inactive-detail rows for one vehicle over a range, with no project or time-zone field.
     */
    @FormUrlEncoded
    @POST("getInactiveDetailData")
    fun getInactiveDetailData(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<InactiveDetailItem>>>

    /**
     * JSON-body request, so the filter keys are set by the caller in the JsonObject.
     */
    @POST("getMaintenanceList")
    fun getMaintenanceList(@Body body: JsonObject): Observable<ApiResponse<ArrayList<MaintenanceDetailItem>>>

    /**
     * A per-user list of sound choices, keyed by user_id only.
     */
    @FormUrlEncoded
    @POST("getNotificationSounds")
    fun getNotificationSounds(
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<NotificationSoundBean>>>

    /**
     * Sends request_id and access_token and returns a raw JsonObject payload.
     */
    @FormUrlEncoded
    @POST("getPlaybackFileList")
    fun getPlaybackFileList(
        @Field("request_id") requestId: Any?,
        @Field("access_token") accessToken: Any?
    ): Observable<ApiResponse<JsonObject>>

    /**
     * JSON-body request whose reply reuses the PoiFindNearByItem model.
     */
    @POST("getPoiCategories")
    fun getPoiCategories(@Body body: JsonObject): Observable<ApiResponse<ArrayList<PoiFindNearByItem>>>

    /**
     * The payload is nullable, so an envelope may arrive with no POIDataBean for the given poi_id.
     */
    @FormUrlEncoded
    @POST("getPOIData")
    fun getPOIData(
        @Field("poi_id") poiId: Any?
    ): Observable<ApiResponse<POIDataBean?>>

    /**
     * Overloaded with the two-argument getPoiList below. The eight-argument form posts to
     * getPoiList with a String? offset, and the two-argument form posts to getAlertPoiList.
     */
    @FormUrlEncoded
    @POST("getPoiList")
    fun getPoiList(
        @Field("user_id") userId: Any?,
        @Field("poi_type_ids") poiTypeIds: Any?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("type_id") typeId: Any?,
        @Field("screen_id") screenId: String?,
        @Field("workflow_name") workflowName: String?,
        @Field("project_id") projectId: Any?,
        @Field("offset") offset: String?
    ): Observable<ApiResponse<ArrayList<POIItem>>>

    /**
     * Same Kotlin name as the paged list above. Calling with two arguments routes here and returns
     * AlertPOIBean rows.
     */
    @FormUrlEncoded
    @POST("getAlertPoiList")
    fun getPoiList(
        @Field("user_id") userId: Any?,
        @Field("poi_type_id") poiTypeId: Any?
    ): Observable<ApiResponse<ArrayList<AlertPOIBean>>>

    /**
     * Both options and token are optional. The payload list is nullable.
     */
    @FormUrlEncoded
    @POST("getRagScore")
    fun getRagScore(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("options") options: Any?,
        @Field("status") status: Any?,
        @Field("token") token: Any?
    ): Observable<ApiResponse<ArrayList<RagScoreItem>?>>

    /**
     * from_date and to_date are Any? here rather than String?, so any value is sent through
     * toString(). action_type picks the variant the server returns.
     */
    @FormUrlEncoded
    @POST("getReminderStatus")
    fun getReminderStatus(
        @Field("company_id") companyId: Any?,
        @Field("status_ids") statusIds: Any?,
        @Field("maintenance_ids") maintenanceIds: Any?,
        @Field("from_date") fromDate: Any?,
        @Field("to_date") toDate: Any?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("action_type") actionType: Any?,
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<ReminderStatusItem>>>

    /**
     * Posts to getDebitSummary despite the Kotlin name. A six-argument call lands here, while the
     * seven-argument getRentSummary overload further down posts to getRentSummary, so the argument
     * count decides the endpoint.
     */
    @FormUrlEncoded
    @POST("getDebitSummary")
    fun getRentSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("filter_status") filterStatus: Any?,
        @Field("browser_time_zone") browserTimeZone: Any?,
        @Field("vehicle_id") vehicleId: Any?
    ): Observable<ApiResponse<ArrayList<DebitSummaryItem>>>

    /**
     * RFID rows carrying a token field. It returns one item per record in the list.
     */
    @FormUrlEncoded
    @POST("getRfidDataReport")
    fun getRfidDataReport(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("token") token: Any?
    ): Observable<ApiResponse<ArrayList<RFIDDataItem>>>

    /**
     * Loads one scheduled command for editing, by schedule_command_id.
     */
    @FormUrlEncoded
    @POST("getScheduleCommandDetail")
    fun getScheduleCommandDetail(
        @Field("schedule_command_id") scheduleCommandId: Any?
    ): Observable<ApiResponse<ScheduleCommandEditData>>

    /**
     * History rows of one scheduled command within a date range.
     */
    @FormUrlEncoded
    @POST("getScheduleCommandHistory")
    fun getScheduleCommandHistory(
        @Field("user_id") userId: Any?,
        @Field("schedule_command_id") scheduleCommandId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?
    ): Observable<ApiResponse<ArrayList<ScheduleCommandHistoryItem>>>

    /**
     * Takes type_id and type as two separate keys, with no user_id.
     */
    @FormUrlEncoded
    @POST("getSmsEmailDetail")
    fun getSmsEmailDetail(
        @Field("type_id") typeId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("type") type: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<SMSEmailDetailModel>>>

    /**
     * SMS and e-mail summary rows, scoped by company_id as well as user_id.
     */
    @FormUrlEncoded
    @POST("getSmsEmailSummary")
    fun getSmsEmailSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("company_id") companyId: Any?
    ): Observable<ApiResponse<ArrayList<SMSEmailSummayModel>>>

    /**
     * vehicle_ids is plural here, so callers may pass a joined list as one value.
     */
    @FormUrlEncoded
    @POST("getSpeedVSDistance")
    fun getSpeedVSDistance(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("status") status: Any?,
        @Field("time_zone") timeZone: Any?
    ): Observable<ApiResponse<ArrayList<SpeedVsDistanceItem>>>

    /**
     * The companion wrapper calls this on a service built for a caller-given base URL.
     */
    @FormUrlEncoded
    @POST("getStoppageSummary")
    fun getStoppageSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<StopSummaryItem>>>

    /**
     * Same eight fields in the same order as getTemperatureDetailSummary. Only the path and reply
     * type differ, so swapping the two calls compiles without complaint.
     */
    @FormUrlEncoded
    @POST("getTemperatureDetail")
    fun getTemperatureDetail(
        @Field("token") token: Any?,
        @Field("company_id") companyId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("port") port: Any?,
        @Field("status") status: Any?,
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<MasterTemperatureDetailItem>>>

    /**
     * The payload list is nullable. token comes first in the form.
     */
    @FormUrlEncoded
    @POST("getTemperatureSummary")
    fun getTemperatureSummary(
        @Field("token") token: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<MasterTemperatureSummaryItem>?>>

    /**
     * The parameters are named tire_brand_id and time_zone, matching their keys. company_ids is
     * plural.
     */
    @FormUrlEncoded
    @POST("getTireEventSummary")
    fun getTireEventSummary(
        @Field("company_ids") companyIds: Any?,
        @Field("tire_brand_id") tire_brand_id: Any?,
        @Field("status") status: Any?,
        @Field("time_zone") time_zone: Any?
    ): Observable<ApiResponse<ArrayList<TireEventSummaryItem>>>

    /**
     * The path is spelled as written and must match the server exactly. It sends both company_ids
     * and company_id, plus brand_id rather than tire_brand_id.
     */
    @FormUrlEncoded
    @POST("getTireSatausData")
    fun getTireSatausData(
        @Field("company_ids") companyIds: Any?,
        @Field("brand_id") brandId: Any?,
        @Field("status") status: Any?,
        @Field("company_id") companyId: Any?
    ): Observable<ApiResponse<ArrayList<TireStatusItem>>>

    /**
     * user_id and project_id are Ints and always sent. The reply is one TPMSModel.
     */
    @FormUrlEncoded
    @POST("getTpmsDetails")
    fun getTpmsDetails(
        @Field("user_id") userId: Int,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("project_id") projectId: Int,
        @Field("language_code") languageCode: Any?
    ): Observable<ApiResponse<TPMSModel>>

    /**
     * project_id is the second field here. The companion wrapper keeps this order.
     */
    @FormUrlEncoded
    @POST("getTravelSummary")
    fun getTravelSummary(
        @Field("user_id") userId: Any?,
        @Field("project_id") projectId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("status") status: Any?,
        @Field("language") language: Any?
    ): Observable<ApiResponse<ArrayList<TravelAndStopSummaryItem>>>

    /**
     * Trip rows for one vehicle, with no project field.
     */
    @FormUrlEncoded
    @POST("getTripDetail")
    fun getTripDetail(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<TripListItem>>>

    /**
     * Overloaded with the five-argument getTripSummary below, which posts to getStoppageDetail.
     * Six arguments reach this path, with from_date second. The other form puts vehicle_id second.
     */
    @FormUrlEncoded
    @POST("getTripSummary")
    fun getTripSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<TripSummaryItem>>>

    /**
     * Posts to getStoppageDetail and returns StoppageDetailItem rows. It is chosen by its
     * five-argument shape.
     */
    @FormUrlEncoded
    @POST("getStoppageDetail")
    fun getTripSummary(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<StoppageDetailItem>>>

    /**
     * Scoped by company, branch and vehicle model. The reply is one VehicleUtilizationDetail
     * object.
     */
    @FormUrlEncoded
    @POST("getVehicleUtilizationDetail")
    fun getVehicleUtilizationDetail(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("branch_id") branchId: Any?,
        @Field("vehicle_model_id") vehicleModelId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("time_zone") timeZone: Any?
    ): Observable<ApiResponse<VehicleUtilizationDetail>>

    /**
     * Uses the keys "from" and "to" rather than from_date and to_date.
     */
    @FormUrlEncoded
    @POST("getVehicleUtilizationSummary")
    fun getVehicleUtilizationSummary(
        @Field("user_id") userId: Any?,
        @Field("from") from: String?,
        @Field("to") to: String?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("branch_ids") branchIds: Any?,
        @Field("vehicle_model_ids") vehicleModelIds: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<VehicleUtilizationSummary>>

    /**
     * command_data is a single String, so the caller serialises the command before sending.
     * project_id is an Int and always present.
     */
    @FormUrlEncoded
    @POST("insertScheduleCommandData")
    fun insertScheduleCommandData(
        @Field("command_data") commandData: String?,
        @Field("action") action: String?,
        @Field("schedule_command_id") scheduleCommandId: String?,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<Any>>

    /**
     * Shares the Kotlin name insertScheduleCommandData but posts to getTireEventDetail. A
     * two-argument call routes here and returns tire event rows.
     */
    @FormUrlEncoded
    @POST("getTireEventDetail")
    fun insertScheduleCommandData(
        @Field("tire_id") tireId: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<TireEventDetailItem>>>

    /**
     * JSON-body call whose payload is typed Any. Only the envelope matters to callers.
     */
    @POST("markAnnouncementRead")
    fun markAnnouncementRead(@Body body: JsonObject): Observable<ApiResponse<Any>>

    /**
     * Posts 28 positional fields, almost all Any?, so a swapped argument still compiles. Named
     * arguments keep the order visible. Null values drop their keys, so an edit that must send an
     * empty value has to pass a non-null one.
     */
    @FormUrlEncoded
    @POST("postAlert")
    fun postAlert(
        @Field("action") action: Any?,
        @Field("alert_id") alertId: Any?,
        @Field("user_id") userId: Int,
        @Field("name") name: Any?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("geofence_ids") geofenceIds: Any?,
        @Field("alert_type_id") alertTypeId: String?,
        @Field("geofence_id") geofenceId: Any?,
        @Field("poi_id") poiId: Any?,
        @Field("digital_type") digitalType: Any?,
        @Field("limit_type") limitType: Any?,
        @Field("min_limit") minLimit: Any?,
        @Field("max_limit") maxLimit: Any?,
        @Field("action_types") actionTypes: Any?,
        @Field("branch_id") branchId: Any?,
        @Field("emails") emails: Any?,
        @Field("alert_per_trip") alertPerTrip: Any?,
        @Field("limit_value") limitValue: Any?,
        @Field("alert_name") alertName: Any?,
        @Field("contact_numbers") contactNumbers: Any?,
        @Field("text") text: Any?,
        @Field("alert_type_value") alertTypeValue: Any?,
        @Field("workflow_action") workflowAction: String?,
        @Field("record_id") recordId: Any?,
        @Field("screen_id") screenId: String?,
        @Field("workflow_name") workflowName: String?,
        @Field("company_id") companyId: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<Any>>

    /**
     * Named request. This JSON-body overload posts to getFuelFillDrainSummary, while the form
     * overloads below post elsewhere.
     */
    @POST("getFuelFillDrainSummary")
    fun request(@Body body: JsonObject): Observable<ApiResponse<ArrayList<FuelFillDrainSummaryItem>>>

    /**
     * The six-argument request overload posts to checkAlertName and answers with a Single.
     */
    @FormUrlEncoded
    @POST("checkAlertName")
    fun request(
        @Field("token") token: Any?,
        @Field("alert_name") alertName: Any?,
        @Field("alert_note") alertNote: Any?,
        @Field("alert_type_id") alertTypeId: String?,
        @Field("action") action: Any?,
        @Field("alert_id") alertId: Any?
    ): Single<ApiResponse<Any>>

    /**
     * The eight-argument request overload posts to deleteAlert. Its first parameter is String?
     * here, whereas the six-argument checkAlertName form takes a token first, so the argument
     * count alone picks the endpoint.
     */
    @FormUrlEncoded
    @POST("deleteAlert")
    fun request(
        @Field("action") action: String?,
        @Field("alert_id") alertId: Any?,
        @Field("token") token: Any?,
        @Field("workflow_action") workflowAction: String?,
        @Field("record_id") recordId: Any?,
        @Field("screen_id") screenId: String?,
        @Field("workflow_name") workflowName: String?,
        @Field("company_id") companyId: Any?
    ): Single<ApiResponse<Any>>

    /**
     * Posts the JsonObject to getFuelConsumptionSummary and returns its rows.
     */
    @POST("getFuelConsumptionSummary")
    fun fetchReport(@Body body: JsonObject): Observable<ApiResponse<ArrayList<FuelConsumptionItem>>>

    /**
     * imei_no is a Long and always sent. start and end are Any?, so they are sent in whatever text
     * form the caller's values give.
     */
    @FormUrlEncoded
    @POST("setStreamingStatus")
    fun setStreamingStatus(
        @Field("devices_detail_id") devices_detail_id: Any?,
        @Field("video_status") video_status: String?,
        @Field("start") start: Any?,
        @Field("end") end: Any?,
        @Field("stream_name") streamName: Any?,
        @Field("storage_server") storageServer: Any?,
        @Field("camera_type_name") cameraTypeName: Any?,
        @Field("imei_no") imeiNo: Long,
        @Field("access_token") accessToken: Any?
    ): Observable<ApiResponse<JsonObject>>

    /**
     * Starts a classified trip. location is a caller-formatted String, and the payload is a raw
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("startClassifyTrip")
    fun startClassifyTrip(
        @Field("imei_no") imeiNo: Long,
        @Field("trip_type") tripType: Any?,
        @Field("location") location: String?,
        @Field("trip_name") tripName: Any?,
        @Field("user_id") userId: Int,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse<JsonObject>>

    /**
     * The reply is not wrapped in ApiResponse. The body is read as a String, so a converter that
     * can produce String must be registered on the Retrofit instance.
     */
    @FormUrlEncoded
    @POST("sendCommand")
    fun sendCommand(
        @Field("command") command: String?
    ): Single<String>

    /**
     * A per-user spinner list keyed by an Int id.
     */
    @FormUrlEncoded
    @POST("getSpinnerItems")
    fun getSpinnerItems(
        @Field("user_id") userId: Int
    ): Observable<ApiResponse<ArrayList<SpinnerItem>>>

    /**
     * Tire brand choices for the tire filters, keyed by an Int user id.
     */
    @FormUrlEncoded
    @POST("getTireBrands")
    fun getTireBrands(
        @Field("user_id") userId: Int
    ): Observable<ApiResponse<ArrayList<TireBrandFilterItem>>>

    /**
     * Returns a Call rather than a stream. Nothing is sent until execute or enqueue, and a Call
     * runs once, so a retry needs clone(). offset is an Int and always sent.
     */
    @FormUrlEncoded
    @POST("doLogout")
    fun doLogout(
        @Field("imei") imei: String?,
        @Field("fcm_token") fcmToken: String?,
        @Field("app_name") appName: String?,
        @Field("action") action: String?,
        @Field("screen_id") screenId: String?,
        @Field("workflow_name") workflowName: String?,
        @Field("sub_action") subAction: String?,
        @Field("offset") offset: Int
    ): Call<ApiBaseResponse>

    /**
     * Also a Call with the ApiBaseResponse envelope. key and port are dropped when null.
     */
    @FormUrlEncoded
    @POST("setMobilesetting")
    fun setMobilesetting(
        @Field("user_id") userId: Int,
        @Field("key") key: Any?,
        @Field("port") port: Any?
    ): Call<ApiBaseResponse>

    // api2: endpoints whose reply models were missing
    @FormUrlEncoded
    @POST("checkInventoryIMEIAvailability")
    fun checkInventoryIMEIAvailability(
        @Field("imei_no") imeiNo: Long,
        @Field("project_id") projectId: Any? = null
    ): Observable<ApiResponse<SignUpItem>>

    /**
     * The reply uses the ApiResponse2 envelope, not ApiResponse. is_mobile is sent as "true" or
     * "false", and project_id is always present.
     */
    @FormUrlEncoded
    @POST("doLogin")
    fun doLogin(
        @Field("user_name") userName: Any?,
        @Field("password") password: Any?,
        @Field("fcm_token") fcmToken: Any?,
        @Field("imei") imei: Any?,
        @Field("is_mobile") isMobile: Boolean,
        @Field("project_id") projectId: Int
    ): Observable<ApiResponse2<ArrayList<LoginBean>>>

    /** The streaming server's status page (XML), read through the network [app.core.network.MapProvider]. */
    @GET
    fun getChannelStatus(@Url stat: String): Observable<ChannelStatusXML>

    /**
     * Same shape as getChannelStatus. The caller supplies the detailed status URL. A full URL
     * replaces the base URL, and a relative one resolves against it.
     */
    @GET
    fun getChannelStatusDetailed(@Url stat: String): Observable<ChannelStatusXML>

    /**
     * is_initial goes as "true" or "false" and rent_duration as an Int, so neither can be omitted.
     */
    @FormUrlEncoded
    @POST("getChargesOfRent")
    fun getChargesOfRent(
        @Field("user_id") userId: Any?,
        @Field("vehicle_ids") vehicleIds: Any?,
        @Field("payment_terms") paymentTerms: Any?,
        @Field("is_initial") isInitial: Boolean,
        @Field("rent_duration") rentDuration: Int
    ): Observable<ApiResponse<VehicleRentItem>>

    /**
     * A Single of HistoryBean rows. command_type filters which commands are returned.
     */
    @FormUrlEncoded
    @POST("getCommandHistory")
    fun getCommandHistory(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("command_type") commandType: Any?
    ): Single<ApiResponse<ArrayList<HistoryBean>>>

    /**
     * Identical fields and reply type to getCompanyList. Only the path differs.
     */
    @FormUrlEncoded
    @POST("getCompanyData")
    fun getCompanyData(
        @Field("user_id") userId: Any?,
        @Field("screen_id") screenId: String?,
        @Field("action_perform") actionPerform: String?,
        @Field("sub_action") subAction: String?,
        @Field("project_id") projectId: Any?,
        @Field("offset") offset: Int
    ): Observable<ApiResponse<ArrayList<CompanyDataItem>>>

    /**
     * Same parameters as getCompanyData, posting to getCompanyList.
     */
    @FormUrlEncoded
    @POST("getCompanyList")
    fun getCompanyList(
        @Field("user_id") userId: Any?,
        @Field("screen_id") screenId: String?,
        @Field("action_perform") actionPerform: String?,
        @Field("sub_action") subAction: String?,
        @Field("project_id") projectId: Any?,
        @Field("offset") offset: Int
    ): Observable<ApiResponse<ArrayList<CompanyDataItem>>>

    /**
     * Keyed by user_id only, and returns CompanyDataItem rows.
     */
    @FormUrlEncoded
    @POST("getCompanyRights")
    fun getCompanyRights(
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<CompanyDataItem>>>

    /**
     * The two-argument getDashboardData overload. It posts to getDashboardData and returns one
     * DashboardModel.
     */
    @FormUrlEncoded
    @POST("getDashboardData")
    fun getDashboardData(
        @Field("user_id") userId: Any?,
        @Field("sub_action") subAction: Any?
    ): Observable<ApiResponse<DashboardModel>>

    /**
     * The reply is the nested DashboardModel.FuelConsumptionDistanceEntity, filled from a JSON
     * body.
     */
    @POST("getFuelConsumption")
    fun getFuelConsumption(@Body body: JsonObject): Observable<ApiResponse<DashboardModel.FuelConsumptionDistanceEntity>>

    /**
     * The reply is the nested DashboardModel.FuelRefillDrainEntity.
     */
    @POST("getFuelRefill")
    fun getFuelRefill(@Body body: JsonObject): Observable<ApiResponse<DashboardModel.FuelRefillDrainEntity>>

    /**
     * The reply is one DeviceCommandModel for the given device_type.
     */
    @FormUrlEncoded
    @POST("getDeviceCommands")
    fun getDeviceCommands(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("device_type") deviceType: Any?
    ): Observable<ApiResponse<DeviceCommandModel>>

    /**
     * DeviceTypeItem rows scoped by company and branch.
     */
    @FormUrlEncoded
    @POST("getDeviceTypeList")
    fun getDeviceTypeList(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("branch_id") branchId: Any?
    ): Observable<ApiResponse<ArrayList<DeviceTypeItem>>>

    /**
     * Returns NameValueModel pairs, a flatter list than getDeviceTypeList.
     */
    @FormUrlEncoded
    @POST("getDeviceTypes")
    fun getDeviceTypes(
        @Field("company_id") companyId: Any?
    ): Observable<ApiResponse<ArrayList<NameValueModel>>>

    /**
     * Vehicles as NameValueModel pairs, filtered by device_type.
     */
    @FormUrlEncoded
    @POST("getVehicleList")
    fun getVehicleList(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("device_type") deviceType: Any?
    ): Observable<ApiResponse<ArrayList<NameValueModel>>>

    /**
     * A Single emitting one FilterItems list envelope.
     */
    @FormUrlEncoded
    @POST("getFilterItems")
    fun getFilterItems(
        @Field("user_id") userId: Any?
    ): Single<ApiResponse<ArrayList<FilterItems>>>

    /**
     * Geofence summary rows carrying a token field.
     */
    @FormUrlEncoded
    @POST("getGeofenceSummaryReportData")
    fun getGeofenceSummaryReportData(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("token") token: Any?
    ): Observable<ApiResponse<ArrayList<GeofenceSummaryReportItem>>>

    /**
     * Idle summary rows, using the project-scoped field set.
     */
    @FormUrlEncoded
    @POST("getIdleSummary")
    fun getIdleSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<IdleSummaryItem>>>

    /**
     * The companion wrapper forwards to whichever service instance the caller passes in.
     */
    @FormUrlEncoded
    @POST("getIdleDetailSummaryReport")
    fun getIdleDetailSummaryReport(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<IdleDetailItem>>>

    /**
     * Inactive summary rows with token as the last field.
     */
    @FormUrlEncoded
    @POST("getInactiveSummary")
    fun getInactiveSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("token") token: Any?
    ): Observable<ApiResponse<ArrayList<InactiveSummaryItem>>>

    /**
     * Six-argument form of getLiveTracking. It sends no app_name key, while the seven-argument
     * overload posts to the same path and adds it.
     */
    @FormUrlEncoded
    @POST("getLiveTracking")
    fun getLiveTracking(
        @Field("user_id") userId: Any?,
        @Field("action_perform") actionPerform: String?,
        @Field("screen_id") screenId: String?,
        @Field("sub_action") subAction: String?,
        @Field("company_id") companyId: Any?,
        @Field("offset") offset: String?
    ): Observable<ApiResponse<LiveTrackingItems>>

    /**
     * Same path as the six-argument form plus app_name, which is dropped when null, so a null
     * appName reproduces the shorter request.
     */
    @FormUrlEncoded
    @POST("getLiveTracking")
    fun getLiveTracking(
        @Field("user_id") userId: Any?,
        @Field("action_perform") actionPerform: String?,
        @Field("screen_id") screenId: String?,
        @Field("sub_action") subAction: String?,
        @Field("company_id") companyId: Any?,
        @Field("offset") offset: String?,
        @Field("app_name") appName: String?
    ): Observable<ApiResponse<LiveTrackingItems>>

    /**
     * JSON body of the caller's search parameters. It returns nearby addresses.
     */
    @POST("getNearByAddresses")
    fun getNearByAddresses(@Body body: JsonObject): Observable<ApiResponse<ArrayList<FindNearByAddress>>>

    /**
     * Returns FindNearByAddress rows like getNearByAddresses, from another path.
     */
    @POST("getNearByPoi")
    fun getNearByPoi(@Body body: JsonObject): Observable<ApiResponse<ArrayList<FindNearByAddress>>>

    /**
     * Nearby vehicles from a JSON body.
     */
    @POST("getNearByVehicles")
    fun getNearByVehicles(@Body body: JsonObject): Observable<ApiResponse<ArrayList<FindNearByVehicle>>>

    /**
     * Users under one branch for an alert's notification list.
     */
    @FormUrlEncoded
    @POST("getNotificationUserBranch")
    fun getNotificationUserBranch(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("branch_id") branchId: Any?,
        @Field("alert_id") alertId: Any?
    ): Observable<ApiResponse<ArrayList<UserBean>>>

    /**
     * Vehicles under one branch, keyed the same way as getNotificationUserBranch.
     */
    @FormUrlEncoded
    @POST("getNotificationVehicleForBranch")
    fun getNotificationVehicleForBranch(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("branch_id") branchId: Any?,
        @Field("alert_id") alertId: Any?
    ): Observable<ApiResponse<ArrayList<VehicleItems>>>

    /**
     * offset is an Int and always sent. search_text is dropped when null.
     */
    @FormUrlEncoded
    @POST("getParkingObjects")
    fun getParkingObjects(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("branch_id") branchId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("search_text") searchText: Any?,
        @Field("offset") offset: Int
    ): Observable<ApiResponse<ArrayList<ParkingObjectBean>>>

    /**
     * The dates are Any?, so they reach the server via toString().
     */
    @FormUrlEncoded
    @POST("getPathData")
    fun getPathData(
        @Field("token") token: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: Any?,
        @Field("to_date") toDate: Any?
    ): Observable<ApiResponse<PathDataModel>>

    /**
     * POI detail rows for a vehicle and poi_id over a range.
     */
    @FormUrlEncoded
    @POST("getPOISummaryDetail")
    fun getPOISummaryDetail(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("poi_id") poiId: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<POIDetailItem>>>

    /**
     * Keyed only by screen_id. The payload list is nullable.
     */
    @FormUrlEncoded
    @POST("getPOISummaryFilterData")
    fun getPOISummaryFilterData(
        @Field("screen_id") screenId: String?
    ): Observable<ApiResponse<ArrayList<POITypeBean>?>>

    /**
     * POI types for a user. It returns the same POITypeBean as getPOISummaryFilterData.
     */
    @FormUrlEncoded
    @POST("getPoiTypes")
    fun getPoiTypes(
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<POITypeBean>>>

    /**
     * report_type picks the report variant. user_type is the last field.
     */
    @FormUrlEncoded
    @POST("getPOISummaryReport")
    fun getPOISummaryReport(
        @Field("company_id") companyId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("report_type") reportType: Any?,
        @Field("status") status: Any?,
        @Field("user_type") userType: Any?
    ): Observable<ApiResponse<ArrayList<POISummaryItem>>>

    /**
     * Uses start_date and end_date typed Any?. The reply is one RentDetailItem.
     */
    @FormUrlEncoded
    @POST("getRentDetail")
    fun getRentDetail(
        @Field("user_id") userId: Any?,
        @Field("rent_item_id") rentItemId: Any?,
        @Field("client_id") clientId: Any?,
        @Field("start_date") startDate: Any?,
        @Field("end_date") endDate: Any?,
        @Field("status") status: Any?,
        @Field("user_name") userName: Any?
    ): Observable<ApiResponse<RentDetailItem>>

    /**
     * A single RentStatusItem filtered by group, branches and rent_filter.
     */
    @FormUrlEncoded
    @POST("getRentStatus")
    fun getRentStatus(
        @Field("company_id") companyId: Any?,
        @Field("group_id") groupId: Any?,
        @Field("branch_ids") branchIds: Any?,
        @Field("rent_filter") rentFilter: Any?,
        @Field("action_type") actionType: Any?
    ): Observable<ApiResponse<RentStatusItem>>

    /**
     * The seven-argument getRentSummary, which posts to getRentSummary. A six-argument call goes
     * to getDebitSummary instead.
     */
    @FormUrlEncoded
    @POST("getRentSummary")
    fun getRentSummary(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("group_id") groupId: Any?,
        @Field("branch_ids") branchIds: Any?,
        @Field("vehicle_model_ids") vehicleModelIds: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<RentSummaryItem>>

    /**
     * Raw schedule-command data for the editor, keyed by language_id.
     */
    @FormUrlEncoded
    @POST("getScheduleCommandRawData")
    fun getScheduleCommandRawData(
        @Field("language_id") languageId: Any?
    ): Observable<ApiResponse<ScheduleCommandRawData>>

    /**
     * Same fields as getTemperatureDetail, returning detail-summary rows instead. The companion
     * wrapper uses the live service.
     */
    @FormUrlEncoded
    @POST("getTemperatureDetailSummary")
    fun getTemperatureDetailSummary(
        @Field("token") token: Any?,
        @Field("company_id") companyId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("port") port: Any?,
        @Field("status") status: Any?,
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<MasterTemperatureDetailSummaryItem>>>

    /**
     * A suspend function, so it must be called from a coroutine and returns the envelope directly.
     * Retrofit throws HttpException for a non-2xx reply instead of returning it.
     */
    @POST("getUserCompanyDefaults")
    suspend fun getUserCompanyDefaults(@Body body: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Suspend JSON-body call returning branch defaults. Errors arrive as exceptions.
     */
    @POST("getUserBranchDefaults")
    suspend fun getUserBranchDefaults(@Body body: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Suspend call whose list holds VehicleItem rather than DefaultItem.
     */
    @POST("getUserVehicle")
    suspend fun getUserVehicle(@Body body: JsonObject): ApiResponse<ArrayList<VehicleItem>>

    /**
     * Maintenance type defaults as DefaultItem rows.
     */
    @POST("getUserMaintenanceType")
    suspend fun getUserMaintenanceType(@Body body: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Fuel station defaults, with the same shape as the other default lists.
     */
    @POST("getUserFuelStation")
    suspend fun getUserFuelStation(@Body body: JsonObject): ApiResponse<ArrayList<DefaultItem>>

    /**
     * Returns expense overview rows for a vehicle.
     */
    @POST("getUserVehicleExpense")
    suspend fun getUserVehicleExpense(@Body body: JsonObject): ApiResponse<ArrayList<ExpenseOverViewItem>>

    /**
     * Suspend write whose payload is Any. Success is read from the envelope.
     */
    @POST("addUserVehicleExpense")
    suspend fun addUserVehicleExpense(@Body body: JsonObject): ApiResponse<Any>

    /**
     * Company-level expense rows.
     */
    @POST("getUserCompanyExpenses")
    suspend fun getUserCompanyExpenses(@Body body: JsonObject): ApiResponse<ArrayList<ExpenseItem>>

    /**
     * Branch-level expense rows, in the same model as the company list.
     */
    @POST("getUserBranchExpenses")
    suspend fun getUserBranchExpenses(@Body body: JsonObject): ApiResponse<ArrayList<ExpenseItem>>

    /**
     * A second suspend path returning VehicleItem rows, separate from getUserVehicle.
     */
    @POST("getUserVehicleItems")
    suspend fun getUserVehicleItems(@Body body: JsonObject): ApiResponse<ArrayList<VehicleItem>>

    /**
     * The user's renamed labels, keyed only by user_id.
     */
    @FormUrlEncoded
    @POST("getUserDefinedLabels")
    fun getUserDefinedLabels(
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<RenameLabelModel>>>

    /**
     * account_id and vehicle_ids are String?, so the caller joins the ids into one string. The
     * reply is one VorVehiclePositionItem.
     */
    @FormUrlEncoded
    @POST("getVehiclesCurrentPossition")
    fun getVehiclesCurrentPossition(
        @Field("user_id") userId: Any?,
        @Field("account_id") accountId: String?,
        @Field("vehicle_ids") vehicleIds: String?
    ): Observable<ApiResponse<VorVehiclePositionItem>>

    /**
     * JSON-body tire allocation summary for vehicles.
     */
    @POST("getVehicleTireSummary")
    fun getVehicleTireSummary(@Body body: JsonObject): Observable<ApiResponse<ArrayList<VehicleTireAllocationTireSummaryModel>>>

    /**
     * Sends a single tag field and returns one VehicleTodayActivityItem.
     */
    @FormUrlEncoded
    @POST("getVehicleTodayActivity")
    fun getVehicleTodayActivity(
        @Field("tag") tag: Any?
    ): Observable<ApiResponse<VehicleTodayActivityItem>>

    /**
     * Multipart form. The unnamed attachment part must be a MultipartBody.Part that carries its
     * own name and filename. Text fields are prebuilt RequestBody values, so the caller chooses
     * their media type. Int and Double parts go through the registered converter. A null part is
     * skipped.
     */
    @Multipart
    @POST("saveRentInvoice")
    fun saveRentInvoice(
        @Part("user_id") userId: Int,
        @Part attachment: MultipartBody.Part?,
        @Part("name") name: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part("contact_number") contactNumber: RequestBody?,
        @Part("address") address: RequestBody?,
        @Part("payment_terms") paymentTerms: RequestBody?,
        @Part("rent_duration") rentDuration: Int,
        @Part("charges") charges: Double,
        @Part("initial_payment") initialPayment: Double,
        @Part("id_proof") idProof: RequestBody?,
        @Part("vehicle_ids") vehicleIds: RequestBody?,
        @Part("company_id") companyId: Int,
        @Part("geofence_ids") geofenceIds: RequestBody?
    ): Observable<ApiResponse<VorGenerateInvoiceItem>>

    /**
     * The shorter streaming call, keyed by vehicle_id and action. imei_no is always sent.
     */
    @FormUrlEncoded
    @POST("setStreamingStatus2")
    fun setStreamingStatus2(
        @Field("vehicle_id") vehicleId: Any?,
        @Field("action") action: String?,
        @Field("camera_type_name") cameraTypeName: Any?,
        @Field("imei_no") imeiNo: Long
    ): Observable<ApiResponse<JsonObject>>

    /** The same calls reached statically (`MobileServiceApi.getX(...)`), on the live service. */
    // rA
    @FormUrlEncoded
    @POST("getTravelDetail")
    fun getTravelDetail(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?
    ): Observable<ApiResponse<welratec.trakzee.models.TravelDetailWithGraphItem>>

    // rC2
    @FormUrlEncoded
    @POST("getFuelEventSummaryData")
    fun getFuelEventSummaryData(
        @Field("user_id") userId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("status") status: Any?,
        @Field("token") token: Any?
    ): Observable<ApiResponse<ArrayList<welratec.trakzee.models.FuelEventSummaryItem>>>

    // dlgB
    @FormUrlEncoded
    @POST("getEcoDrivingDetail")
    fun getEcoDrivingDetail(
        @Field("user_id") userId: Any?,
        @Field("driver_id") driverId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status") status: Any?,
        @Field("language_id") languageId: Any?
    ): Observable<ApiResponse<welratec.trakzee.models.EcoDrivingDetailItem>>

    // repa
    @FormUrlEncoded
    @POST("getFuelUsagePath")
    fun getFuelUsagePath(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?
    ): Call<ApiResponse<ArrayList<JsonObject>>>

    /**
     * JSON-body request returning TireEventsModel rows.
     */
    @POST("getTireEvents")
    fun getTireEvents(@Body body: JsonObject): Observable<ApiResponse<ArrayList<welratec.trakzee.models.TireEventsModel>>>

    // misc3: the vehicle's tooltip values (SingleVehicleActivity publishes them to TooltipViewModel)
    @FormUrlEncoded
    @POST("getTooltipData")
    fun getTooltipData(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?
    ): Observable<ApiResponse<welratec.trakzee.models.TooltipItem>>

    // dlgA
    @POST("getFuelFillDrainDetail")
    fun getFuelFillDrainDetail(@Body body: JsonObject): Observable<ApiResponse<ArrayList<welratec.trakzee.models.FuelFillDrainDetailItem>>>

    // addobj: the object (vehicle/device) overview of settings entry 2253 (path chosen; the files name none)
    @FormUrlEncoded
    @POST("getObjectOverview")
    fun getObjectOverview(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("device_type_id") deviceTypeId: Any?,
        @Field("screen_id") screenId: String?,
        @Field("project_id") projectId: Any?
    ): Observable<ApiResponse<ArrayList<welratec.trakzee.models.AddObjectOverview>>>

    // geofmgmt: the geofences of the user's companies for the geofence management list (status: 0 all)
    @FormUrlEncoded
    @POST("getGeofenceManagementList")
    fun getGeofenceManagementList(
        @Field("user_id") userId: Int,
        @Field("status") status: Int
    ): Observable<ApiResponse<ArrayList<welratec.trakzee.models.GeofenceBean>>>

    // syslog
    @FormUrlEncoded
    @POST("getSystemLogReport")
    fun getSystemLogReport(
        @Field("user_id") userId: Any?,
        @Field("company_id") companyId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("from_date") fromDate: String?,
        @Field("to_date") toDate: String?,
        @Field("status_id") statusId: Any?,
        @Field("status") status: Any?
    ): Observable<ApiResponse<ArrayList<welratec.trakzee.models.SystemLogReportItem>>>

    // sched13: the user's scheduled commands for the schedule-command overview of settings entry 2745 (path chosen; the files name none)
    @FormUrlEncoded
    @POST("getScheduleCommandList")
    fun getScheduleCommandList(
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<welratec.trakzee.models.ScheduleCommandItem>>>

    // drilldown: the dashboard's drill-down lists (paths chosen; the files name none)
    @FormUrlEncoded
    @POST("getTodayReminders")
    fun getTodayReminders(
        @Field("user_id") userId: Any?,
        @Field("reminder_type") reminderType: Boolean,
        @Field("reminder_category") reminderCategory: Int
    ): Observable<ApiResponse<welratec.trakzee.models.ReminderTodayItem>>

    /**
     * health_type picks the group of vehicles returned.
     */
    @FormUrlEncoded
    @POST("getDtcVehicles")
    fun getDtcVehicles(
        @Field("user_id") userId: Any?,
        @Field("health_type") healthType: String?
    ): Observable<ApiResponse<welratec.trakzee.models.DtcVehicleItem>>

    /**
     * alert_id is String?, so a null id omits the key.
     */
    @FormUrlEncoded
    @POST("getTodayAlerts")
    fun getTodayAlerts(
        @Field("user_id") userId: Any?,
        @Field("alert_id") alertId: String?
    ): Observable<ApiResponse<welratec.trakzee.models.TodayAlertItem>>

    // settings11: the FAQ categories of the settings FAQ page (path chosen; the files name none)
    @FormUrlEncoded
    @POST("getFaqList")
    fun getFaqList(
        @Field("user_id") userId: Any?
    ): Observable<ApiResponse<ArrayList<welratec.trakzee.models.FaqItem>>>

    // reports12: a report scheduled by e-mail from a report's Schedule item (path chosen; the files name none)
    @FormUrlEncoded
    @POST("addScheduleReport")
    fun addScheduleReport(
        @Field("user_id") userId: Any?,
        @Field("project_id") projectId: Any?,
        @Field("screen_id") screenId: String?,
        @Field("report_type") reportType: String?,
        @Field("email") email: String?,
        @Field("relativeType") relativeType: Int
    ): Observable<ApiResponse<Any>>

    // reports12: a new maintenance record, and the recovery of a vehicle under maintenance (paths chosen)
    @FormUrlEncoded
    @POST("addMaintenance")
    fun addMaintenance(
        @Field("user_id") userId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("maintenance_for_id") maintenanceTypeId: Any?,
        @Field("maintenance_date") maintenanceDate: String?,
        @Field("estimated_recovery_date") estimateRecoveryDate: String?,
        @Field("remarks") remark: String?
    ): Observable<ApiResponse<Any>>

    /**
     * Records a recovery date against maintenance_id. The payload is Any.
     */
    @FormUrlEncoded
    @POST("addMaintenanceRecovery")
    fun addMaintenanceRecovery(
        @Field("user_id") userId: Any?,
        @Field("maintenance_id") maintenanceId: Any?,
        @Field("vehicle_id") vehicleId: Any?,
        @Field("recovery_date") recoveryDate: String?
    ): Observable<ApiResponse<Any>>

    /**
     * Each wrapper only chooses the service instance and returns the same cold stream as the
     * interface method, so the caller still has to subscribe. Three choices exist: live(),
     * at(baseUrl), or a passed-in instance.
     */
    companion object {
        // Delegates to ApiClient.api() on every call. Any reuse of one service is up to ApiClient.
        private fun live(): MobileServiceApi = ApiClient.api()

        // Every call runs getClient and create again, so each wrapper that uses at() builds its
        // service proxy per request.
        private fun at(baseUrl: String): MobileServiceApi =
            ApiClient.getClient(baseUrl, 0, 0).create(MobileServiceApi::class.java)

        // Forwards all seven arguments unchanged to the live service.
        fun getAcMisusedSummary(userId: Int, companyId: Any?, fromDate: String?, toDate: String?, vehicleId: Any?, status: Any?, userName: Any?) =
            live().getAcMisusedSummary(userId, companyId, fromDate, toDate, vehicleId, status, userName)

        // Forwards the ten eco-driving arguments in order to the live service.
        fun getEcoDrivingSummary(userName: Any?, accountId: Any?, companyIds: Any?, branchIds: Any?, driverIds: Any?, ratingFilter: Any?, fromDate: String?, toDate: String?, status: Any?, languageId: Any?) =
            live().getEcoDrivingSummary(userName, accountId, companyIds, branchIds, driverIds, ratingFilter, fromDate, toDate, status, languageId)

        // Forwards status_id and status separately, in the same order as the interface method.
        fun getEngineTemperaturesSummary(companyId: Any?, userId: Any?, fromDate: String?, toDate: String?, statusId: Any?, status: Any?, projectId: Any?) =
            live().getEngineTemperaturesSummary(companyId, userId, fromDate, toDate, statusId, status, projectId)

        // baseUrl is consumed by at(). The remaining six arguments go to getFuelUsageDetail
        // unchanged.
        fun getFuelUsageDetail(baseUrl: String, userId: Any?, vehicleId: Any?, fromDate: String?, toDate: String?, status: Any?, projectId: Any?) =
            at(baseUrl).getFuelUsageDetail(userId, vehicleId, fromDate, toDate, status, projectId)

        // The vehicleType argument lands in the projectId slot, so it is sent as project_id.
        fun getIgnitionDetail(userId: Any?, timeZone: Any?, vehicleId: Any?, fromDate: String?, toDate: String?, status: Any?, vehicleType: Any?) =
            live().getIgnitionDetail(userId, timeZone, vehicleId, fromDate, toDate, status, vehicleType)

        // Reads the base URL from PreferencesManager at call time, so a changed URL applies from
        // the next call. It needs a Context for that lookup.
        fun getIgnitionSummaryData(context: Context, userId: Any?, fromDate: String?, toDate: String?, vehicleId: Any?, status: Any?, projectId: Any?) =
            at(PreferencesManager.getInstance(context).getBaseUrl()).getIgnitionSummaryData(userId, fromDate, toDate, vehicleId, status, projectId)

        // baseUrl chooses the server, and the other six arguments pass through in order.
        fun getStoppageSummary(baseUrl: String, userId: Any?, fromDate: String?, toDate: String?, vehicleId: Any?, status: Any?, projectId: Any?) =
            at(baseUrl).getStoppageSummary(userId, fromDate, toDate, vehicleId, status, projectId)

        // Live-service forwarder whose eight arguments match getTemperatureDetailSummary's.
        fun getTemperatureDetail(token: Any?, companyId: Any?, fromDate: String?, toDate: String?, vehicleId: Any?, port: Any?, status: Any?, userId: Any?) =
            live().getTemperatureDetail(token, companyId, fromDate, toDate, vehicleId, port, status, userId)

        // Keeps project_id second, as the interface method expects.
        fun getTravelSummary(userId: Any?, projectId: Any?, fromDate: String?, toDate: String?, vehicleIds: Any?, status: Any?, language: Any?) =
            live().getTravelSummary(userId, projectId, fromDate, toDate, vehicleIds, status, language)

        // Uses the caller's api instance, so tests or alternate base URLs can supply their own
        // service.
        fun getIdleDetailSummaryReport(api: MobileServiceApi, userId: Any?, vehicleId: Any?, fromDate: String?, toDate: String?, status: Any?) =
            api.getIdleDetailSummaryReport(userId, vehicleId, fromDate, toDate, status)

        // Live-service forwarder with the same argument order as getTemperatureDetail.
        fun getTemperatureDetailSummary(token: Any?, companyId: Any?, fromDate: String?, toDate: String?, vehicleId: Any?, port: Any?, status: Any?, userId: Any?) =
            live().getTemperatureDetailSummary(token, companyId, fromDate, toDate, vehicleId, port, status, userId)
    }
}
