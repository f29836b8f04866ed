/*
 * A mutable entry that the constructors identify only by screen id and tag, while callers fill the
 * group and section fields afterwards through the setters.
 */
package welratec.trakzee.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DrawerItem {
    /**
     * groupId and sectionSize start at 0 and sectionTitle at null, because no constructor sets
     * them.
     */
    private int groupId;
    private String screenId;
    private int sectionSize;
    private String sectionTitle;
    private String tag;

    public DrawerItem(String screenId, String tag) {
        this.screenId = screenId;
        this.tag = tag;
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final String getScreenId() {
        return this.screenId;
    }

    public final int getSectionSize() {
        return this.sectionSize;
    }

    public final String getSectionTitle() {
        return this.sectionTitle;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public final void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public final void setSectionSize(int sectionSize) {
        this.sectionSize = sectionSize;
    }

    public final void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    // Uses an empty tag when bit 2 of the mask is set.
    public DrawerItem(String screenId, String tag, int mask, DefaultConstructorMarker marker) {
        // With mask 3, the test gives 3 & 2 = 2, so the tag becomes empty; with mask 1 it gives 0
        // and the passed tag is kept. The marker argument is never read.
        this(screenId, (mask & 2) != 0 ? "" : tag);
    }
}
