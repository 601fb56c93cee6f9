/*
 * Reads an EditText's current contents as a plain String for the screens.
 */
package app.common.text.helpers;

import android.widget.EditText;

public class TextHelper {

    /**
     * The field's text as typed, untrimmed.
     */
    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }
}
