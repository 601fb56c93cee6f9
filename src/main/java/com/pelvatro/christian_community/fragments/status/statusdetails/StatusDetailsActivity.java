/*
 * A screen listing the signed-in user's own statuses in a pull-to-refresh list. onCreate sets up
 * the toolbar, an adapter that starts with no list, and a StatusViewModel whose statuses LiveData
 * is watched by a StatusObserver, then starts the first load. The same load runs again on each
 * swipe, sends the request on the RxJava io scheduler and hands the response to StatusLoadCallback
 * along with the view model. The nested adapter shows each status either as coloured caption text
 * or as a picture. It removes a row in place when a deleted post's uid matches, and passes every
 * other post-option callback to PostActionHandlers.
 */
package com.pelvatro.christian_community.fragments.status.statusdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.listeners.AudioPermissionStore;
import app.social.postoptions.PostActionHandlers;
import app.social.postoptions.PostOptionsDialog.PostOptionsListener;
import app.social.postoptions.status.details.StatusItemClickListener;
import app.social.postoptions.status.details.StatusLoadCallback;
import app.social.postoptions.status.details.StatusObserver;
import app.social.postoptions.status.details.StatusViewModel;
import app.social.util.PostStyleUtils;

import com.devlomi.circularstatusview.CircularStatusView;
import com.pelvatro.christian_community.components.StatusViewersLists;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.core.models.User;
import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import app.helpers.AppDataHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StatusDetailsActivity extends BaseView implements SwipeRefreshLayout.OnRefreshListener {


    public StatusViewModel viewModel;

    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerView;

    public StatusAdapter adapter;

    public TextView noStatusText;



    /**
     * The swipe gesture has already shown the spinner, and loadMyStatuses sets refreshing to true
     * again before it sends the request.
     */
    @Override
    public void onRefresh() {
        loadMyStatuses();
    }



    /**
     * The order matters here. The views must be found before the listeners and adapter are
     * attached, and the view model must exist before loadMyStatuses runs, because that method
     * reads viewModel.application.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.status_details_layout);


        swipeRefreshLayout = findViewById(R.id.pull_to_refresh);
        recyclerView = findViewById(R.id.recycler_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        noStatusText = findViewById(R.id.no_status);


        swipeRefreshLayout.setOnRefreshListener(this);


        // The list starts as null, so getItemCount reports zero rows and the screen is empty until
        // items are supplied.
        adapter = new StatusAdapter(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own
        // size, which saves a full relayout on each insert or removal.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);



        viewModel = new ViewModelProvider(this).get(StatusViewModel.class);

        // The observer is tied to this activity's lifecycle, so it only gets status updates while
        // the activity is started, and it is removed when the activity is destroyed.
        viewModel.statuses.observe(this, new StatusObserver(this));


        loadMyStatuses();
    }


    /**
     * The toolbar's up arrow just finishes this activity. Every other menu item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }





    /**
     * Turns the pull-to-refresh spinner on first. The request below is sent only when a user is
     * stored, and its result goes to StatusLoadCallback with the view model; without a user the
     * spinner stops at once.
     */
    public final void loadMyStatuses() {
        swipeRefreshLayout.setRefreshing(true);
        User user = AudioPermissionStore.getInstance(viewModel.application).getUser();
        // Without a stored user no request is sent, so the spinner must be stopped here, because
        // nothing else would clear it.
        if (user != null) {
            // subscribeOn(Schedulers.io()) subscribes to the request on the io scheduler, which
            // keeps the network call off the main thread.
            AppDataHelper.getApi(viewModel.application)
                    .request("status@getMyStatuses", user.getUid())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new StatusLoadCallback(viewModel));
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }








    /**
     * Holds the status list and the activity used for resources and Glide. It also acts as the
     * PostOptionsListener, so post actions started from a row report back to it.
     */
    public static class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PostOptionsListener {

        public List<StatusItem> statusItems;
        public Activity activity;


        public StatusAdapter(Activity activity, List<StatusItem> statusItems) {
            this.activity = activity;
            this.statusItems = statusItems;
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.status_details_single_row, parent, false);
            return new StatusViewHolder(view);
        }



        /**
         * The id is just the row's position, so an item's id changes when rows above it are
         * removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }



        /**
         * Each position gets its own view type. RecyclerView pools holders by type, so a holder
         * made for one position is never reused for another, and every row inflates its own view.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            // The cast holds because onCreateViewHolder only ever creates StatusViewHolder.
            final StatusViewHolder statusHolder = (StatusViewHolder) holder;

            // The item is read at the holder's current adapter position rather than from the
            // position parameter.
            final StatusItem statusItem = statusItems.get(statusHolder.getAdapterPosition());


            statusHolder.dateText.setText(statusItem.getDate());
            // For example, a count of 12 becomes "12" plus a space plus the localized text for the
            // key "views".
            statusHolder.viewsText.setText(statusItem.getNumber_of_views() + " " + AppDataHelper.getLocalizedString(activity, "views"));


            // media type 1 is a text status shown on a coloured background
            if (statusItem.getMedia_type() == 1) {

                // Each branch sets both visibilities, so a rebound row never shows the caption and
                // the picture together.
                statusHolder.pictureView.setVisibility(View.GONE);
                statusHolder.captionText.setVisibility(View.VISIBLE);


                statusHolder.captionText.setText(String.valueOf(statusItem.getCaption()));


                // background_color is an index into PostStyleUtils.backgroundColors. A value
                // outside that array throws while binding.
                PostStyleUtils.tintDrawable(statusHolder.captionText.getBackground(), ContextCompat.getColor(activity, PostStyleUtils.backgroundColors[statusItem.getBackground_color()]));


                // text_font indexes PostStyleUtils.fonts the same way, so it must also
                // be in range.
                statusHolder.captionText.setTypeface(ResourcesCompat.getFont(activity, PostStyleUtils.fonts[statusItem.getText_font()]));

            } else {



                // Any media type other than 1 is treated as a picture status.
                statusHolder.captionText.setVisibility(View.GONE);
                statusHolder.pictureView.setVisibility(View.VISIBLE);


                // Glide ties the image load to the activity's lifecycle. String.valueOf means
                // Uri.parse always gets a String, even when the URL is null.
                if (activity != null)
                    Glide.with(activity)
                            .asDrawable()
                            .load(Uri.parse(String.valueOf(statusItem.getPicture_url())))
                            .into(statusHolder.pictureView);


            }




            // The delete listener gets this adapter together with the bound item. Both listeners
            // are set again on every bind, so they always refer to the current row's status.
            statusHolder.deleteIcon.setOnClickListener(new StatusItemClickListener(this, statusItem));
            // Tapping the views count lists who viewed the status.
            statusHolder.viewsText.setOnClickListener(v -> statusHolder.viewersList.showViewers(statusItem.getStatus_uid()));


        }



        /**
         * A null list counts as zero rows, which is the state just after the adapter is built in
         * onCreate.
         */
        @Override
        public int getItemCount() {
            if (statusItems != null) return statusItems.size();
            else return 0;
        }






        /**
         * Looks up the row's child views once when the holder is created, so binding only sets
         * values on them.
         */
        public class StatusViewHolder extends RecyclerView.ViewHolder {

            public ImageView pictureView, deleteIcon;
            public TextView captionText, dateText, viewsText;
            public StatusViewersLists viewersList;


            public StatusViewHolder(View view) {
                super(view);

                CircularStatusView circularStatusView = view.findViewById(R.id.status_circle);
                pictureView = view.findViewById(R.id.img);
                captionText = view.findViewById(R.id.caption_tv);
                dateText = view.findViewById(R.id.date);
                deleteIcon = view.findViewById(R.id.delete_icon);
                viewsText = view.findViewById(R.id.number_of_views);
                viewersList = view.findViewById(R.id.viewers);
            }

        }




        /**
         * This callback, and the block, report, close and comment-delete callbacks below, each
         * pass this adapter and the post to PostActionHandlers.
         */
        @Override
        public void onEditPost(SocialPost socialPost) {
            PostActionHandlers.handleEdit(this, socialPost);
        }




        @Override
        public void onBlockUser(SocialPost socialPost) {
            PostActionHandlers.handleBlockUser(this, socialPost);
        }




        @Override
        public void onBlockPost(SocialPost socialPost) {
            PostActionHandlers.handleBlockPost(this, socialPost);
        }




        @Override
        public void onReportPost(SocialPost socialPost) {
            PostActionHandlers.handleReport(this, socialPost);
        }




        @Override
        public void onClose(SocialPost socialPost) {
            PostActionHandlers.handleClose(this, socialPost);
        }




        /**
         * Searches in order for the first status whose uid equals the deleted post's uid. If one
         * is found, only that row is removed and animated out with notifyItemRemoved. For example,
         * with uids [a, b, c] and b deleted, position reaches 1 at b, so remove(1) and
         * notifyItemRemoved(1) run. When nothing matches, the list is left as it was. Any
         * exception, such as a null list, is caught and printed.
         */
        @Override
        public void onPostDeleted(SocialPost postItem) {


            try {

                boolean isContainsPost = false;
                int position = 0;

                // find the status whose uid matches the deleted post
                for (StatusItem item : statusItems) {
                    if (item.getStatus_uid().equals(postItem.getPost_uid())) {
                        isContainsPost = true;
                        break;
                    }
                    // Position only advances past items that do not match, so at the break it is
                    // the matching item's index.
                    position += 1;
                }


                if (isContainsPost) {
                    statusItems.remove(position);
                    notifyItemRemoved(position);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }




        @Override
        public void onCommentDeleted(SocialPost postItem) {
            PostActionHandlers.handleCommentDelete(this, postItem);
        }


    }


}
