/*
 * Holds four option lists read from JSON by Gson under the keys schedule_for, day_of_week,
 * condition_for and hours, each entry a ValueNameData.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ScheduleCommandRawData {

    /**
     * Each list starts empty through its initializer, so a key absent from the JSON gives an empty
     * list, not null. Getters hand back these same list objects, so a caller that edits one
     * changes this instance.
     */
    @SerializedName("schedule_for")
    private final ArrayList<ValueNameData> scheduleFor = new ArrayList<>();

    @SerializedName("day_of_week")
    private final ArrayList<ValueNameData> dayOfWeek = new ArrayList<>();

    @SerializedName("condition_for")
    private final ArrayList<ValueNameData> conditionFor = new ArrayList<>();

    @SerializedName("hours")
    private final ArrayList<ValueNameData> hours = new ArrayList<>();


    public final ArrayList<ValueNameData> getConditionFor() {
        return conditionFor;
    }

    public final ArrayList<ValueNameData> getDayOfWeek() {
        return dayOfWeek;
    }

    public final ArrayList<ValueNameData> getHours() {
        return hours;
    }

    public final ArrayList<ValueNameData> getScheduleFor() {
        return scheduleFor;
    }

}
