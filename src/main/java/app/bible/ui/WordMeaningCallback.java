/*
 * Receives the server's answer to a word lookup on the main thread. A true status shows the
 * meaning. A false status hides the meaning panel, shows a not-found toast and restores the verse
 * text. An error does the same with an internet message. Every path ends with the progress bar
 * hidden.
 */
package app.bible.ui;

import android.view.View;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.quiz.models.WordMeaning;
import com.felinkotek.superenglishspanishbible.R;

import app.helpers.AppDataHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class WordMeaningCallback implements SingleObserver {
    public final VerseAdapter host;
    public final VerseAdapter.WordSearchHolder holder;
    /**
     * The verse whose text is restored when the lookup fails; in onSuccess a local variable
     * shadows this field, hence this.model there.
     */
    public final BibleTextModel model;

    public WordMeaningCallback(VerseAdapter host, VerseAdapter.WordSearchHolder holder, BibleTextModel model) {
        this.host = host;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object data) {
        // The observer is untyped, so the result is cast; any other type would throw
        // ClassCastException.
        WordMeaning model = (WordMeaning) data;
        if (model.isStatus()) {
            holder.meaningView.setText(model.getMeaning());
        } else {
            holder.meaningLayout.setVisibility(View.GONE);
            AppDataHelper.showToast(host.context, host.resources.getString(R.string.word_not_found));
            try {
                // A failed restore is only printed, so the progress bar below is still hidden.
                host.restoreVerseText(this.model, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        AppDataHelper.showToast(host.context, host.resources.getString(R.string.make_sure_you_have_internet));
        try {
            // Puts back the verse text shown before the selection highlight.
            host.restoreVerseText(model, holder);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        holder.meaningLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }
}
