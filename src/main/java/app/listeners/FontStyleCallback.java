/*
 * Builds the font style dialog. It wires the close button and checks the radio button of the saved
 * font. On each new pick it saves the index and applies the matching typeface to both reader
 * lists.
 */
package app.listeners;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.BibleReader;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.dialogs.ReaderDialogFragment;
import app.listeners.utils.TimeUtils;

/**
 * The font style dialog: a picked font (key "0" to "3", see TimeUtils.getTypeface) is saved as
 * default_font and applied to both sides.
 */
public final class FontStyleCallback implements ReaderDialogFragment.SetupListener {
    /**
     * The position in this array is the saved font key, so font_2 is stored as 2.
     */
    public static final int[] FONT_IDS = {R.id.font_0, R.id.font_1, R.id.font_2, R.id.font_3};
    public final BibleReader reader;

    public FontStyleCallback(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.font_close).setOnClickListener(new ReaderDismissListener(reader));
        RadioGroup group = view.findViewById(R.id.font_group);
        String saved = reader.preferences.getString("default_font");
        // An empty saved value selects the first button; otherwise the stored index picks the
        // button, so 3 checks font_3.
        group.check(FONT_IDS[saved.equals("") ? 0 : Integer.parseInt(saved)]);
        // Set after check, so the initial selection is not taken as a pick and saved again.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int key = 0; key < FONT_IDS.length; key++) {
                    if (FONT_IDS[key] == checkedId) {
                        reader.preferences.putString("default_font", String.valueOf(key));
                        Typeface typeface = TimeUtils.getTypeface(reader, String.valueOf(key));
                        // Each adapter gets the typeface and is told to redraw all rows, because
                        // every verse's font changes.
                        reader.englishAdapter.typeface = typeface;
                        reader.englishAdapter.notifyDataSetChanged();
                        reader.twiAdapter.typeface = typeface;
                        reader.twiAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
