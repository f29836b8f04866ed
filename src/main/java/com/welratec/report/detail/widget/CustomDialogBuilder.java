/*
 * Subclasses AlertDialog.Builder only so that a theme resource id must be given, and passes that
 * id straight to the superclass.
 */
package com.welratec.report.detail.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Builds the app's alert dialogs in the given dialog style. */
public class CustomDialogBuilder extends AlertDialog.Builder {
    public CustomDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
