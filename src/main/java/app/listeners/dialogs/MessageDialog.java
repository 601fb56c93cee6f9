/*
 * Shows a one-button alert whose text and success flag travel in the fragment's arguments, so the
 * dialog can rebuild itself after the system recreates it. show() packs the arguments and adds the
 * fragment under a fixed tag; onCreateDialog reads them back to choose the icon and title.
 */
package app.listeners.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.felinkotek.superenglishspanishbible.R;

/**
 * A short message with an OK button, marked as a success or a failure.
 */
public class MessageDialog extends DialogFragment {
    private static final String TEXT_KEY = "text";
    private static final String KIND_KEY = "kind";

    /**
     * kind is 0 for a failure, 1 for a success.
     */
    public static void show(Context context, FragmentManager fragmentManager, String text, int kind) {
        Bundle arguments = new Bundle();
        arguments.putString(TEXT_KEY, text);
        arguments.putInt(KIND_KEY, kind);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, "message_dialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        // Any kind other than 1, not just 0, shows as a failure.
        boolean success = arguments.getInt(KIND_KEY) == 1;
        return new AlertDialog.Builder(requireContext())
                .setIcon(success ? R.drawable.confirm_yes : android.R.drawable.ic_dialog_alert)
                .setTitle(success ? R.string.success : R.string.something_went_wrong)
                .setMessage(arguments.getString(TEXT_KEY))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
