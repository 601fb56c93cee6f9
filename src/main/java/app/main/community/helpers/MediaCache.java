/*
 * One static container for clean-up subscriptions; nothing here ever clears or disposes it.
 */
package app.main.community.helpers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the running media-cache clean-ups, so they outlive the screen that started them.
 */
public class MediaCache {
    public static CompositeDisposable disposables = new CompositeDisposable();
}
