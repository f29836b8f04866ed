/*
 * Room access to the alert table, with one operation that deletes every row.
 */
package welratec.trakzee.roomdatabase.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AlertDao {
    @Query("DELETE FROM alert")
    void deleteAll();
}
