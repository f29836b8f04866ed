/*
 * Room access to the cache table, with one operation that deletes every row.
 */
package welratec.trakzee.roomdatabase.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface CacheDao {
    @Query("DELETE FROM cache")
    void deleteAll();
}
