/*
 * Holds one branch's id and name as read from JSON, plus an isBranch flag that no JSON key maps
 * to.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BranchItem implements Serializable {
    @Expose
    @SerializedName("branch_id")
    private String branchId = "";
    @Expose
    @SerializedName("branch_name")
    private String branchName = "";
    /**
     * Starts true. Gson builds the object through the implicit no-argument constructor, so parsed
     * items keep true until setBranch changes it.
     */
    private boolean isBranch = true;

    public final String getBranchId() {
        return this.branchId;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final boolean isBranch() {
        return this.isBranch;
    }

    public final void setBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public final void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public final void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
