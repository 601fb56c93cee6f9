/*
 * Built per grid cell from the adapter, the cell's Topic and a colour index. A click starts
 * TopicQuotationsActivity from adapter.activity, with the topic under "topic_key" and the index
 * under "topic_index".
 */
package app.bible.ui;

import android.content.Intent;
import android.view.View;

import com.pelvatro.activities.topic_quotes.TopicQuotationsActivity;
import com.pelvatro.quiz.models.Topic;

/**
 * Opens a topic's quotations from its cell in the topic grid.
 */
public final class TopicClickListener implements View.OnClickListener {

    public final TopicAdapter adapter;
    public final Topic topic;
    public final int colorIndex;

    public TopicClickListener(TopicAdapter adapter, Topic topic, int colorIndex) {
        this.adapter = adapter;
        this.topic = topic;
        this.colorIndex = colorIndex;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, TopicQuotationsActivity.class);
        // putExtra with a Topic compiles only because Topic is Serializable or Parcelable; the
        // receiving screen must read it back under the same key.
        intent.putExtra("topic_key", topic);
        intent.putExtra("topic_index", colorIndex);
        adapter.activity.startActivity(intent);
    }
}
