/*
 * Holds one row of a textual graph table: an index, a vehicle name and a value. All three are
 * strings that start empty, and the setters reject null. getTableRowData returns them in that
 * order. Companion.getTitleItems builds the three matching header cells: the first title comes
 * from a resource, the other two are passed in by the caller, and openedFromPosition decides the
 * second column's width and the alignment of the last two columns.
 */
package welratec.trakzee.models;

import android.content.Context;

import androidx.core.view.GravityCompat;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextualGraphItem implements TableRowData, Serializable {
    public static final Companion Companion = new Companion(null);
    private String index = "";
    private String vehicleName = "";
    private String value = "";

    public final String getIndex() {
        return this.index;
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(this.index, this.vehicleName, this.value);
    }

    public final String getValue() {
        return this.value;
    }

    public final String getVehicleName() {
        return this.vehicleName;
    }

    public final void setIndex(String index) {
        Intrinsics.checkParameterIsNotNull(index, "<set-?>");
        this.index = index;
    }

    public final void setValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.value = value;
    }

    public final void setVehicleName(String vehicleName) {
        Intrinsics.checkParameterIsNotNull(vehicleName, "<set-?>");
        this.vehicleName = vehicleName;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Worked cases: position 6 or 7 gives a second column 160 wide aligned END, and an END
         * last column. Position 4 or 5 gives width 200 and START, then END. Any other value, such
         * as 0, gives 200, START and START.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context, String secondIndexString, String lastIndexString, int openedFromPosition) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(secondIndexString, "secondIndexString");
            Intrinsics.checkParameterIsNotNull(lastIndexString, "lastIndexString");
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String indexTitle = context.getString(R.string.master_index);
            Intrinsics.checkExpressionValueIsNotNull((Object) indexTitle, "context.getString(R.string.master_index)");
            titleItems.add(new ReportRow(indexTitle, 0, false, 0, 14, null));
            boolean alignStart = true;
            // The same test on positions 6 and 7 drives both the width and the gravity of the
            // second column.
            int second_index_width = openedFromPosition == 6 || openedFromPosition == 7 ? 160 : 200;
            int second_index_gravity = openedFromPosition == 6 || openedFromPosition == 7 ? GravityCompat.END : GravityCompat.START;
            titleItems.add(new ReportRow(secondIndexString, second_index_width, false, second_index_gravity, 4, null));
            // Positions 4 to 7 right-align the last column
            if (openedFromPosition == 4 || openedFromPosition == 5 || openedFromPosition == 6 || openedFromPosition == 7) {
                alignStart = false;
            }
            // The ternary on alignStart reduces to alignStart itself: true picks START, false
            // picks END.
            titleItems.add(new ReportRow(lastIndexString, 0, false, (alignStart ? 1 : 0) != 0 ? GravityCompat.START : GravityCompat.END, 6, null));
            return titleItems;
        }
    }
}
