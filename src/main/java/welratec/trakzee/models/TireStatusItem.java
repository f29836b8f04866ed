/*
 * Holds one tire's status record bound from JSON through the Gson names and renders it as five
 * report cells. The companion's getTitleItems builds headers for serial number, brand, type, size
 * and status, and getTableRowData returns the cells in that order. Every field starts null, and
 * all five must be set, by JSON or by the setters, before getTableRowData runs. Each getter throws
 * while its own field is still null.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TireStatusItem implements Serializable, TableRowData {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("serial_no")
    public String serialNo;
    @SerializedName("tire_brand")
    public String tireBrand;
    @SerializedName("tire_size")
    public String tireSize;
    @SerializedName("tire_type")
    public String tireType;
    @SerializedName("status")
    public String status;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The headers must line up index by index with the cells from getTableRowData, so adding
         * or moving a header means the same change there.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String serialNoTitle = context.getString(R.string.tire_serial_no);
            Intrinsics.checkExpressionValueIsNotNull(serialNoTitle, "context.getString(R.string.tire_serial_no)");
            arrayList.add(new ReportRow(serialNoTitle, 120, false, 8388611, 4, null));

            String brandTitle = context.getString(R.string.tire_brand);
            Intrinsics.checkExpressionValueIsNotNull(brandTitle, "context.getString(R.string.tire_brand)");
            arrayList.add(new ReportRow(brandTitle, 0, false, 0, 14, null));

            String typeTitle = context.getString(R.string.tire_type);
            Intrinsics.checkExpressionValueIsNotNull(typeTitle, "context.getString(R.string.tire_type)");
            arrayList.add(new ReportRow(typeTitle, 120, false, 8388611, 4, null));

            String sizeTitle = context.getString(R.string.tire_size);
            Intrinsics.checkExpressionValueIsNotNull(sizeTitle, "context.getString(R.string.tire_size)");
            // Of the five headers, only size passes 8388613 as the fourth argument. Serial number,
            // type and status pass 8388611, and brand passes 0.
            arrayList.add(new ReportRow(sizeTitle, 120, false, 8388613, 4, null));
            String statusTitle = context.getString(R.string.status);
            Intrinsics.checkExpressionValueIsNotNull(statusTitle, "context.getString(R.string.status)");
            arrayList.add(new ReportRow(statusTitle, 120, false, 8388611, 4, null));

            return arrayList;
        }
    }

    public final String getSerialNo() {
        String str = this.serialNo;
        if (str != null) {
            return str;
        }
        // Raises UninitializedPropertyAccessException naming serialNo; the throw null after it is
        // unreachable and only lets the method end without a return. The other getters follow the
        // same pattern for their own fields.
        Intrinsics.throwUninitializedPropertyAccessException("serialNo");
        throw null;
    }

    public final String getStatus() {
        String str = this.status;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("status");
        throw null;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Checks the fields in cell order and stops at the first null. With serialNo set and
        // tireBrand null, it throws naming tireBrand without looking at type, size or status, so a
        // null never reaches a cell.
        String[] row = new String[5];
        String serialNo = this.serialNo;
        if (serialNo != null) {
            row[0] = serialNo;
            String tireBrand = this.tireBrand;
            if (tireBrand != null) {
                row[1] = tireBrand;
                String tireType = this.tireType;
                if (tireType != null) {
                    // Type goes to index 2 and size to index 3 to match the header order, even
                    // though tireSize is declared before tireType.
                    row[2] = tireType;
                    String tireSize = this.tireSize;
                    if (tireSize != null) {
                        row[3] = tireSize;
                        String status = this.status;
                        if (status != null) {
                            row[4] = status;
                            // Reached only when all five fields are non-null, so the returned list
                            // never holds a null cell.
                            return CollectionsKt.arrayListOf(row);
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tireSize");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tireType");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tireBrand");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("serialNo");
        throw null;
    }

    public final String getTireBrand() {
        String str = this.tireBrand;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tireBrand");
        throw null;
    }

    public final String getTireSize() {
        String str = this.tireSize;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tireSize");
        throw null;
    }

    public final String getTireType() {
        String str = this.tireType;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tireType");
        throw null;
    }

    public final void setSerialNo(String str) {
        // Rejects null, which keeps a field non-null once it is set through a setter; it does not
        // stop null from arriving through JSON.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.serialNo = str;
    }

    public final void setStatus(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.status = str;
    }

    public final void setTireBrand(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.tireBrand = str;
    }

    public final void setTireSize(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.tireSize = str;
    }

    public final void setTireType(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.tireType = str;
    }
}
