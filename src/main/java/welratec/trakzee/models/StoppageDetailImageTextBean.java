package welratec.trakzee.models;

import kotlin.jvm.internal.Intrinsics;

/**
 * A pairing of an image resource id and text for the stoppage detail view. The text starts as ""
 * and the image id as 0.
 */
public final class StoppageDetailImageTextBean {
    private int imageId;
    private String text = "";

    /**
     * Getter
     *
     * @return imageId
     */
    public final int getImageId() {
        return this.imageId;
    }

    /**
     * Getter
     *
     * @return text
     */
    public final String getText() {
        return this.text;
    }

    /**
     * Setter
     *
     * @param mImageId : new value
     */
    public final void setImageId(int mImageId) {
        this.imageId = mImageId;
    }

    /**
     * Setter
     *
     * @param textNew : new value
     */
    public final void setText(String textNew) {
        // Null is rejected, so getText never returns null.
        Intrinsics.checkParameterIsNotNull(textNew, "<set-?>");
        this.text = textNew;
    }
}
