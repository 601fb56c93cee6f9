/*
 * Reads every row of the notifications table into ContentRow objects on each onResume, highest _id
 * first, and shows them in a RecyclerView that reads the notifications list by position. It reuses
 * the books_fragment_layout and deep_search_single_row layouts. Title and date go in the reference
 * view and the message in the text view. NotificationDetailsActivity marks a row viewed when it is
 * opened, so reloading in onResume updates the bold style on return.
 */
package com.pelvatro;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.felinkotek.superenglishspanishbible.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.database.BibleDatabaseHelper;

/**
 * The received notifications, newest first; unviewed ones in bold. A tap opens the details.
 */
public class NotificationsActivity extends AppCompatActivity {
    public final List<ContentRow> notifications = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public TextView emptyText;
    /**
     * Opened once in onCreate and reused by every reload in onResume.
     */
    public SQLiteDatabase database;

    /**
     * One row of the notifications table.
     */
    public static class ContentRow {
        public int id;
        public String title, message, date;
        /**
         * True only when the viewed column is exactly 1.
         */
        public boolean viewed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.books_fragment_layout);
        setTitle(R.string.notifications);
        database = new BibleDatabaseHelper(this).getWritableDatabase();
        emptyText = findViewById(R.id.empty_text);
        emptyText.setText(R.string.no_notifications);
        RecyclerView list = findViewById(R.id.books_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.deep_search_single_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ContentRow row = notifications.get(position);
                TextView title = holder.itemView.findViewById(R.id.result_reference);
                // Title and date are joined with two spaces; title "Welcome" and date d show as
                // "Welcome  d".
                title.setText(row.title + "  " + row.date);
                // The style is set both ways because a recycled row would otherwise keep the
                // previous row's weight.
                title.setTypeface(null, row.viewed ? Typeface.NORMAL : Typeface.BOLD);
                ((TextView) holder.itemView.findViewById(R.id.result_text)).setText(row.message);
                // The lambda captures row, so a tap opens the id bound here even if the holder is
                // later reused.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(NotificationsActivity.this, NotificationDetailsActivity.class)
                        .putExtra("notification_id", row.id)));
            }

            @Override
            public int getItemCount() {
                return notifications.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifications.clear();
        // Ordered by _id descending, so the row with the highest id comes first.
        Cursor cursor = database.rawQuery("SELECT _id, title, message, date_received, viewed FROM "
                + BibleDatabaseHelper.NOTIFICATIONS_TABLE + " ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            ContentRow row = new ContentRow();
            row.id = cursor.getInt(0);
            row.title = cursor.getString(1);
            row.message = cursor.getString(2);
            row.date = cursor.getString(3);
            // Any value other than 1, including 0, reads as unviewed.
            row.viewed = cursor.getInt(4) == 1;
            notifications.add(row);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
        // The empty message shows only when the query returned no rows.
        emptyText.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
