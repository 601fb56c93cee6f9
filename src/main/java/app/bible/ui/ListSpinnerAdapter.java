/*
 * Fills a spinner from a list of ListSpinnerModel values, with one row per item showing its title.
 * A row is inflated only when no view is offered for reuse. getItem returns the position, so
 * callers read items themselves.
 */
package app.bible.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.ListSpinnerModel;
import com.felinkotek.superenglishspanishbible.R;

import java.util.List;

public class ListSpinnerAdapter extends BaseAdapter {
    public Context context;
    public List<ListSpinnerModel> items;

    public ListSpinnerAdapter(Context aContext, List<ListSpinnerModel> list) {
        context = aContext;
        items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.list_spinner_row, viewGroup, false);
        }
        // i comes from the spinner and stays within getCount, the size of items.
        ListSpinnerModel c = items.get(i);
        TextView txt = v.findViewById(R.id.title);
        txt.setText(c.getTitle());
        return v;
    }

}
