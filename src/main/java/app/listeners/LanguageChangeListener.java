/*
 * Asks the user to confirm a language picked in a radio group, where each radio button's tag holds
 * its language code. Yes hands that code to LanguageConfirmListener. No re-checks the button
 * matching the stored language_settings value and then closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatro.Settings;
import com.felinkotek.superenglishspanishbible.R;

public final class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Settings settings;

    public LanguageChangeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // String concatenation turns the tag into text, so a null tag becomes the string "null".
        String languageCode = "" + ((RadioButton) settings.findViewById(radioGroup.getCheckedRadioButtonId())).getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(settings);
        builder.setMessage(settings.resources.getString(R.string.change_lan_dialog_message))
                .setPositiveButton(settings.resources.getString(R.string.yes), new LanguageConfirmListener(settings, languageCode))
                .setNegativeButton(settings.resources.getString(R.string.no), (dialogInterface, which) -> {
                    // "No" puts the check back on the stored language, unapplied choices stay off
                    radioGroup.setOnCheckedChangeListener(null);
                    // The comparison ignores case, so a tag "en" matches a stored "EN".
                    for (int c = 0; c < radioGroup.getChildCount(); c++) {
                        ((RadioButton) radioGroup.getChildAt(c)).setChecked(String.valueOf(radioGroup.getChildAt(c).getTag())
                                .equalsIgnoreCase(settings.settingsStore.getString("language_settings")));
                    }
                    // The listener is detached during the loop so that re-checking does not call
                    // onCheckedChanged again and open a second dialog; it is restored here.
                    radioGroup.setOnCheckedChangeListener(this);
                    DialogDismissListener.INSTANCE.onClick(dialogInterface, which);
                });
        AlertDialog dialog = builder.create();
        // The title is set on the built dialog, after create, rather than on the builder.
        dialog.setTitle(settings.resources.getString(R.string.pls_confirm));
        dialog.show();
    }
}
