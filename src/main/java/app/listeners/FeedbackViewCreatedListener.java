/*
 * Wires up the feedback dialog once its fragment passes in the view. Cancel gets
 * FeedbackCancelListener and send gets FeedbackSubmitListener.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelvatro.MainActivity;
import com.felinkotek.superenglishspanishbible.R;

import java.util.Objects;

import app.listeners.dialogs.ReaderDialogFragment;

public final class FeedbackViewCreatedListener implements ReaderDialogFragment.SetupListener {
    public final MainActivity activity;

    public FeedbackViewCreatedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void setupView(View view, Bundle bundle) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // findViewById infers the widget type from the target variable, so an id pointing at
        // another widget type fails with a ClassCastException here.
        Button cancelButton = view.findViewById(R.id.cancelFeedBack);
        Button sendButton = view.findViewById(R.id.sendFeedBack);
        EditText nameField = view.findViewById(R.id.feedbackName);
        EditText numberField = view.findViewById(R.id.feedbackNumber);
        EditText contentField = view.findViewById(R.id.feedbackContent);
        cancelButton.setOnClickListener(new FeedbackCancelListener(mainActivity));
        // The three fields are passed as views, not as text, so the submit listener can read what
        // the user has typed when send is tapped.
        sendButton.setOnClickListener(new FeedbackSubmitListener(mainActivity, nameField, numberField, contentField));
    }
}
