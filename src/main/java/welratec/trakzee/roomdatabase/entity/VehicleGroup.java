/*
 * Room row of vehicle_group, keyed by groupId, so two groups with the same id cannot both be
 * stored. GroupDao's updates change only checked and leave the name and icon type as they are.
 */
package welratec.trakzee.roomdatabase.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A vehicle group offered as a filter on the live map; checked groups are the ones shown. */
@Entity(tableName = "vehicle_group")
public class VehicleGroup {
    @PrimaryKey
    private int groupId;
    private String groupName;
    /**
     * Kept as stored text; nothing in this row interprets it.
     */
    private String iconType;
    /**
     * Stored as 1 or 0. GroupDao's query for checked groups matches 1.
     */
    private boolean checked;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
