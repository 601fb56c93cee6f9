/*
 * Handles the server's update-check reply for the main activity. It can clear image caches, stores
 * ad, about, game and quiz-winner settings in preferences, and refreshes the media file cache. It
 * then either shows the winner card or opens the update screen when the server reports a newer
 * version code. Errors from the call are ignored.
 */
package app.listeners;

import android.content.Intent;

import app.social.util.MediaFileCache;
import com.bumptech.glide.Glide;
import com.pelvatro.AppUpdateActivity;
import com.pelvatro.MainActivity;
import com.pelvatro.quiz.models.responses.CheckForUpdateResponse;
import com.google.gson.Gson;

import christian.community.callbacks.ErrorIgnoringConsumer;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateCheckCallback implements SingleObserver {

    public final MainActivity activity;

    public UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object result) {
        // Any result that is not a CheckForUpdateResponse throws ClassCastException here, outside
        // the try.
        CheckForUpdateResponse response = (CheckForUpdateResponse) result;
        MainActivity activity = this.activity;
        try {
            if (response.isClear_image_cache()) {
                // Glide expects clearMemory on the main thread; ImageCacheClearer's work runs on
                // Schedulers.io with errors ignored and a no-op completion.
                Glide.get(activity).clearMemory();

                Observable.create(new ImageCacheClearer(activity))
                        .subscribeOn(Schedulers.io())
                        .subscribe(ErrorIgnoringConsumer.INSTANCE, ErrorIgnoringConsumer.INSTANCE, NoopTask.instance);
            }

            activity.preferences.putBoolean("use_mopub_network", response.isUse_mopub_network());
            activity.preferences.putBoolean("use_inmobi_network", response.isUse_inmobi_network());
            // Nested objects are stored as JSON strings built with Gson.
            activity.preferences.putString("admanager", new Gson().toJson(response.getAdmanager()));
            activity.preferences.putString("about_us", response.getAbout_us());
            activity.preferences.putString("play_and_win_amount", response.getPlay_and_win_amount());
            activity.preferences.putInt("game_level", response.getUser_game_level());
            activity.preferences.putString("game_languages", new Gson().toJson(response.getGame_languages()));

            // With no quiz winner the key is set to an empty string rather than left holding an
            // earlier winner.
            if (response.getQuiz_winner() != null)
                activity.preferences.putString("quiz_winner_key", new Gson().toJson(response.getQuiz_winner()));
            else
                activity.preferences.putString("quiz_winner_key", "");

            MediaFileCache.refresh(activity);

            // A missing packageInfo, or a server version no higher than the installed one, shows
            // the winner card. For example, server 42 against installed 41 opens AppUpdateActivity
            // with the what's-new message.
            if (activity.packageInfo == null || response.getData() <= activity.packageInfo.versionCode) {
                activity.showWinnerCard();
            } else {
                Intent updateIntent = new Intent(activity, AppUpdateActivity.class);
                updateIntent.putExtra("message", response.getWhats_new());
                activity.startActivity(updateIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {

    }
}
