/*
 * Room access to the report table, with one operation that deletes every row.
 */
package welratec.trakzee.roomdatabase.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface ReportDao {
    @Query("DELETE FROM report")
    void deleteAll();
}
