/*
 * Serves as the process-wide Application: onCreate stores the object in the static instance,
 * creates the activity list, fills two insertion-ordered drawer maps from string keys to tag
 * strings, initializes Firebase with options built in code, registers EmptyActivityCallbacks and
 * then applies the map provider through TrackerUtils. Screens then share in-memory state through
 * its accessors: filter, spinner and tire-brand lists, the map provider, the registered activities
 * and one popup bound to one activity. The activity list, both drawer maps and instance stay null
 * until onCreate, and the accessors that check them throw when called earlier; attachBaseContext,
 * which runs before onCreate, calls ContextInstaller.
 */
package welratec.trakzee.extra;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.widgets.report.labels.rename.Caster;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import support.context.ContextInstaller;
import welratec.trakzee.models.FilterItems;
import welratec.trakzee.models.RenameLabelModel;
import welratec.trakzee.models.SpinnerItem;
import welratec.trakzee.models.TireBrandFilterItem;
import welratec.trakzee.models.VehicleData;
import welratec.trakzee.widget.BaseActivity;
import welratec.trakzee.widget.VehicleTooltipPopup;

public final class VTSApplication extends Application {

    /**
     * Replaced by a new empty list in onCreate and later by whatever setFilterItems passes;
     * getFilterItemsForCompany changes the flags on these items in place.
     */
    private ArrayList<FilterItems> filterItems = new ArrayList<>();
    private ArrayList<SpinnerItem> spinnerItems = new ArrayList<>();
    private ArrayList<TireBrandFilterItem> tireBrandFilterItems = new ArrayList<>();
    private MapProvider mapProvider = MapProvider.MAP_PROVIDER_GOOGLE;

    /**
     * Both maps are LinkedHashMaps, so iterating them yields keys in the order initDrawerData put
     * them, e.g. the reports map begins with 2326, 1228, 1374; both stay null until onCreate calls
     * initDrawerData.
     */
    private LinkedHashMap<String, String> reportsDrawerData;
    private LinkedHashMap<String, String> settingsDrawerData;

    /**
     * Created empty in onCreate; addActivity appends to it, getActivities hands out this same
     * list, and nothing in this class removes entries.
     */
    private ArrayList<BaseActivity> activities;

    /**
     * Null until createLoader runs; loaderActivity records the activity the current popup was
     * built with, and createLoader replaces the two together.
     */
    private VehicleTooltipPopup loader;

    private BaseActivity loaderActivity;

    /**
     * Created once when the class loads, through the public marker constructor with a null
     * argument.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Public and non-final; onCreate assigns it first, so before onCreate it is null, getInstance
     * returns null and Companion.getApplication and applyTimeZone throw.
     */
    public static VTSApplication instance;

    /**
     * Creates fresh maps on each call, so a map handed out earlier by a getter would no longer be
     * the stored one; the only caller is onCreate.
     */
    private final void initDrawerData() {
        reportsDrawerData = new LinkedHashMap<>();
        settingsDrawerData = new LinkedHashMap<>();
        String str = "mainapp";
        // str is fixed to "mainapp", so this case-insensitive match with "vor" is false and the
        // else branch runs: it puts 36 report entries and 8 settings entries, while the vor branch
        // puts 5 report entries and leaves the settings map empty.
        if (StringsKt.equals(str, "vor", true)) {
            /**
             * Report Data
             */
            LinkedHashMap<String, String> reportsDrawerData = this.reportsDrawerData;
            if (reportsDrawerData != null) {
                reportsDrawerData.put("1228", ReportKeys.INSTANCE.getTravelTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData2 = this.reportsDrawerData;
            if (reportsDrawerData2 != null) {
                reportsDrawerData2.put("1217", ReportKeys.INSTANCE.getStoppageTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData3 = this.reportsDrawerData;
            if (reportsDrawerData3 != null) {
                reportsDrawerData3.put("2737", ReportKeys.INSTANCE.getRentOverviewTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData4 = this.reportsDrawerData;
            if (reportsDrawerData4 != null) {
                reportsDrawerData4.put("2738", ReportKeys.INSTANCE.getRentTag());
                LinkedHashMap<String, String> linkedHashMap = this.reportsDrawerData;
                if (linkedHashMap != null) {
                    linkedHashMap.put("2741", ReportKeys.INSTANCE.getVehicleUtilizationTag());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
        } else {
            LinkedHashMap<String, String> reportsDrawerData5 = this.reportsDrawerData;
            if (reportsDrawerData5 != null) {
                // The order of these puts is the drawer order; all keys in this branch are
                // distinct, so no later put overwrites an earlier one, and moving a put moves its
                // entry.
                reportsDrawerData5.put("2326", ReportKeys.INSTANCE.getAlertTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData6 = this.reportsDrawerData;
            if (reportsDrawerData6 != null) {
                reportsDrawerData6.put("1228", ReportKeys.INSTANCE.getTravelTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData7 = this.reportsDrawerData;
            if (reportsDrawerData7 != null) {
                reportsDrawerData7.put("1374", ReportKeys.INSTANCE.getTripTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData8 = this.reportsDrawerData;
            if (reportsDrawerData8 != null) {
                reportsDrawerData8.put("1217", ReportKeys.INSTANCE.getStoppageTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData9 = this.reportsDrawerData;
            if (reportsDrawerData9 != null) {
                reportsDrawerData9.put("1611", ReportKeys.INSTANCE.getTemperatureTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData10 = this.reportsDrawerData;
            if (reportsDrawerData10 != null) {
                reportsDrawerData10.put("1246", ReportKeys.INSTANCE.getIdleTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData11 = this.reportsDrawerData;
            if (reportsDrawerData11 != null) {
                reportsDrawerData11.put("1328", ReportKeys.INSTANCE.getInactiveTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData12 = this.reportsDrawerData;
            if (reportsDrawerData12 != null) {
                reportsDrawerData12.put("1285", ReportKeys.INSTANCE.getDigitalPortTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData13 = this.reportsDrawerData;
            if (reportsDrawerData13 != null) {
                reportsDrawerData13.put("1288", ReportKeys.INSTANCE.getSystemLogTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData14 = this.reportsDrawerData;
            if (reportsDrawerData14 != null) {
                reportsDrawerData14.put("2316", ReportKeys.INSTANCE.getPoiTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData15 = this.reportsDrawerData;
            if (reportsDrawerData15 != null) {
                reportsDrawerData15.put("2317", ReportKeys.INSTANCE.getGeofenceReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData16 = this.reportsDrawerData;
            if (reportsDrawerData16 != null) {
                reportsDrawerData16.put("1259", ReportKeys.INSTANCE.getSpeedVsDistanceTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData17 = this.reportsDrawerData;
            if (reportsDrawerData17 != null) {
                reportsDrawerData17.put("1785", ReportKeys.INSTANCE.getRfidTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData18 = this.reportsDrawerData;
            if (reportsDrawerData18 != null) {
                reportsDrawerData18.put("2055", ReportKeys.INSTANCE.getReminderStatusTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData19 = this.reportsDrawerData;
            if (reportsDrawerData19 != null) {
                reportsDrawerData19.put("2205", ReportKeys.INSTANCE.getRagScoreTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData20 = this.reportsDrawerData;
            if (reportsDrawerData20 != null) {
                reportsDrawerData20.put("1443", ReportKeys.INSTANCE.getFuelStatusTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData21 = this.reportsDrawerData;
            if (reportsDrawerData21 != null) {
                reportsDrawerData21.put("1970", ReportKeys.INSTANCE.getFuelUsageTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData22 = this.reportsDrawerData;
            if (reportsDrawerData22 != null) {
                reportsDrawerData22.put("2459", ReportKeys.INSTANCE.getCreditReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData23 = this.reportsDrawerData;
            if (reportsDrawerData23 != null) {
                reportsDrawerData23.put("2450", ReportKeys.INSTANCE.getDebitReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData24 = this.reportsDrawerData;
            if (reportsDrawerData24 != null) {
                reportsDrawerData24.put("2671", ReportKeys.INSTANCE.getTireEventReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData25 = this.reportsDrawerData;
            if (reportsDrawerData25 != null) {
                reportsDrawerData25.put("1760", ReportKeys.INSTANCE.getTireStatusReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData26 = this.reportsDrawerData;
            if (reportsDrawerData26 != null) {
                reportsDrawerData26.put("1427", ReportKeys.INSTANCE.getIgnitionReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData27 = this.reportsDrawerData;
            if (reportsDrawerData27 != null) {
                reportsDrawerData27.put("1429", ReportKeys.INSTANCE.getAcReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData28 = this.reportsDrawerData;
            if (reportsDrawerData28 != null) {
                reportsDrawerData28.put("1361", ReportKeys.INSTANCE.getAcMisusedReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData29 = this.reportsDrawerData;
            if (reportsDrawerData29 != null) {
                reportsDrawerData29.put("1397", ReportKeys.INSTANCE.getAnalogDataReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData30 = this.reportsDrawerData;
            if (reportsDrawerData30 != null) {
                reportsDrawerData30.put("2329", ReportKeys.INSTANCE.getDriverAlertReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData31 = this.reportsDrawerData;
            if (reportsDrawerData31 != null) {
                reportsDrawerData31.put("1244", ReportKeys.INSTANCE.getSmsEmailReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData32 = this.reportsDrawerData;
            if (reportsDrawerData32 != null) {
                reportsDrawerData32.put("1447", ReportKeys.INSTANCE.getFuelEventReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData33 = this.reportsDrawerData;
            if (reportsDrawerData33 != null) {
                reportsDrawerData33.put("2576", ReportKeys.INSTANCE.getEventWiseFuelUsageReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData34 = this.reportsDrawerData;
            if (reportsDrawerData34 != null) {
                reportsDrawerData34.put("2678", ReportKeys.INSTANCE.getEngineTemperatureReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData35 = this.reportsDrawerData;
            if (reportsDrawerData35 != null) {
                reportsDrawerData35.put("2680", ReportKeys.INSTANCE.getAlternatorVoltageReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData36 = this.reportsDrawerData;
            if (reportsDrawerData36 != null) {
                // A literal tag rather than a ReportKeys getter, so changing ReportKeys does not
                // change it; the same holds for vehicleTireTag, FuelConsumptionSummaryTag,
                // FuelFillDrainSummaryTag and addExpenseTag below.
                reportsDrawerData36.put("2811", "ecoDrivingSummaryTag");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> reportsDrawerData37 = this.reportsDrawerData;
            if (reportsDrawerData37 != null) {
                reportsDrawerData37.put("2831", ReportKeys.INSTANCE.getAdasReportTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }

            LinkedHashMap<String, String> reportsDrawerData38 = this.reportsDrawerData;
            if (reportsDrawerData38 != null) {
                reportsDrawerData38.put("2927", "vehicleTireTag");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }

            LinkedHashMap<String, String> reportsDrawerData39 = this.reportsDrawerData;
            if (reportsDrawerData39 != null) {
                reportsDrawerData39.put("2703", "FuelConsumptionSummaryTag");
                LinkedHashMap<String, String> linkedHashMap2 = this.reportsDrawerData;
                if (linkedHashMap2 != null) {
                    linkedHashMap2.put("2903", "FuelFillDrainSummaryTag");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
                throw null;
            }

            /**
             * Settings Data
             */
            LinkedHashMap<String, String> settingsDrawerData = this.settingsDrawerData;
            if (settingsDrawerData != null) {
                settingsDrawerData.put("2253", ReportKeys.INSTANCE.getAddObjectTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> settingsDrawerData2 = this.settingsDrawerData;
            if (settingsDrawerData2 != null) {
                settingsDrawerData2.put("1206", ReportKeys.INSTANCE.getGeoFenceTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> settingsDrawerData3 = this.settingsDrawerData;
            if (settingsDrawerData3 != null) {
                settingsDrawerData3.put("1200", ReportKeys.INSTANCE.getAddPoiTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> settingsDrawerData4 = this.settingsDrawerData;
            if (settingsDrawerData4 != null) {
                settingsDrawerData4.put("2258", ReportKeys.INSTANCE.getAddAlertTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> settingsDrawerData5 = this.settingsDrawerData;
            if (settingsDrawerData5 != null) {
                settingsDrawerData5.put("2041", "addExpenseTag");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> settingsDrawerData6 = this.settingsDrawerData;
            if (settingsDrawerData6 != null) {
                settingsDrawerData6.put("2745", ReportKeys.INSTANCE.getAddScheduleCommandTag());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                throw null;
            }
            LinkedHashMap<String, String> settingsDrawerData7 = this.settingsDrawerData;
            if (settingsDrawerData7 != null) {
                // Keys are strings, so the leading zeros are part of the key: a lookup with
                // "008800" finds the parking entry, while "8800" finds nothing.
                settingsDrawerData7.put("008800", ReportKeys.INSTANCE.getParkingTag());
                LinkedHashMap<String, String> linkedHashMap3 = this.settingsDrawerData;
                if (linkedHashMap3 != null) {
                    linkedHashMap3.put("001110", ReportKeys.INSTANCE.getMaintenanceDetailTag());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
                throw null;
            }
        }
    }

    public final MapProvider getMapProvider() {
        return this.mapProvider;
    }

    /**
     * Throws on null before assigning, so the field keeps a non-null provider and getMapProvider
     * never returns null.
     */
    public final void setMapProvider(MapProvider mapProvider) {
        Intrinsics.checkParameterIsNotNull(mapProvider, "mProvider");
        this.mapProvider = mapProvider;
    }

    /**
     * Reads the stored time zone id through PreferencesManager for the static instance rather than
     * this, then sets the JVM default zone, which later default-zone date calculations in the
     * process use. An id that TimeZone does not recognise yields GMT, and calling this before
     * onCreate assigns instance throws.
     */
    public final void applyTimeZone() {
        PreferencesManager.Companion companion = PreferencesManager.Companion;
        VTSApplication instance = VTSApplication.instance;
        if (instance != null) {
            TimeZone.setDefault(TimeZone.getTimeZone(companion.getInstance(instance).getTimeZone()));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }

    /**
     * Copies each model's name and value into a Hashtable and hands the table to Caster. A later
     * model with a repeated name replaces the earlier value, e.g. (Speed, Velocity) then (Speed,
     * Pace) leaves Speed mapped to Pace; a null name or value makes Hashtable.put throw, and an
     * empty list passes an empty table.
     */
    public final void setRenameLabels(ArrayList<RenameLabelModel> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "alLabel");
        Hashtable<String, String> renameLabels = new Hashtable<>();
        Iterator<RenameLabelModel> it = arrayList.iterator();
        while (it.hasNext()) {
            RenameLabelModel model = it.next();
            renameLabels.put(model.getName(), model.getValue());
        }
        Caster.INSTANCE.setRenameLabels(renameLabels);
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through
     * getSpinnerItems; setFilterItems and setTireBrandFilterItems store their lists the same way.
     */
    public final void setSpinnerItems(ArrayList<SpinnerItem> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "alMaintenanceData");
        this.spinnerItems = arrayList;
    }

    public final ArrayList<SpinnerItem> getSpinnerItems() {
        return this.spinnerItems;
    }

    public final void setFilterItems(ArrayList<FilterItems> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "alFilterData");
        this.filterItems = arrayList;
    }

    public final void setTireBrandFilterItems(ArrayList<TireBrandFilterItem> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "alTireBrandFilterData");
        this.tireBrandFilterItems = arrayList;
    }

    /**
     * Appends without checking for duplicates, so adding the same activity twice lists it twice;
     * throws if called before onCreate has created the list.
     */
    public final void addActivity(BaseActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        ArrayList<BaseActivity> arrayList = this.activities;
        if (arrayList != null) {
            arrayList.add(activity);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activitys");
            throw null;
        }
    }

    /**
     * Returns the stored list, not a copy, so changes a caller makes through it change the list
     * addActivity appends to; throws before onCreate.
     */
    public final ArrayList<BaseActivity> getActivities() {
        ArrayList<BaseActivity> arrayList = this.activities;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activitys");
        throw null;
    }

    /**
     * Sets the company flag on each FilterItems entry and the vehicle flag on each VehicleData
     * under it, changing the stored objects in place; an empty list leaves nothing to change.
     */
    private final void applyCompanyFlag(boolean isCompany) {
        Iterator<FilterItems> it = this.filterItems.iterator();
        while (it.hasNext()) {
            FilterItems filterItems = it.next();
            filterItems.setCompany(isCompany);
            Iterator<VehicleData> it2 = filterItems.getVehicleData().iterator();
            while (it2.hasNext()) {
                it2.next().setVehicle(isCompany);
            }
        }
    }

    /**
     * Because the flags are set on the stored items, a later getFilterItems call returns the same
     * objects with the flags still true.
     */
    public final ArrayList<FilterItems> getFilterItemsForCompany() {
        applyCompanyFlag(true);
        return this.filterItems;
    }

    /**
     * Returns the list as it stands without touching the flags, so their values depend on whether
     * getFilterItemsForCompany ran before.
     */
    public final ArrayList<FilterItems> getFilterItems() {
        return this.filterItems;
    }

    public final ArrayList<TireBrandFilterItem> getTireBrandFilterItems() {
        return this.tireBrandFilterItems;
    }

    /**
     * Creates the popup bound to the activity passed in. Repeated calls with the same activity
     * keep the existing popup; a call with another activity creates a new one bound to it.
     */
    public final void createLoader(BaseActivity context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The activity test compares references with !=, not equals; when it builds a new popup,
        // the one made for the earlier activity is no longer held here.
        if (this.loader == null || this.loaderActivity != context) {
            this.loader = new VehicleTooltipPopup(context);
            this.loaderActivity = context;
        }
    }

    /**
     * Null until the first createLoader call.
     */
    public final VehicleTooltipPopup getLoader() {
        return this.loader;
    }

    /**
     * Returns the live map filled by initDrawerData, not a copy, and throws if read before
     * onCreate; getSettingsDrawerData behaves the same way for the settings map.
     */
    public final LinkedHashMap<String, String> getReportsDrawerData() {
        LinkedHashMap<String, String> linkedHashMap = this.reportsDrawerData;
        if (linkedHashMap != null) {
            return linkedHashMap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("reportsDrawerData");
        throw null;
    }

    public final LinkedHashMap<String, String> getSettingsDrawerData() {
        LinkedHashMap<String, String> linkedHashMap = this.settingsDrawerData;
        if (linkedHashMap != null) {
            return linkedHashMap;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsDrawerData");
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so applyTimeZone and Companion.getApplication
        // stop throwing from here on.
        instance = this;
        filterItems = new ArrayList<>();
        // Created before any activity starts, since Android runs Application.onCreate first and
        // addActivity and getActivities throw while this is null.
        activities = new ArrayList<>();

        WebView webView = new WebView(this);
        webView.destroy();

        // Lets AppCompat resolve vector drawables referenced through other resources, such as
        // selectors, on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Fills both drawer maps, after which getReportsDrawerData and getSettingsDrawerData stop
        // throwing.
        initDrawerData();

        // Firebase gets options built here rather than read from resources; if a default
        // FirebaseApp already exists in the process, initializeApp throws.
        FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId("0").build();
        Intrinsics.checkExpressionValueIsNotNull(options, "FirebaseOptions.Builder(\u2026\n                .build()");
        FirebaseApp.initializeApp(this, options);

        // The registered listener's methods only check their arguments for null.
        registerActivityLifecycleCallbacks(new EmptyActivityCallbacks());
        // The app's map provider follows the session's stored default map (OSM when none is
        // stored), as the map screens draw it.
        new TrackerUtils(this).applyMapProvider();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Intrinsics.checkParameterIsNotNull(base, "base");
        super.attachBaseContext(base);
        // Runs after the base context is attached and before onCreate, so instance, the activity
        // list and both drawer maps are still null at this point.
        ContextInstaller.install(this);
    }

    /**
     * Holds the static accessor; its one method reads the instance field and fails loudly when it
     * is unset.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; it gives this public constructor a signature distinct
         * from the private one, and the static companion field calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads instance under the Companion object's lock and throws an uninitialized-property
         * exception when it is null, so callers get either a non-null application or an exception,
         * unlike getInstance.
         */
        public final VTSApplication getApplication() {
            VTSApplication vtsApplication;
            synchronized (this) {
                vtsApplication = VTSApplication.getInstance();
                if (vtsApplication == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
            }
            return vtsApplication;
        }
    }

    /**
     * Returns null before onCreate runs, where Companion.getApplication throws instead.
     */
    public static final VTSApplication getInstance() {
        return instance;
    }
}
