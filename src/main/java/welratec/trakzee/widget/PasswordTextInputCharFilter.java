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

    // Drops the last typed character when the input holds a restricted one
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {

        for (int i = start; i < end; ++i) {
            char[] invalidList = InputCharacters.getBlockedChars();
            if (StringsKt.contains((CharSequence) new String(invalidList), (CharSequence) String.valueOf(source.charAt(i)), false)) {
                // Keeps source up to end - 1. A single restricted keystroke becomes empty, so it
                // is rejected.
                return source.subSequence(0, end - 1);
            }

        }
        return null;
    }
}
