/*
 * Re-exports two styleable arrays from the app's R class, so code in other packages reads the
 * custom attributes through one holder. The private constructor prevents instances.
 */
package app.ids;

import com.dlsagroinfraventure.dlstracker.R;

/**
 * Styleable arrays for obtainStyledAttributes, from res/values/core_attrs.xml. Indexes:
 * MyEditText 0 inputMaxLength; TooltipRow 0 tooltipFullLine, 1 tooltipIcon, 2 tooltipLabel,
 * 3 tooltipLabelColor, 4 tooltipNavIcon, 5 tooltipNavVisible, 6 tooltipValue, 7 tooltipValueColor.
 */
public final class StyleIds {
    public static final int[] MyEditText = R.styleable.MyEditText;
    public static final int[] TooltipRow = R.styleable.TooltipRow;

    private StyleIds() {
    }
}
