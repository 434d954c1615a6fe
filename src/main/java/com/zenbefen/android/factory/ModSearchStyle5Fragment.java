/*
 * Hosts the search screen: an edit box with a clear icon and a cancel/search button above a
 * container that swaps between the history and result fragments. showHistory maps the two pages to
 * keyIndex 0 and 1, keeps each created fragment in fmap under "0" or "1", and replaces the
 * container only when the index changes. goSearchList is the only path to the results page: it
 * fills the box, records the keyword in history, switches pages and resets the button text. The
 * history fragment calls back through IReplaceFragmentListener, so tapped history rows and hot
 * tags follow the same path as typed input.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle5.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;

public class ModSearchStyle5Fragment extends BaseSimpleFragment {

	private EditText search_edittext;
	private TextView search_cancle;
	private ImageView search_clear;
	private RelativeLayout search_fragment_layout;

	private ModSearchStyle5Fragment mSearchFragment = null;
	private ModSearchHistoryStyle5Fragment mSearchHistoryFragment = null;
	private ModSearchResultStyle5Fragment mSearchResultFragment = null;
	protected String search_default_text;
	/**
	 * Records which page is showing; the edit box click handler uses it to return from results to
	 * history.
	 */
	private boolean isHistory;
	//首次显示历史页时不播放切换动画
	private boolean isFirst=true;
	private HashMap<String,Fragment> fmap=new HashMap<>();
	/**
	 * keyIndex is the requested page and olderIndex the last shown one; starting olderIndex at -1
	 * makes the first showHistory(true) always replace the container.
	 */
	private int keyIndex=0,olderIndex=-1;
	@RequiresApi(api = 3)
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Views are bound first, listeners second, and the history page is shown last.
		this.mSearchFragment = this;
		mContentView = inflater.inflate(R.layout.search5_main_layout, null);
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		initView();
		setListener();
		showHistory(true);
		return mContentView;
	}

	private void initView() {
		LinearLayout search_top = (LinearLayout)mContentView.findViewById(R.id.search_top);
		search_edittext = (EditText)mContentView.findViewById(R.id.search_edittext);
		search_cancle = (TextView)mContentView.findViewById(R.id.search_cancle);
		search_clear = (ImageView)mContentView.findViewById(R.id.search_clear);
		search_fragment_layout = (RelativeLayout)mContentView.findViewById(R.id.search_fragment_layout);
		// The default text is the cancel label, which the button's click handler compares against.
		// The margin settings that follow push the search bar (16 dp left) and the button down by
		// barHeight plus 9 dp.
		search_default_text= ResourceUtils.getString(R.string.cancel_label);

		((ConstraintLayout.LayoutParams)search_top.getLayoutParams()).setMargins(Util.dip2px(16),barHeight+Util.dip2px(9),0,0);
		((ConstraintLayout.LayoutParams)search_cancle.getLayoutParams()).setMargins(0,barHeight+Util.dip2px(9),0,0);
	}

	private void replaceFragment(Fragment mFragment){
		// The keyboard is hidden only when switching to the results page.
		if(keyIndex==1){
			Util.hideSoftInput(search_edittext);
		}
		// Every page gets "sign"; the results page also gets the box text at this moment, which
		// goSearchList has just set.
		Bundle bundle=new Bundle();
		bundle.putString("sign",sign);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if(mFragment instanceof ModSearchResultStyle5Fragment){
			String keyword=search_edittext.getText().toString();
			bundle.putString("keyword",keyword);
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		}else{
			// The first history display has no animation; later returns to history slide in from
			// the left, and results slide in from the right.
			if(!isFirst){
				transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			isFirst=false;
		}
		mFragment.setArguments(bundle);
		transaction.replace(R.id.search_fragment_layout, mFragment);
		// commitAllowingStateLoss lets the switch go through even after the host's state is saved,
		// at the cost of that switch possibly not being restored.
		transaction.commitAllowingStateLoss();
	}


	private void showHistory(boolean isHistory) {
		this.isHistory = isHistory;
		if(isHistory) {
			keyIndex=0;
		}else{
			keyIndex=1;
		}
		// Asking for the page already showing is a no-op; for example, showHistory(false) while
		// results are shown changes nothing.
		if(olderIndex!=keyIndex){
			olderIndex=keyIndex;
			// A cached fragment is reused and receives a fresh arguments bundle in
			// replaceFragment.
			if(fmap.get(keyIndex+"")!=null){
				replaceFragment(fmap.get(keyIndex+""));
			}else{
				if(keyIndex==0){
					mSearchHistoryFragment = new ModSearchHistoryStyle5Fragment();
					fmap.put(keyIndex+"",mSearchHistoryFragment);
					// Only the history page gets the callback, since its taps must start a search
					// here.
					mSearchHistoryFragment.setSearchListener(listener);
					replaceFragment(mSearchHistoryFragment);
				}else{
					mSearchResultFragment = new ModSearchResultStyle5Fragment();
					fmap.put(keyIndex+"",mSearchResultFragment);
					replaceFragment(mSearchResultFragment);
				}
			}
		}
	}

	@RequiresApi(api = 3)
	private void setListener() {
		search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_edittext.setText("");
				showHistory(true);
			}
		});

		search_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's label decides its role: the default label hides the keyboard and
				// leaves, while any other label searches for the box text.
				if(search_cancle.getText().toString().equals(search_default_text)) {
					Util.hideSoftInput(search_edittext);
					goBack();
				}else{
					goSearchList(search_edittext.getText().toString());
				}
			}
		});

		
		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts to both the IME search action and a hardware Enter key; returning true
				// consumes the event.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = v.getText().toString();
					goSearchList(keyword);
					return true;
				}
				return false;
			}
		});
		
		search_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text turns the button into "search" and shows the clear icon; empty
				// text restores the cancel label and hides the icon.
				if(!TextUtils.isEmpty(s.toString())) {
					search_cancle.setText(ResourceUtils.getString(R.string.search));
					Util.setVisibility(search_clear, View.VISIBLE);
				}else {
					search_cancle.setText(search_default_text);
					Util.setVisibility(search_clear, View.GONE);
				}
			}
		});
		
		search_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the box on the results page empties it and returns to history.
				if(!isHistory){
					search_edittext.setText("");
					showHistory(true);
				}
			}
		});
		
	}

	public void goSearchList(String keyword) {
		if(!TextUtils.isEmpty(keyword)) {
			// setText fires afterTextChanged, which sets the button to "search"; the later line
			// then resets it, so after a search the button reads cancel.
			search_edittext.setText(keyword);
			search_edittext.setSelection(keyword.length());
			//保存到数据库
			saveToHistory(keyword);
			showHistory(false);
			search_cancle.setText(search_default_text);
		}
	}


	private void saveToHistory(String keyword){
		SearchHistoryBean bean=new SearchHistoryBean();
		bean.setKeyword(keyword);
		bean.setSavetime(""+ System.currentTimeMillis());
		// Single quotes are doubled for the SQL literal, so it's becomes 'it''s'. An existing row
		// with the same keyword is deleted before saving, which leaves one row per keyword with
		// the newest savetime.
		List<SearchHistoryBean> list  =fdb.findAllByWhere(SearchHistoryBean.class,"keyword='"+keyword.replace("'","''")+"'");
		if (list==null||list.size()==0){
			fdb.save(bean);
		}else{
			fdb.deleteByWhere(SearchHistoryBean.class,"keyword='"+keyword.replace("'","''")+"'");
			fdb.save(bean);
		}
	}


	
	/**
	 * Forwards taps from the history page into goSearchList.
	 */
	private IReplaceFragmentListener listener=new IReplaceFragmentListener() {
		@Override
		public void next(String keywords) {
			goSearchList(keywords);
		}
	};

	/**
	 * 页面跳转的接口类
	 */
	public interface IReplaceFragmentListener {
		void next(String keywords);
	}
}
