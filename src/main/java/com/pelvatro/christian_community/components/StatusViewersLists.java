/*
 * Fetches the viewers of one status from the server and shows each viewer's name as a TextView in
 * a vertical column. showViewers starts the request on an IO thread and registers this view as its
 * observer, so onSuccess and onError are called on the main thread, where views may be changed.
 * Each success rebuilds the rows from scratch and makes the view visible, while a failure only
 * logs.
 */
package com.pelvatro.christian_community.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.core.models.User;

import java.util.List;

import app.helpers.AppDataHelper;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The list of users who viewed a status, one name a line, loaded from the server on request.
 */
public class StatusViewersLists extends LinearLayout implements SingleObserver<BaseResponsePayload<List<User>>> {

    public StatusViewersLists(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showViewers(String statusUid) {
        // Each call starts a new request with the action name and the status uid; nothing stops
        // two calls from being in flight at once.
        AppDataHelper.getApi(getContext()).getStatusViewers("status@getStatusViewers", statusUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(BaseResponsePayload<List<User>> payload) {
        // Clearing first means a later result replaces the rows instead of adding to them: three
        // viewers and then two leave two rows. A null data list leaves the view empty but still
        // visible.
        removeAllViews();
        if (payload.getData() != null) {
            for (User user : payload.getData()) {
                TextView name = new TextView(getContext());
                name.setText(user.getName());
                addView(name);
            }
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void onError(Throwable e) {
        // The rows and the visibility stay as they were before the failed call.
        e.printStackTrace();
    }
}
