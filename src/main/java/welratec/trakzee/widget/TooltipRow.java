/*
 * Vertical row that inflates a label, a value, icons and divider lines from one layout. The
 * constructor sets defaults, reads the XML attributes into fields and inflates the layout. It then
 * calls bindViews, which pushes those fields into the child views and adds the inflated root to
 * this layout. setLabelText and setValueText can change the texts later, reusing the colors read
 * at construction.
 */
package welratec.trakzee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.ids.StyleIds;
import app.ui.ids.ViewIds;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.detail.widget.CustomTextView;

public final class TooltipRow extends LinearLayout {
    private int labelColor;
    private Drawable navigateIcon;
    private boolean navigateVisible;
    private boolean fullLine;
    private View rootView;
    private String labelText;
    private int valueColor;
    private Drawable labelIcon;
    private String valueText;

    /**
     * Needs rootView and the attribute fields already set; a null label or value text leaves that
     * view's text as inflated.
     */
    private void bindViews(Context context) {
        setOrientation(VERTICAL);
        String labelText = this.labelText;
        if (labelText != null) {
            setLabelText(labelText);
        }
        String valueText = this.valueText;
        if (valueText != null) {
            setValueText(valueText);
        }
        AppCompatImageView ivLabelIcon = rootView.findViewById(ViewIds.ivLabelIcon);
        ivLabelIcon.setImageDrawable(labelIcon);

        // Without a navigate icon attribute, the ic_entering_arrow drawable is used instead.
        Drawable navigateIcon = this.navigateIcon;
        if (navigateIcon != null) {
            ImageView ivNavigateIcon = rootView.findViewById(ViewIds.ivNavigateIcon);
            ivNavigateIcon.setImageDrawable(navigateIcon);
        } else {
            ImageView ivNavigateIcon2 = rootView.findViewById(ViewIds.ivNavigateIcon);
            ivNavigateIcon2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_entering_arrow));
        }
        // The navigate icon and the value text are shown exclusively. Since navigateVisible
        // defaults to true, rows hide their value unless the attribute is false.
        if (navigateVisible) {
            ImageView ivNavigateIcon3 = rootView.findViewById(ViewIds.ivNavigateIcon);
            ivNavigateIcon3.setVisibility(VISIBLE);
            AppCompatTextView tvValue = rootView.findViewById(ViewIds.tvValue);
            tvValue.setVisibility(GONE);
        } else {
            ImageView ivNavigateIcon4 = rootView.findViewById(ViewIds.ivNavigateIcon);
            ivNavigateIcon4.setVisibility(GONE);
            AppCompatTextView tvValue2 = rootView.findViewById(ViewIds.tvValue);
            tvValue2.setVisibility(VISIBLE);
        }
        // fullLine picks which of the two divider views is visible; the other is removed from
        // layout.
        if (fullLine) {
            View lineAnchor = rootView.findViewById(ViewIds.lineAnchor);
            lineAnchor.setVisibility(GONE);
            View lineFull = rootView.findViewById(ViewIds.lineFull);
            lineFull.setVisibility(VISIBLE);
        } else {
            View lineAnchor2 = rootView.findViewById(ViewIds.lineAnchor);
            lineAnchor2.setVisibility(VISIBLE);
            View lineFull2 = rootView.findViewById(ViewIds.lineFull);
            lineFull2.setVisibility(GONE);
        }
        addView(rootView);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray studentArray;
        // The indices below are positions in StyleIds.TooltipRow, not resource ids.
        studentArray = getContext().obtainStyledAttributes(attrs, StyleIds.TooltipRow);
        // If any read throws, the fields after it keep their earlier values, and the array is
        // still recycled.
        try {
            labelText = studentArray.getString(2);
            valueText = studentArray.getString(6);
            labelColor = studentArray.getColor(3, ContextCompat.getColor(getContext(), R.color.colorBlack));
            valueColor = studentArray.getColor(7, ContextCompat.getColor(getContext(), R.color.colorBlack));
            labelIcon = studentArray.getDrawable(1);
            navigateIcon = studentArray.getDrawable(4);
            navigateVisible = studentArray.getBoolean(5, true);
            fullLine = studentArray.getBoolean(0, false);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally {

            studentArray.recycle();
        }
    }

    /**
     * tvLabel must be a CustomTextView because the color is set through that cast; the color is
     * labelColor, which defaults to black.
     */
    public final void setLabelText(String labelText) {
        TextView tvLabel = rootView.findViewById(ViewIds.tvLabel);
        tvLabel.setText(labelText);
        ((CustomTextView) rootView.findViewById(ViewIds.tvLabel)).setTextColor(labelColor);

    }

    public final void setValueText(String valueText) {
        AppCompatTextView tvValue = rootView.findViewById(ViewIds.tvValue);
        tvValue.setText(valueText);
        AppCompatTextView appCompatTextView = rootView.findViewById(ViewIds.tvValue);
        appCompatTextView.setTextColor(valueColor);

    }

    /**
     * Order matters: readAttributes must fill the fields and rootView must be inflated before
     * bindViews uses both. Inflating with a null parent drops the layout root's own layout
     * parameters.
     */
    public TooltipRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes normally overwrites this, with null when the attribute is absent.
        this.valueText = "";
        this.navigateVisible = true;
        readAttributes(attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.lay_tooltip_row, null);
        this.rootView = inflate;
        bindViews(context);
    }
}
