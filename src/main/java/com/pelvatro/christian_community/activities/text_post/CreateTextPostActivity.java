/*
 * Composes a text post. The user types text and picks a background colour and a font from rows
 * built out of the PostStyleUtils arrays, and the choice is applied to the editor at once. The
 * choice is kept as two indexes into those arrays. send puts them into a TextStatusPayload with
 * the current user's uid and posts it as christiancommunity@createTextPost. When a post is passed
 * in, its text, colour and font fill the editor first, and its uid and background image go into
 * the payload. A true status closes the screen; otherwise a message is shown and the input stays.
 */
package com.pelvatro.christian_community.activities.text_post;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;
import com.pelvatro.core.models.User;
import com.pelvatro.quiz.components.views.BaseView;

import app.core.listeners.AudioPermissionStore;
import app.helpers.AppDataHelper;
import app.listeners.dialogs.ProgressDialogHelper;
import app.social.util.PostStyleUtils;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes a text post of the type "post_type" (2 makes a text status) on one of the
 * PostStyleUtils background colours and fonts, or edits the post "post_key".
 */
public class CreateTextPostActivity extends BaseView {
    /**
     * Comes from the caller's "post_type" extra, 1 when absent, and is sent as the payload's post
     * type.
     */
    public int postType;
    /**
     * The post being edited, or null for a new post.
     */
    public SocialPost post;
    /**
     * Indexes into PostStyleUtils.backgroundColors and PostStyleUtils.fonts, not colour or font
     * values. Index 0 is the default for a new post, and an edited post's values must lie inside
     * the arrays.
     */
    public int backgroundColor = 0, textFont = 0;
    public EditText postText;
    public ProgressDialogHelper progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_text_post_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        postType = getIntent().getIntExtra("post_type", 1);
        post = getIntent().getParcelableExtra("post_key");
        postText = findViewById(R.id.post_text);
        progressDialog = new ProgressDialogHelper(this);
        if (post != null) {
            postText.setText(post.getText());
            backgroundColor = post.getBackground_color();
            textFont = post.getText_font();
        }
        // The swatch size is 40 dp in pixels. At density 2.0 that is 80 px, and the font samples
        // then get 80 / 4 = 20 px of side padding.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout colors = findViewById(R.id.colors);
        for (int i = 0; i < PostStyleUtils.backgroundColors.length; i++) {
            // The loop variable is copied into a final local so that the click handler can capture
            // it.
            final int index = i;
            View swatch = new View(this);
            swatch.setBackgroundColor(ContextCompat.getColor(this, PostStyleUtils.backgroundColors[i]));
            swatch.setOnClickListener(v -> {
                backgroundColor = index;
                applyStyle();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // These margins are plain pixels and are not scaled by density.
            params.setMargins(4, 4, 4, 4);
            colors.addView(swatch, params);
        }
        LinearLayout fonts = findViewById(R.id.fonts);
        for (int i = 0; i < PostStyleUtils.fonts.length; i++) {
            final int index = i;
            TextView sample = new TextView(this);
            sample.setText("Aa");
            sample.setTextSize(20);
            sample.setPadding(size / 4, 0, size / 4, 0);
            sample.setTypeface(ResourcesCompat.getFont(this, PostStyleUtils.fonts[i]));
            sample.setOnClickListener(v -> {
                textFont = index;
                applyStyle();
            });
            fonts.addView(sample);
        }
        // Called once after both rows are built, so the editor starts in the default style or in
        // the edited post's style.
        applyStyle();
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    public final void applyStyle() {
        // The indexes are read on each call, so every swatch or font click restyles the editor
        // immediately.
        postText.setBackgroundColor(ContextCompat.getColor(this, PostStyleUtils.backgroundColors[backgroundColor]));
        postText.setTypeface(ResourcesCompat.getFont(this, PostStyleUtils.fonts[textFont]));
    }

    /**
     * A text and a registered user are required; the post is saved, or on an edit updated.
     */
    public final void send() {
        String text = postText.getText().toString().trim();
        User user = AudioPermissionStore.getInstance(this).getUser();
        // An empty text is checked first, so with both an empty text and no user the toast asks
        // the user to fill the form.
        if (text.isEmpty() || user == null) {
            AppDataHelper.showToast(this, AppDataHelper.getLocalizedString(this, text.isEmpty() ? "fill_all_forms" : "register_first"));
            return;
        }
        TextStatusPayload payload = new TextStatusPayload();
        payload.setCaption(text);
        payload.setBackground_color(backgroundColor);
        payload.setText_font(textFont);
        // Media type 1 is the type UserPostsActivity sends to this editor, as opposed to the media
        // editor.
        payload.setMedia_type(1);
        payload.setUser_uid(user.getUid());
        if (post != null) {
            // On an edit, the existing post's uid and background image travel along with the new
            // text and style.
            payload.setPost_uid(post.getPost_uid());
            payload.setBackground_image(post.getBackground_image());
        }
        // The dialog stays up until the reply or the error dismisses it.
        progressDialog.show(getString(R.string.posting_pls_wait));
        AppDataHelper.getApi(this).createTextPost(new BasePayload<>("christiancommunity@createTextPost", postType, payload))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload<SocialPost>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponsePayload<SocialPost> response) {
                        progressDialog.dismiss();
                        AppDataHelper.showToast(CreateTextPostActivity.this, response.getMsg());
                        // Only a true status closes the editor. A false one keeps the text for
                        // another try.
                        if (response.getStatus()) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        AppDataHelper.showToast(CreateTextPostActivity.this, getString(R.string.error_has_occured));
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
