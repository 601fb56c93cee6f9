/*
 * Validates and submits the feedback form. All three trimmed fields must be non-empty; then a
 * progress indicator is shown and the feedback is posted through the app API on an io thread.
 * FeedbackSubscriber handles the reply on the main thread.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.listeners.dialogs.MessageDialog;
import com.pelvatro.MainActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.Feedback;
import com.felinkotek.superenglishspanishbible.R;

import app.helpers.AppDataHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText nameField;
    public final EditText numberField;
    public final EditText contentField;

    public FeedbackSubmitListener(MainActivity activity, EditText nameField, EditText numberField, EditText contentField) {
        this.activity = activity;
        this.nameField = nameField;
        this.numberField = numberField;
        this.contentField = contentField;
    }

    @Override
    public final void onClick(View v) {
        String name = nameField.getText().toString().trim();
        String number = numberField.getText().toString().trim();
        String content = contentField.getText().toString().trim();
        // This stays empty unless preferences hold a user, in which case the player id from Config
        // is sent with the feedback.
        String playerId = "";
        // Whitespace-only input counts as empty after trim; the all-fields-required message is
        // shown and nothing is sent.
        if (name.equals("") || number.equals("") || content.equals("")) {
            MessageDialog.show(activity, activity.getSupportFragmentManager(), activity.resources.getString(R.string.all_fields_required), 0);
            return;
        }

        activity.progressHelper.show("Sending feedback...");
        if (activity.preferences.getUser() != null) {
            playerId = Config.getPlayerId();
        }

        Feedback feedback = new Feedback(name, number, content, playerId);
        // The payload names the remote action feedback@saveComment and carries -2 as its second
        // argument together with the Feedback.
        BasePayload payload = new BasePayload<>("feedback@saveComment", -2, feedback);


        // The progress indicator is not hidden in this method, so the reply handling has to close
        // it.
        AppDataHelper.getApi(activity).post(payload)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedbackSubscriber(activity));
    }

}
