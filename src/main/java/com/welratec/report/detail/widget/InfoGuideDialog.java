/*
 * Builds an AlertDialog with the given title and message and a single positive button, labelled
 * with the platform OK string, that only dismisses the dialog.
 */
package com.welratec.report.detail.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Explains a form field: its label as the title, the explanation as the message, and OK. */
public class InfoGuideDialog extends AlertDialog {
    public InfoGuideDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
