/*
 * Shows one row of tabs, one per TabSelectModel, and keeps one of them highlighted as the selected
 * tab. The constructors build nothing, so callers set the models with setTabSelectModels and then
 * call initializeComponent. initializeComponent creates an equal-width cell per model, highlights
 * the first cell, and gives each cell an ItemSelectListener holding its index. A click, or
 * selectTab after its delay, runs select, which notifies the OnTabChangeListener, recolours every
 * cell and records selectedTab.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.TabSelectModel;
import com.felinkotek.superenglishspanishbible.R;

public class TabSelectComponent extends GridLayout {
    private Context context;
    /**
     * Set by initializeComponent and used only there; select reads colours through context
     * instead.
     */
    private Resources res;
    private TabSelectModel[] tabSelectModels;
    private TabSelectModel selectedTab = null;
    private OnTabChangeListener onTabChangeListener;
    /**
     * Position of the next cell to add. It starts at 0, is only ever incremented, and serves as
     * both the addView index and the ItemSelectListener index.
     */
    private int itemIndex = 0;

    public TabSelectComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public OnTabChangeListener getOnTabChangeListener() {
        return onTabChangeListener;
    }

    /**
     * Returns this so the setters can be chained before initializeComponent.
     */
    public TabSelectComponent setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
        return this;
    }

    public TabSelectModel[] getTabSelectModels() {
        return tabSelectModels;
    }

    public TabSelectComponent setTabSelectModels(TabSelectModel...tabSelectModels){
        this.tabSelectModels = tabSelectModels;
        return this;
    }

    public void initializeComponent(){
        res = this.context.getResources();
        // Null or empty models leave the grid with no children.
        if(tabSelectModels == null || tabSelectModels.length < 1)
            return;

        // One row with one column per model. The 1f weight and FILL spec on each cell's column
        // share the width equally, so three tabs take a third each.
        setRowCount(1);
        setColumnCount(tabSelectModels.length);
        setUseDefaultMargins(true);

        for(final TabSelectModel model: tabSelectModels){
            final LinearLayout ll = new LinearLayout(context);
            LayoutParams layoutParams = new LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
            );
            // Cell height is fixed at 50dp, converted to pixels by MyApplication.dpToPx.
            layoutParams.height = MyApplication.dpToPx(50, context);

            ll.setLayoutParams(layoutParams);
            TextView tv = new TextView(context);
            tv.setTextColor(res.getColor(R.color.darkColor));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setPadding(0,MyApplication.dpToPx(15, context),0,0);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setText(model.getTitle());
            tv.setLayoutParams(params);
            // Only the cell added at index 0 starts highlighted and becomes selectedTab. The
            // others keep the dark text colour set above and no background.
            if(itemIndex == 0){
                ll.setBackgroundColor(res.getColor(R.color.tab_select_color));
                tv.setTextColor(res.getColor(R.color.colorWhite));
                selectedTab = model;
            }
            ll.setOnClickListener(new ItemSelectListener(itemIndex, model));
            ll.addView(tv);
            // Adding at itemIndex keeps each child's position equal to the index its listener
            // holds, and select relies on that match.
            addView(ll, itemIndex);
            itemIndex++;
        }
    }

    public TabSelectModel getSelectedTab() {
        return selectedTab;
    }

    /**
     * Carries one cell's index and model so that select can find the cell among the grid's
     * children.
     */
    public class ItemSelectListener implements View.OnClickListener{
        private int index;
        private TabSelectModel tabSelectModel;
        public ItemSelectListener(int index, TabSelectModel tabSelectModel) {
            this.index = index;
            this.tabSelectModel = tabSelectModel;
        }

        /**
         * Walks every child, casting it to LinearLayout and its first child to the TextView built
         * in initializeComponent. The matching index is highlighted and stored as selectedTab, and
         * every other cell is reset to transparent with dark text. The listener is called before
         * the recolouring, even when the tab was already selected.
         */
        private void select(){
            GridLayout parent = TabSelectComponent.this;
            for(int i =0; i < parent.getChildCount(); i++){
                LinearLayout item = (LinearLayout) parent.getChildAt(i);
                if(this.index == i){

                    if(TabSelectComponent.this.getOnTabChangeListener() != null)
                        TabSelectComponent.this.getOnTabChangeListener().onChagne(this.tabSelectModel);

                    item.setBackgroundColor(context.getResources().getColor(R.color.tab_select_color));
                    TextView tv = (TextView) item.getChildAt(0);
                    tv.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    TabSelectComponent.this.selectedTab = this.tabSelectModel;
                }else{
                    item.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                    TextView tv = (TextView) item.getChildAt(0);
                    tv.setTextColor(context.getResources().getColor(R.color.darkColor));
                }
            }
        }

        @Override
        public void onClick(View v) {
            select();
        }
    }

    /**
     * Runs 200 ms later on a Handler bound to the calling thread's Looper, so the caller's thread
     * needs one. It picks the first model whose trimmed uid equals the trimmed argument, so uid
     * must be non-null. With no match nothing changes. The loop index matches the child position
     * because cells were added in model order.
     */
    public void selectTab(String uid){
        new Handler().postDelayed(() -> {
            if(tabSelectModels != null){
                int index = 0;
                for(TabSelectModel model: tabSelectModels){
                    if(model.getUid().trim().equals(uid.trim())){
                        TabSelectComponent.this.selectedTab = model;
                        new ItemSelectListener(index, model).select();
                        break;
                    }
                    index++;
                }
            }
        }, 200l);
    }


    public TabSelectComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public TabSelectComponent(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Called by select with the newly chosen model, before the cells are recoloured.
     */
    public interface OnTabChangeListener{
        public void onChagne(TabSelectModel model);
    }
}
