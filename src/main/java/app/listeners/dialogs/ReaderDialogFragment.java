/*
 * Builds a dialog fragment from a layout id, a setup callback and a window animation style, all
 * held in plain fields that newInstance sets. onCreateDialog applies the animation, onCreateView
 * inflates the layout, and onViewCreated hands the inflated view to the callback.
 */
package app.listeners.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog showing one layout; the SetupListener wires the inflated view.
 */
public class ReaderDialogFragment extends DialogFragment {

    public interface SetupListener {
        void setupView(View view, Bundle savedInstanceState);
    }

    private int layout;
    private SetupListener setupListener;
    private int animationStyle;

    /**
     * animationStyle is a style holding the dialog window's enter and exit animations.
     */
    public static ReaderDialogFragment newInstance(int layout, SetupListener setupListener, int animationStyle) {
        ReaderDialogFragment fragment = new ReaderDialogFragment();
        fragment.layout = layout;
        fragment.setupListener = setupListener;
        fragment.animationStyle = animationStyle;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The style is set on the window attributes before the dialog is shown, so it takes effect
        // on entry.
        dialog.getWindow().getAttributes().windowAnimations = animationStyle;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the listener can find child views; the listener must not
        // be null.
        setupListener.setupView(view, savedInstanceState);
    }
}
