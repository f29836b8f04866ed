/*
 * Room database for the app's five local tables. getInstance keeps one shared instance, and Room
 * generates the DAO bodies behind the abstract methods.
 */
package welratec.trakzee.roomdatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import welratec.trakzee.roomdatabase.dao.AlertDao;
import welratec.trakzee.roomdatabase.dao.CacheDao;
import welratec.trakzee.roomdatabase.dao.GroupDao;
import welratec.trakzee.roomdatabase.dao.ReportDao;
import welratec.trakzee.roomdatabase.dao.ViolationDao;
import welratec.trakzee.roomdatabase.entity.AlertEntity;
import welratec.trakzee.roomdatabase.entity.CacheEntity;
import welratec.trakzee.roomdatabase.entity.ReportEntity;
import welratec.trakzee.roomdatabase.entity.VehicleGroup;
import welratec.trakzee.roomdatabase.entity.ViolationEntity;

/** The app's local tables: parking violations, live-map groups, and the cleared-on-logout caches. */
@Database(entities = {ViolationEntity.class, VehicleGroup.class, AlertEntity.class, CacheEntity.class, ReportEntity.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile, so a thread that sees a non-null reference also sees the fully built database. It
    // pairs with the double check in getInstance.
    private static volatile AppDatabase instance;

    public abstract ViolationDao violationDao();

    public abstract GroupDao groupDao();

    public abstract AlertDao alertDao();

    public abstract CacheDao cacheDao();

    public abstract ReportDao reportDao();

    // Double-checked locking. The outer check skips the lock once the database is built, and the
    // inner check stops two threads that both saw null from building two databases.
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is kept, so the shared instance never holds on to
                    // the first caller's activity. No allowMainThreadQueries is set, so Room
                    // rejects queries run on the main thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "trakzee.db").build();
                }
            }
        }
        return instance;
    }
}
