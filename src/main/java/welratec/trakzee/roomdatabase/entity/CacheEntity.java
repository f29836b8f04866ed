package welratec.trakzee.roomdatabase.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A locally kept cache row; the app only ever clears this table (on logout / project switch). */
@Entity(tableName = "cache")
public class CacheEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
