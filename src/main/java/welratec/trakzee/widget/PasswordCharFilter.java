package welratec.trakzee.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.shared.util.input.filter.InputCharacters;

import kotlin.text.StringsKt;

/**
 * A stateless shared filter. RestrictedChars is read again for each character.
 */
final class PasswordCharFilter implements InputFilter {
    public static final PasswordCharFilter INSTANCE = new PasswordCharFilter();

    // Drops every restricted character from the typed input
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {

        for (int i = start; i < end; ++i) {
            char[] invalidList = InputCharacters.getBlockedChars();
            if (StringsKt.contains(new String(invalidList), String.valueOf(source.charAt(i)), false)) {
                // Returns the typed range with every restricted character removed. For a single typed
                // restricted character this is empty, so the keystroke is rejected.
                StringBuilder kept = new StringBuilder();
                for (int j = start; j < end; ++j) {
                    if (!StringsKt.contains(new String(invalidList), String.valueOf(source.charAt(j)), false)) {
                        kept.append(source.charAt(j));
                    }
                }
                return kept;
            }

        }
        // Returning null keeps the input unchanged.
        return null;
    }
}
