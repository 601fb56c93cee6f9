/*
 * Shows topics grouped by letter. Each row holds a letter and a GridLayout that is refilled on
 * every bind with one inflated cell per Topic. A cell shows the quotation count with a singular or
 * plural label, and the title in a colour picked at random from TimeUtils.COLORS. The same colour
 * index goes to that cell's TopicClickListener. getItemViewType returns the position, so every
 * position has its own view type and RecyclerView reuses a holder only for the same position.
 */
package app.bible.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.models.Topic;
import com.pelvatro.quiz.models.responses.TopicData;
import com.felinkotek.superenglishspanishbible.R;

import java.util.List;
import java.util.Random;

import app.listeners.utils.TimeUtils;

public class TopicAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<TopicData> items;
    public Resources resources;

    public TopicAdapter(Activity activity, List<TopicData> topics) {
        this.activity = activity;
        this.items = topics;
        resources = activity.getResources();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.topics_single_row, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        TopicViewHolder mHolder = (TopicViewHolder) holder;
        int position = mHolder.getAdapterPosition();
        TopicData model = items.get(position);
        mHolder.letter.setText(String.valueOf(model.getLetter()));
        List<Topic> topics = model.getTopics();
        GridLayout container = mHolder.grid;
        try {
            // Emptied first because a rebound holder still holds the cells from its previous bind.
            container.removeAllViews();
        } catch (Exception error) {
            error.printStackTrace();
        }
        for (final Topic topic : topics) {
            // Inflated with no parent, so the layout params from the XML are not applied; the
            // GridLayout params set below supply them.
            View view = LayoutInflater.from(activity).inflate(R.layout.topic_single_row, null, false);
            ConstraintLayout prnt = view.findViewById(R.id.root);
            // A new Random per topic means colours are drawn again on every bind, so a cell can
            // change colour when its row is rebound.
            Random rand = new Random();
            // index falls in 0 to COLORS.length - 1. The label below uses the plural string only
            // for counts above 1, so 3 gives "3 " plus the plural, while 1 and 0 get the singular.
            int index = rand.nextInt(TimeUtils.COLORS.length);
            ((TextView) view.findViewById(R.id.number_of_quotations))
                    .setText(topic.getNumber_of_quotations() + " " + resources.getString((topic.getNumber_of_quotations() > 1 ? R.string.quotations : R.string.quotation)));
            ((TextView) view.findViewById(R.id.title)).setText(String.valueOf(topic.getTitle()));
            ((TextView) view.findViewById(R.id.title)).setTextColor(resources.getColor(TimeUtils.COLORS[index]));
            // Both specs leave the position UNDEFINED and use FILL with weight 1, so cells flow
            // into the next free slot and share the width equally; width 0 lets the weight set the
            // width.
            GridLayout.LayoutParams param = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED,
                            GridLayout.FILL, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED,
                            GridLayout.FILL, 1f));
            param.height = GridLayout.LayoutParams.WRAP_CONTENT;
            param.width = 0;
            // The child found by R.id.root carries these params and is the view that gets added to
            // the grid.
            prnt.setLayoutParams(param);
            // The listener sits on the R.id.clickable child and gets the same colour index as the
            // title.
            view.findViewById(R.id.clickable).setOnClickListener(new TopicClickListener(this, topic, index));
            try {
                // An addView failure is printed, and the loop moves on to the next topic.
                container.addView(prnt);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView letter;
        public GridLayout grid;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.letter);
            grid = itemView.findViewById(R.id.grid);
        }

    }
}
