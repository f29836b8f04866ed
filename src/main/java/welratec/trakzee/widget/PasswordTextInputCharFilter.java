/*
 * Input filter for the text-input password field that applies PasswordCharFilter's character rule.
 */
package welratec.trakzee.widget;

import android.text.InputFilter;
import android.text.Spanned;

final class PasswordTextInputCharFilter implements InputFilter {
    public static final PasswordTextInputCharFilter INSTANCE = new PasswordTextInputCharFilter();

    // Drops every restricted character from the typed input, by PasswordCharFilter's rule
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        // All arguments pass through unchanged, so a null result again keeps the input as typed.
        return PasswordCharFilter.INSTANCE.filter(source, start, end, dest, dstart, dend);
    }
}
