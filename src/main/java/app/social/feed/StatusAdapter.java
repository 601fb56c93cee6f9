/*
 * Lists one row per user's group of statuses, using the last StatusItem in each group as the
 * preview and the source of the date. Each row also shows a segmented ring with one portion per
 * status, colored by whether that status was watched, and the total views across the group. Taps
 * go to StatusClickListener with the group and the bound position. The statuses list is the
 * caller's reference, and clearStatuses empties it in place.
 */
package app.social.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.social.util.MediaFileCache;
import app.social.util.PostStyleUtils;

import com.devlomi.circularstatusview.CircularStatusView;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.felinkotek.superenglishspanishbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public StatusCallback callback;
    /**
     * The caller's list reference; clearStatuses empties it in place, so the caller sees the
     * change.
     */
    public List<StatusResponseData> statuses;

    /**
     * Declares no methods; the adapter only stores it.
     */
    public interface StatusCallback {
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView captionText, name;
        public ConstraintLayout rootLayout;
        public CircularStatusView statusCircle;
        public TextView userInfo, dateText, viewsCount;

        public StatusViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            statusCircle = itemView.findViewById(R.id.status_circle);
            avatar = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            dateText = itemView.findViewById(R.id.date);
            userInfo = itemView.findViewById(R.id.user_info);
            captionText = itemView.findViewById(R.id.caption_tv);
            viewsCount = itemView.findViewById(R.id.number_of_views);
        }
    }

    public StatusAdapter(Activity activity, List<StatusResponseData> statuses, StatusCallback callback) {
        this.activity = activity;
        this.statuses = statuses;
        this.callback = callback;
        Resources resources = activity.getResources();
    }

    /**
     * Empties the shared list instead of replacing it, then refreshes all rows; a null list is
     * left as null.
     */
    public void clearStatuses() {
        if (this.statuses != null) {
            this.statuses.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.statuses != null) {
            return this.statuses.size();
        }
        return 0;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        StatusResponseData statusResponseData = this.statuses.get(holder.getAdapterPosition());
        holder.name.setText(statusResponseData.getUser_name());
        // The joining word "from" is fixed English text here.
        holder.userInfo.setText(statusResponseData.getUser_title() + ", from " + statusResponseData.getCountry_name());
        // The last entry is the preview, so every group must hold at least one status, or this
        // line throws.
        StatusItem statusItem = statusResponseData.getStatuses().get(statusResponseData.getStatuses().size() - 1);
        holder.dateText.setText(statusItem.getDate());
        CircularStatusView circularStatusView = holder.statusCircle;
        // One ring portion per status; for example, 3 statuses give 3 portions.
        circularStatusView.setPortionsCount(statusResponseData.getStatuses().size());
        // When the running app's package name is one of the listed ones, unwatched portions use
        // indigo instead of the primary color.
        boolean showDifferentColors = Arrays.asList(new String[]{"com.pelvatro.englishbible", "com.pelvatro.superenglishandgermanbible", "com.pelvatro.superenglishandportuguesebible"}).contains(this.activity.getPackageName());
        for (int i = 0; i < statusResponseData.getStatuses().size(); i++) {
            // A watched status always uses the viewed color; an unwatched one uses primary or
            // indigo. Example: with 3 statuses and only the first watched, portion 0 gets the
            // viewed color and portions 1 and 2 get the unwatched color.
            int color = this.activity.getResources().getColor(statusResponseData.getStatuses().get(i).isUser_watched() ? R.color.status_viewed_color : !showDifferentColors ? R.color.colorPrimary : R.color.indigo);
            circularStatusView.setPortionColorForIndex(i, color);
        }
        // Text status (media type 1): the caption is shown with the chosen background tint and
        // font, both indexed into the PostStyleUtils arrays.
        if (statusItem.getMedia_type() == 1) {
            holder.avatar.setVisibility(View.GONE);
            holder.captionText.setVisibility(View.VISIBLE);
            holder.captionText.setText(String.valueOf(statusItem.getCaption()));
            PostStyleUtils.tintDrawable(holder.captionText.getBackground(), ContextCompat.getColor(this.activity, PostStyleUtils.backgroundColors[statusItem.getBackground_color()]));
            try {
                // If the font lookup throws, for example for an index outside the array, the error
                // is printed and the caption keeps its current typeface.
                holder.captionText.setTypeface(ResourcesCompat.getFont(this.activity, PostStyleUtils.fonts[statusItem.getText_font()]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Media status: the picture is shown, and the caption is hidden and also detached from
            // the root layout.
            holder.avatar.setVisibility(View.VISIBLE);
            TextView captionView = holder.captionText;
            captionView.setVisibility(View.GONE);
            holder.rootLayout.removeView(captionView);
            // A local copy from MediaFileCache is preferred; null means none exists, so the remote
            // URL is loaded instead.
            File statusFile = MediaFileCache.getCachedFile(this.activity, statusItem.getPicture_url());
            if (this.activity != null) {
                if (statusFile == null) {
                    Glide.with(this.activity).asDrawable().load(Uri.parse(String.valueOf(statusItem.getPicture_url()))).into(holder.avatar);
                } else {
                    Glide.with(this.activity).asDrawable().load(statusFile).into(holder.avatar);
                }
            }
        }
        List<StatusItem> userStatuses = statusResponseData.getStatuses();
        int sum = 0;
        if (userStatuses != null) {
            // Adds up the views of every status in the group; for example, 3, 0 and 5 views show
            // 8.
            for (StatusItem item : userStatuses) {
                sum += item.getNumber_of_views();
            }
        }
        holder.viewsCount.setText(String.valueOf(sum));
        holder.rootLayout.setOnClickListener(new StatusClickListener(this, statusResponseData, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.status_single_row, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so the RecyclerView reuses a holder only for the
        // same position.
        return position;
    }
}
