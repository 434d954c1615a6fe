/*
 * Shows search history keywords as plain TextViews built in code. An optional footer view is
 * appended as the last row. The footer takes the slot at index historyList.size(), so history rows
 * keep their own indexes. Tapping a keyword sends it to the search listener, which is read at tap
 * time and must be set by then.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchHistoryStyle5Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

public class ModSearchStyle5HistoryAdapter extends RecyclerView.Adapter<ModSearchStyle5HistoryAdapter
        .MyViewHolder>{

    private Context mContext;
    private ModSearchHistoryStyle5Fragment.ISearchListener listener;
    private ArrayList<SearchHistoryBean> historyList;
    private View footerView;
    /**
     * View type values that separate history rows from the footer row.
     */
    private static final int ITEM_NORMAL=10;
    private static final int ITEM_FOOTER =11;

    public ModSearchStyle5HistoryAdapter(Context context) {
        super();
        this.mContext=context;
        historyList=new ArrayList<SearchHistoryBean>();
    }

    /**
     * A null or empty list is ignored. New keywords go after existing ones without removing
     * duplicates.
     */
    public void appendData(ArrayList<SearchHistoryBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        historyList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSearchListener(ModSearchHistoryStyle5Fragment.ISearchListener listener) {
        this.listener = listener;
    }

    public void setFooterView(View lastView){
        // The adapter is not refreshed here, so the footer appears on the next data change.
        this.footerView = lastView;
    }
    public void clearData(){
        historyList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ModSearchStyle5HistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        MyViewHolder mMyViewHolder;
        // Every footer holder wraps the same footerView instance.
        if(viewType == ITEM_FOOTER){
            mMyViewHolder = new MyViewHolder(footerView);
        }else{
            TextView textView = new TextView(mContext);
            // The plain setTextSize(float) call uses sp units.
            textView.setTextSize(13);
            textView.setPadding(Util.toDip(15),Util.toDip(6),0,0);
            textView.setTextColor(Color.parseColor("#8B8B8F"));
            mMyViewHolder = new MyViewHolder(textView);
        }
        return mMyViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The footer row has nothing to bind.
        if(getItemViewType(position) == ITEM_NORMAL){
            holder.setData(historyList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // the extra slot is only for the footer
        return historyList.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With three keywords and a footer, the count is 4, positions 0 to 2 are keywords and
        // position 3 is the footer.
        if(footerView!=null && position ==(historyList.size())){
            return ITEM_FOOTER;
        }
        return ITEM_NORMAL;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The footer may not be a TextView, and then textView stays null. Only history rows
            // reach setData.
            if(itemView instanceof TextView)
                textView = (TextView) itemView;
        }

        public void setData(final SearchHistoryBean bean) {
            textView.setText(bean.getKeyword());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped keyword to the search listener.
                    listener.next(bean.getKeyword());
                }
            });
        }
    }
}
