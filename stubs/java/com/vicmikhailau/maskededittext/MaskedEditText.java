/*
 * Stands in for MaskedEditText (com.vicmikhailau.maskededittext.MaskedEditText, a JCenter/JitPack
 * library no registry here serves): an EditText that formats its text with the mask given by the
 * layout attribute app:mask. In the mask '#' takes one digit; every other character is written by
 * the field itself. For example, with the mask "##:##" typing 1230 shows "12:30".
 */
package com.vicmikhailau.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {
    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Any attribute named mask counts, whatever its namespace; the library reads
                // app:mask through its styleable.
                if ("mask".equals(attrs.getAttributeName(i))) {
                    mask = attrs.getAttributeValue(i);
                }
            }
        }
        addTextChangedListener(new MaskWatcher());
        if (mask != null && getText() != null && getText().length() > 0) {
            setText(getText().toString());
        }
    }

    /** Fills the mask's '#' places with the digits of raw, in order, up to the last digit given. */
    private String applyMask(CharSequence raw) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (Character.isDigit(raw.charAt(i))) digits.append(raw.charAt(i));
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                out.append(digits.charAt(next++));
            } else {
                out.append(m);
            }
        }
        return out.toString();
    }

    private class MaskWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mask == null || formatting) return;
            String masked = applyMask(s);
            if (!masked.contentEquals(s)) {
                formatting = true;
                s.replace(0, s.length(), masked);
                formatting = false;
            }
        }
    }
}
