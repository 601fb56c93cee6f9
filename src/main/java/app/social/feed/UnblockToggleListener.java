package app.social.feed;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.pelvatro.core.models.User;
import com.felinkotek.superenglishspanishbible.R;

import java.util.Objects;

/**
 * Shows the unblock choice dialog when a blocked user's switch is turned off.
 */
public final class UnblockToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BlockedUsersAdapter adapter;
    public final BlockedUsersAdapter.BlockedUserViewHolder holder;
    public final User user;

    public UnblockToggleListener(BlockedUsersAdapter blockedUsersAdapter, User user, BlockedUsersAdapter.BlockedUserViewHolder blockedUserViewHolder) {
        this.adapter = blockedUsersAdapter;
        this.user = user;
        this.holder = blockedUserViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Objects.requireNonNull(adapter);
        // Turning the switch on does nothing here; only unchecking opens the dialog.
        if (!isChecked) {
            // The position is read when the switch is toggled and handed on; the result finds the
            // row by its user.
            int adapterPosition = holder.getAdapterPosition();
            ProgressBar progressBar = holder.progressBar;
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle(adapter.resources.getString(R.string.choose_an_option));
            // The initial checked index 3 is neither option index, 0 or 1.
            builder.setSingleChoiceItems(new String[]{adapter.resources.getString(R.string.unblock_user_only), adapter.resources.getString(R.string.unblock_user_and_everything)}, 3, new UnblockOptionListener(adapter, user, adapterPosition, progressBar));
            Dialog choiceDialog = builder.create();
            // Tapping outside closes the dialog without sending any request, and the user stays
            // blocked, so the switch goes back on.
            choiceDialog.setCanceledOnTouchOutside(true);
            choiceDialog.setOnCancelListener(dialog -> compoundButton.setChecked(true));
            choiceDialog.show();
        }
    }
}
