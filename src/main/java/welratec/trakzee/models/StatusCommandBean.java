/*
 * Carries the state of three vehicle commands, which Gson parses from the keys "door_lock",
 * "immobilize" and "security". Each command is a nested Status holding current state, last action,
 * message and status strings. A Status answers two questions for the caller: whether its switch
 * may be operated, judged from the status string, and which state a new command should ask for,
 * judged from the current state. Any of the three objects is null when its key is absent, so
 * callers must check before use.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StatusCommandBean {
    @SerializedName("door_lock")
    private Status doorLock;

    @SerializedName("immobilize")
    private Status statusImmobilize;

    @SerializedName("security")
    private Status statusSecurity;

    public final Status getDoorLock() {
        return this.doorLock;
    }

    public final Status getStatusImmobilize() {
        return this.statusImmobilize;
    }

    public final Status getStatusSecurity() {
        return this.statusSecurity;
    }

    public final void setDoorLock(Status mDoorLock) {
        this.doorLock = mDoorLock;
    }

    public final void setStatusImmobilize(Status mStatusImmobilize) {
        this.statusImmobilize = mStatusImmobilize;
    }

    public final void setStatusSecurity(Status statusSecurity) {
        this.statusSecurity = statusSecurity;
    }

    /**
     * Fields stay null when the matching key is missing from the JSON, and every setter accepts
     * null.
     */
    public static final class Status {
        @SerializedName("current_status")
        private String currentStatus;
        @SerializedName("last_action")
        private String lastAction;
        @SerializedName("message")
        private String message;
        @SerializedName("status")
        private String status;

        public final String getCurrentStatus() {
            return this.currentStatus;
        }

        public final String getLastAction() {
            return this.lastAction;
        }

        public final String getMessage() {
            return this.message;
        }

        public final String getStatus() {
            return this.status;
        }

        /**
         * Returns true when status matches "--", "success", "fail" or "send" ignoring case, and
         * false for any other value. For example, "SUCCESS" gives true and "pending" gives false.
         * A null status throws instead of returning false.
         */
        public final boolean isSwitchEnable() {
            String status = this.status;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (StringsKt.equals(status, "--", true)) {
                return true;
            }
            status = this.status;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (StringsKt.equals(status, "success", true)) {
                return true;
            }
            status = this.status;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (StringsKt.equals(status, "fail", true)) {
                return true;
            }
            status = this.status;
            if (status == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return StringsKt.equals(status, "send", true);
        }

        /**
         * Returns a label for the opposite of the current state: "on" in any case yields "Off",
         * and every other non-null value yields "On". For example, "ON" gives "Off" and "off"
         * gives "On". A null currentStatus throws.
         */
        public final String sendNewCommandStatus() {
            String currentStatus = this.currentStatus;
            if (currentStatus != null) {
                if (StringsKt.equals(currentStatus, "on", true)) {
                    return "Off";
                }
                currentStatus = this.currentStatus;
                if (currentStatus != null) {
                    StringsKt.equals(currentStatus, "off", true);
                    return "On";
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final void setCurrentStatus(String currentStatus) {
            this.currentStatus = currentStatus;
        }

        public final void setLastAction(String lastAction) {
            this.lastAction = lastAction;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final void setStatus(String status) {
            this.status = status;
        }
    }
}
