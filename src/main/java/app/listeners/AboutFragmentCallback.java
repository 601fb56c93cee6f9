/*
 * Fills the about dialog's view once the dialog fragment passes it to setupView. It builds a
 * version label from a string resource plus a fixed version number, shows an HTML description read
 * from preferences, and wires two buttons to listeners that share the same activity.
 */
package app.listeners;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatro.MainActivity;
import com.felinkotek.superenglishspanishbible.R;

import java.util.Objects;

import app.listeners.dialogs.ReaderDialogFragment;

public final class AboutFragmentCallback implements ReaderDialogFragment.SetupListener {
    public final MainActivity activity;

    public AboutFragmentCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void setupView(View view, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        Button playStoreButton = (Button) view.findViewById(R.id.openPlayStore);
        Button button = (Button) view.findViewById(R.id.appShare);
        TextView textView = (TextView) view.findViewById(R.id.version_name);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mainActivity.resources.getString(R.string.app_version_text));
        stringBuilder.append(" 0.0.74");
        textView.setText(stringBuilder.toString());
        ((TextView) view.findViewById(R.id.description)).setText(Html.fromHtml(mainActivity.preferences.getString("about_us")));
        playStoreButton.setOnClickListener(new OpenPlayStoreClickListener(mainActivity));
        button.setOnClickListener(new MainActivityClickListener(mainActivity));
    }
}
