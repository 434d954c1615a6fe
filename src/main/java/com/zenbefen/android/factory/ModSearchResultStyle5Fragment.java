/*
 * Shows search results for the keyword in the fragment arguments, inside a RecyclerViewLayout with
 * a header view and a sticky group title. Each load builds the search_list URL from the keyword,
 * an offset and, when present, the user id. A refresh first shows the response cached under that
 * exact URL, then clears it and shows the network result, saving it again. Paging uses the
 * adapter's item count as the offset and is enabled while a page returns at least 20 items.
 * SearchParseJson.getInterpreterCount decides both where the group title appears and whether the
 * header stays.
 */
package com.zenbefen.android.factory;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSearchStyle5ResultAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.recyclerview.sticky.SimpleDecoration;
import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModSearchResultStyle5Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

	private RecyclerViewLayout recyclerViewLayout;
	private String keyword;
	private ModSearchStyle5ResultAdapter mAdapter;
	private View mHeaderView;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		recyclerViewLayout = new RecyclerViewLayout(mContext);
		// The 40 dp bottom padding keeps the last rows clear of whatever overlaps the bottom of
		// the list.
		recyclerViewLayout.setPadding(0,0,0, Util.toDip(40));
		// keyword must be read before the header click or onLoadMore can use it.
		getParams();
		initHeaderView();
		SimpleDecoration decoration = SimpleDecoration.Builder.init(new PowerGroupListener() {
			@Override
			public String getGroupName(int position) {
				// Only one position gets a group title: 0 when the interpreter count is 0,
				// otherwise count + 1. For example, a count of 3 puts the title at position 4;
				// every other position returns null.
				return position == (SearchParseJson.getInterpreterCount()==0 ? 0 : SearchParseJson.getInterpreterCount() + 1) ? ResourceUtils.getString(R.string.search5_tag_video) : null;
			}

			@Override
			public View getGroupView(int position) {
				// A new white, bold, 20 sp TextView with 15 dp left and 12 dp top padding is built
				// on each call.
				TextView textView= new TextView(mContext);
				textView.setText(getGroupName(position));
				textView.setTextSize(20);
				textView.getPaint().setFakeBoldText(true);
				textView.setPadding(Util.toDip(15),Util.toDip(12),0,0);
				textView.setTextColor(0xFFFFFFFF);
				return textView;
			}
		}).setGroupHeight(Util.toDip(50)).build();
		recyclerViewLayout.getRecyclerview().addItemDecoration(decoration);
		recyclerViewLayout.setListLoadCall(this);
		mAdapter=new ModSearchStyle5ResultAdapter(mContext);
		recyclerViewLayout.setAdapter(mAdapter);
		recyclerViewLayout.startRefresh();
		return recyclerViewLayout;
	}

	private void initHeaderView() {
		mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.search5_result_decoration,null);
		mHeaderView.findViewById(R.id.search5_showall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Show-all opens the ModSearch5ResultList detail page with this fragment's sign
				// and the current keyword.
				Map<String,String> map=new HashMap<>();
				map.put("keyword",keyword);
				Go2Util.startDetailActivity(mContext,sign,"ModSearch5ResultList",map,null);
			}
		});
		recyclerViewLayout.setHeaderView(mHeaderView);
	}

	@Override
	protected void initActionBar() {
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
	}

	private void getParams() {
		// Relies on the parent having set an arguments bundle with "keyword";
		// ModSearchStyle5Fragment.replaceFragment does this before showing the page.
		keyword = getArguments().getString("keyword");
	}


	@Override
	public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
		// A refresh starts at offset 0; loading more continues from the current count, for example
		// offset=20 after one full page.
		int offset=0;
		if (!isRefresh){
			offset=mAdapter.getAdapterItemCount();
		}
		final StringBuilder url=new StringBuilder(ConfigureUtils.getUrl(api_data,"search_list"));
		// The keyword is URI-encoded, and the id parameter is appended only when a user id is set.
		url.append("&search_text=").append(Uri.encode(keyword)).append("&offset=").append(offset);
		if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)){
			url.append("&id=").append(Variable.SETTING_USER_ID);
		}

		if (isRefresh) {
			// The cache is consulted only on refresh, keyed by the full URL with offset 0, so
			// cached rows appear while the request is in flight.
			DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url.toString());
			if (bean != null) {
				ArrayList<SearchResultBean> dataList = SearchParseJson.getStyle5NewsResultBeanList(bean.getData(),isRefresh);
				mAdapter.appendData(dataList);
			}
		}
		mDataRequestUtil.request(url.toString(), new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String msg) {
				try {
					if (isRefresh){
						// On refresh the list is cleared when any response arrives, valid or not,
						// which replaces the cached rows shown earlier.
						mAdapter.clearData();
					}
					// Invalid data drops the header, and the finally block still ends the loading
					// state.
					if (!ValidateHelper.isValidData(mActivity, msg,true)) {
						recyclerLayout.removeHeaderView();
						return;
					}
					ArrayList<SearchResultBean> dataList=SearchParseJson.getStyle5NewsResultBeanList(msg,isRefresh);
					// An empty page shows a no-more-data toast when loading more, but on refresh
					// it removes the header.
					if (dataList==null||dataList.size()==0){
						if (!isRefresh){
							CustomToast.showToast(mContext,Util.getString(R.string.no_more_data),CustomToast.NORMAL);
						}else{
							recyclerLayout.removeHeaderView();
						}
					}else{
						if (isRefresh) {
							int interpreterCount = SearchParseJson.getInterpreterCount();
							// The header is removed when there are no interpreters, and only
							// refresh responses are written to the cache.
							if (interpreterCount<=0){
								recyclerLayout.removeHeaderView();
							}
							Util.save(fdb,DBDetailBean.class,msg,url.toString());
						}
						mAdapter.appendData(dataList);
					}
					// A full page of 20 or more keeps pull-to-load on; 19 or fewer marks the last
					// page.
					recyclerLayout.setPullLoadEnable(dataList.size()>=20);
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// Runs after success, early return or exception, so the list always leaves its
					// loading state.
					recyclerLayout.showData(true);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// The failure view appears only when there is nothing to show; loaded rows stay.
				if (mAdapter.getAdapterItemCount() == 0) {
					recyclerViewLayout.showFailure();
				}
				// The refresh indicator is stopped on every error, whether or not the failure view
				// was shown.
				recyclerViewLayout.stopRefresh();
			}
		});
	}

}
