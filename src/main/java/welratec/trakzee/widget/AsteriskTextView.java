/*
 * Text view that shows its text followed by a space and a red asterisk, fixed at construction.
 * Each constructor stores the asterisk string and a new SpannableStringBuilder, then calls
 * applyAsterisk. That method builds the marked text from whatever text the superclass constructor
 * set and replaces the view's text with it.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class AsteriskTextView extends AppCompatTextView {
    private String asterisk;

    // Appends a red asterisk after the current text
    private void applyAsterisk() {
        try {
            builder.append(getText());
            builder.append(" ");
            // The colored span starts after the space: for the text "Name" the builder holds "Name
            // " here, so start is 5 and the span covers index 5 to 6.
            int start = builder.length();
            builder.append(asterisk);
            builder.setSpan(new ForegroundColorSpan(Color.RED), start, builder.length(), 33);
            setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AsteriskTextView(Context context) {
        super(context);
        this.asterisk = "*";
        this.builder = new SpannableStringBuilder();
        // Runs last because applyAsterisk reads asterisk and builder, which must already be
        // assigned.
        applyAsterisk();
    }

    public AsteriskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.asterisk = "*";
        this.builder = new SpannableStringBuilder();
        applyAsterisk();
    }

    public AsteriskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.asterisk = "*";
        this.builder = new SpannableStringBuilder();
        applyAsterisk();
    }

    private SpannableStringBuilder builder;

    public final SpannableStringBuilder getBuilder$app_dlstrackerRelease() {
        return this.builder;
    }

    public final void setBuilder$app_dlstrackerRelease(SpannableStringBuilder spannableStringBuilder) {
        this.builder = spannableStringBuilder;
    }
}
