/*
 * Reads and sets the checked state of vehicle groups. The full list is LiveData, so observers see
 * every change to the flag. The read of checked groups is a plain blocking call.
 */
package welratec.trakzee.roomdatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import welratec.trakzee.roomdatabase.entity.VehicleGroup;

@Dao
public interface GroupDao {
    @Query("SELECT * FROM vehicle_group")
    LiveData<List<VehicleGroup>> getAllGroups();

    /**
     * checked is stored as 1 or 0. As a blocking query, it must run off the main thread.
     */
    @Query("SELECT * FROM vehicle_group WHERE checked = 1")
    List<VehicleGroup> getCheckedGroups();

    /**
     * Sets every group checked or unchecked in a single statement.
     */
    @Query("UPDATE vehicle_group SET checked = :checked")
    void setAllChecked(boolean checked);

    /**
     * An empty id list matches no rows, so nothing changes.
     */
    @Query("UPDATE vehicle_group SET checked = :checked WHERE groupId IN (:groupIds)")
    void setChecked(boolean checked, List<String> groupIds);
}
