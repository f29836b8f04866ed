package welratec.trakzee.roomdatabase.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A locally kept alert row; the app only ever clears this table (on logout / project switch). */
@Entity(tableName = "alert")
public class AlertEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
