/*
 * Wires the search dialog's two buttons once its view is built. The search handler is given the
 * all-testament and old-testament radios, the English-language radio and the keyword field. The
 * cancel handler receives only the activity.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pelvatro.MainActivity;
import com.felinkotek.superenglishspanishbible.R;

import app.listeners.dialogs.ReaderDialogFragment;

/**
 * Configures the search dialog UI elements.
 */
public final class SearchDialogSetup implements ReaderDialogFragment.SetupListener {

    public final MainActivity activity;

    public SearchDialogSetup(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        MainActivity ctx = activity;

        // Views are looked up in the dialog's own view rather than the activity, so these ids must
        // exist in the dialog layout.
        RadioButton allTestament = view.findViewById(R.id.allTestament);
        RadioButton oldTestament = view.findViewById(R.id.oldTestament);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button searchButton = view.findViewById(R.id.searchButton);
        RadioButton searchInEnglish = view.findViewById(R.id.searchInEnglish);
        EditText keyWord = view.findViewById(R.id.keyWord);

        searchButton.setOnClickListener(new SearchButtonListener(ctx, allTestament, oldTestament, searchInEnglish, keyWord));
        cancelButton.setOnClickListener(new CloseSearchListener(ctx));
    }
}
