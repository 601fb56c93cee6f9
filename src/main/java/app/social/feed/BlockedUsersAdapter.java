/*
 * Lists blocked users in a RecyclerView. Each row shows the user's name, a description built from
 * title, church and country, a profile picture and a flag, plus a switch. The switch gets a fresh
 * change listener on every bind, built from this adapter, the user and the row's holder. The list,
 * activity and resources are public and shared: UnblockUserCallback reads them to find and remove
 * an unblocked user's row, show a toast and hide the row's progress bar.
 */
package app.social.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.core.models.User;
import com.felinkotek.superenglishspanishbible.R;
import app.helpers.AppDataHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BlockedUsersAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Kept by reference, not copied, so removals made through this field by UnblockUserCallback
     * change what getItemCount and onBindViewHolder see; each such change must be followed by a
     * notify call.
     */
    public List<User> users;
    public Resources resources;

    public BlockedUsersAdapter(Activity activity, List<User> users) {
        this.activity = activity;
        this.users = users;
        resources = activity.getResources();
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BlockedUserViewHolder holder = (BlockedUserViewHolder) viewHolder;

        // The user is looked up by the holder's current adapter position rather than by the
        // position argument.
        final User user = this.users.get(holder.getAdapterPosition());

        holder.nameView.setText(String.valueOf(user.getName()));
        // Concatenation prints any null part as "null"; with title T, the from string F, church C
        // and country N the text reads "T, F C, N".
        holder.descriptionView.setText(user.getTitle() + ", " + resources.getString(R.string.from) + " " +
                user.getChurch() + ", " + user.getCountryName());

        AppDataHelper.loadImage(activity, String.valueOf(user.getPicture()),
                holder.profileView, R.drawable.user_profile, R.drawable.user_profile);

        AppDataHelper.loadImage(activity, String.valueOf(user.getCountryFlag()),
                holder.flagView, R.drawable.flag, R.drawable.flag);

        // Set on every bind, so it replaces the listener a recycled holder carried for its
        // previous user.
        holder.toggleSwitch.setOnCheckedChangeListener(new UnblockToggleListener(this, user, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.blocked_user_single_row, parent, false);
        return new BlockedUserViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when a row above it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a recycled holder only comes back to a row at
        // the same index; onCreateViewHolder ignores viewType and always inflates the same layout.
        return position;
    }

    public static class BlockedUserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView descriptionView;
        public CircleImageView profileView;
        public CircleImageView flagView;
        public ProgressBar progressBar;
        public SwitchCompat toggleSwitch;

        public BlockedUserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            descriptionView = itemView.findViewById(R.id.user_description);
            profileView = itemView.findViewById(R.id.profile);
            flagView = itemView.findViewById(R.id.flag);
            // The row layout must contain a view with this id, or the field is null.
            progressBar = itemView.findViewById(R.id.progress_bar);
            toggleSwitch = itemView.findViewById(R.id.toggle_switch);
        }
    }
}
