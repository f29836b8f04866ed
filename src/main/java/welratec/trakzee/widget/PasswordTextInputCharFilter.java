package welratec.trakzee.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.shared.util.input.filter.InputCharacters;

import kotlin.text.StringsKt;

/**
 * Same rule as PasswordCharFilter, used for TextInputEditText fields.
 */
final class PasswordTextInputCharFilter implements InputFilter {
    public static final PasswordTextInputCharFilter INSTANCE = new PasswordTextInputCharFilter();

    // Drops every restricted character from the typed input
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {

        for (int i = start; i < end; ++i) {
            char[] invalidList = InputCharacters.getBlockedChars();
            if (StringsKt.contains(new String(invalidList), String.valueOf(source.charAt(i)), false)) {
                // Keeps only the allowed characters. A single restricted keystroke becomes empty, so it
                // is rejected.
                StringBuilder kept = new StringBuilder();
                for (int j = start; j < end; ++j) {
                    if (!StringsKt.contains(new String(invalidList), String.valueOf(source.charAt(j)), false)) {
                        kept.append(source.charAt(j));
                    }
                }
                return kept;
            }

        }
        return null;
    }
}
