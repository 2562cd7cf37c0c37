package com.meldelia.levelup.ui.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.StringIds;

/**
 * Checks the required fields of forms.
 */
public final class TextValidator {

    /**
     * Checks that {@code field} is not blank. A blank field gets the error
     * {@code levelup_global_error_field_cannot_be_blank} and the focus; a filled one loses its
     * error. Forms check their fields from the last to the first, so the first blank field ends
     * up with the focus.
     *
     * @param field the field to check.
     * @return true if the field is filled.
     */
    public static boolean validate(@NonNull final EditText field) {
        // Only emptiness is checked, so text of just spaces counts as filled.
        if (TextUtils.isEmpty(field.getText())) {
            field.setError(field.getContext().getString(
                    StringIds.levelup_global_error_field_cannot_be_blank));
            field.requestFocus();
            return false;
        }

        // Clearing the error removes a message left over from an earlier failed check.
        field.setError(null);
        return true;
    }

    /**
     * Only static access is allowed.
     */
    private TextValidator() {
        throw Errors.unsupported(getClass());
    }
}
