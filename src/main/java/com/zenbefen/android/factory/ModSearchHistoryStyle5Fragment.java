/*
 * Shows the search-history page: past keywords read from the local database on a pooled thread,
 * and a footer of hot-search tags laid out in a flexbox. The history rows go to the main adapter
 * through a Handler message, while the hot tags are first drawn from a cached response and then
 * redrawn from the network. Taps on a history row (through the adapter) or on a hot tag both reach
 * searchListener. searchListener forwards the keyword to the IReplaceFragmentListener that the
 * parent supplies with setSearchListener. The clear label calls deleteFormHistory, then hides the
 * header controls and empties the adapter.
 */
package com.zenbefen.android.factory;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.adapter.ModSearchStyle5HistoryAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.modsearchstyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModSearchHistoryStyle5Fragment extends BaseSimpleFragment {

	private RecyclerView recyclerView;
	private TextView search5HistoryLabel,search5Clear;
	private ModSearchStyle5HistoryAdapter mAdapter;
	private ModSearchStyle5Fragment.IReplaceFragmentListener goResultListener;
	private ArrayList<SearchHistoryBean> historyList;


	private View footerView;
	private FlexboxLayout flexbox;
	private ArrayList<SearchHotBean> hotList;

	/**
	 * A no-argument Handler is bound to the looper of the thread that creates the fragment, so the
	 * worker in getHistoryData only posts an empty message and the view and adapter updates run
	 * here instead.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A null or empty result hides both the label and the clear button, so an empty
			// history leaves only the hot-tag footer visible.
			if (historyList!=null&&historyList.size()!=0){
				//有数据要显示
				Util.setVisibility(search5HistoryLabel,View.VISIBLE);
				Util.setVisibility(search5Clear,View.VISIBLE);
				mAdapter.appendData(historyList);
			}else{
				Util.setVisibility(search5HistoryLabel,View.GONE);
				Util.setVisibility(search5Clear,View.GONE);
			}
		}
	};

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// initView must run before the two loads, because both of them write into mAdapter or
		// flexbox.
		mContentView = inflater.inflate(R.layout.search5_history_layout,null);
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		initView();
		// History arrives asynchronously through the handler, while getHotData may fill the tags
		// synchronously from the cache before returning.
		getHistoryData();
		getHotData();
		return mContentView;
	}

	private void initView() {
		search5HistoryLabel = (TextView) mContentView.findViewById(R.id.search5_history_label);
		recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
		search5Clear = (TextView) mContentView.findViewById(R.id.search5_clear);

		mAdapter=new ModSearchStyle5HistoryAdapter(mContext);
		mAdapter.setSearchListener(searchListener);

		// The footer carries the hot-tag flexbox and is given Variable.WIDTH with wrapped height
		// so it lays out as a full-width row at the end of the list.
		footerView = mLayoutInflater.inflate(R.layout.search5_footer_view,null);
		flexbox = (FlexboxLayout) footerView.findViewById(R.id.flexbox);
		RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(Variable.WIDTH,RecyclerView.LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(layoutParams);
		mAdapter.setFooterView(footerView);

		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setAdapter(mAdapter);

		search5Clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The database delete runs on the click thread before the UI is emptied.
				deleteFormHistory();
				Util.setVisibility(search5HistoryLabel,View.GONE);
				Util.setVisibility(search5Clear,View.GONE);
				mAdapter.clearData();
			}
		});
	}

	public void setSearchListener(ModSearchStyle5Fragment.IReplaceFragmentListener mSearchListener){
		this.goResultListener=mSearchListener;
	}

	/**
	 * Single callback shared by the adapter and the hot tags; it needs goResultListener to be set
	 * before the first tap.
	 */
	private ISearchListener searchListener=new ISearchListener() {
		@Override
		public void next(String keyword) {
			goResultListener.next(keyword);
		}
	};

	public interface ISearchListener{
		void next(String keyword);
	}


	private void getHistoryData() {
		ThreadPoolUtil.executeCachedThread(new Runnable() {
			@Override
			public void run() {
				// The list is assigned on the worker and read by handleMessage, and the message
				// carries no payload.
				historyList= (ArrayList<SearchHistoryBean>) fdb.findAll(SearchHistoryBean.class,"id");
				handler.sendEmptyMessage(0);
			}
		});
	}

	private void getHotData() {
		// The same URL serves both as the request address and as the cache key for Util.find and
		// Util.save.
		final String url= ConfigureUtils.getUrl(api_data,"textsearch");
		// Cached tags are shown at once, so the footer is filled before the network answers.
		DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
		if (bean != null) {
			hotList = SearchParseJson.getHotList(bean.getData());
			setHotData();
		}


		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String msg) {
				// Only a valid, non-empty response replaces the cache and redraws, so an invalid
				// or empty answer leaves the cached tags on screen.
				if (ValidateHelper.isHogeValidData(mContext,msg,false)){
					hotList = SearchParseJson.getHotList(msg);
					if (hotList != null && hotList.size() > 0) {
						Util.save(fdb,DBDetailBean.class,msg,url);
						setHotData();
					}
				}
			}
		}, null);
	}

	private void setHotData() {
		// setHotData can run twice per load (cache, then network), so old tags are removed first
		// to avoid duplicates.
		if (flexbox.getChildCount()>0){
			flexbox.removeAllViews();
		}
		for (final SearchHotBean bean : hotList) {
			final TextView textView = new TextView(mContext);
			textView.setText(bean.getName());
			// The colour is ARGB white with alpha 0x99, which is 153/255 or about 60% opacity.
			textView.setTextColor(0x99FFFFFF);
			textView.setTextSize(12);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					searchListener.next(bean.getName());
				}
			});
			// Each tag gets 8 dp horizontal and 5 dp vertical padding, plus margins of 5 dp on
			// each side and 12 dp below.
			textView.setPadding(Util.toDip(8),Util.toDip(5),Util.toDip(8),Util.toDip(5));
			textView.setBackgroundResource(R.drawable.search5_hot_round);
			FlexboxLayout.LayoutParams layoutParams=new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,FlexboxLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(Util.toDip(5),0,Util.toDip(5),Util.toDip(12));
			flexbox.addView(textView,layoutParams);
		}
	}

	@Override
	protected void destoryRequest() {

	}

	/**
	 * Passes a null where-clause to deleteByWhere for SearchHistoryBean.
	 */
	public void deleteFormHistory() {
		fdb.deleteByWhere(SearchHistoryBean.class,null);
	}


}
