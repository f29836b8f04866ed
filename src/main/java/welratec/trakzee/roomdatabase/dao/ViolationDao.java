/*
 * Keeps the vehicles in parking mode, one row per vehicle id. Rows are inserted or replaced whole.
 * The flag is set when a vehicle moves and cleared when the move is acknowledged. Reads are
 * LiveData, so observers are told of every change to the table.
 */
package welratec.trakzee.roomdatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import welratec.trakzee.roomdatabase.entity.ViolationEntity;

@Dao
public interface ViolationDao {
    /** Every vehicle in parking mode. */
    @Query("SELECT * FROM violation")
    LiveData<List<ViolationEntity>> getAll();

    /** Same rows, as the main screen observes them to run the parking service. */
    @Query("SELECT * FROM violation")
    LiveData<List<ViolationEntity>> getAllViolations();

    /** The vehicles that moved while parked (flag still set). */
    @Query("SELECT * FROM violation WHERE flag = 1")
    LiveData<List<ViolationEntity>> getViolations();

    /**
     * REPLACE: inserting a vehicle id that is already stored overwrites the whole row, including
     * its flag and position, instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ViolationEntity entity);

    /** Removes the vehicle's parking entry (the key is the vehicle id). */
    @Delete
    void delete(ViolationEntity entity);

    /** Sets the violation flag of the vehicles that moved away from where they were parked. */
    @Query("UPDATE violation SET flag = 1 WHERE vehicleId IN (:objectIds)")
    int markViolations(List<Integer> objectIds);

    /** Clears the violation flag of the acknowledged vehicles; returns the rows changed. */
    @Query("UPDATE violation SET flag = 0 WHERE vehicleId IN (:objectIds)")
    int updateViolations(List<Integer> objectIds);
}
