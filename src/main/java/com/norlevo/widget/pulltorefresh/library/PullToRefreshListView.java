package com.norlevo.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norlevo.vcollege.list.XListView;

/**
 * PullToRefreshBase around an XListView: its header (row 0, so data rows start at position 1) is
 * the pull-down row and its footer the pull-up row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		XListView listView = new XListView(context);
		// As in the library: the list can be found as android.R.id.list.
		listView.setId(android.R.id.list);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				callPullDown();
			}

			@Override
			public void onLoadMore() {
				callPullUp();
			}
		});
		return listView;
	}

	private XListView getXListView() {
		return (XListView) getRefreshableView();
	}

	@Override
	protected void onModeChanged(Mode mode) {
		getXListView().setPullRefreshEnable(mode.showHeaderLoadingLayout());
		getXListView().setPullLoadEnable(mode.showFooterLoadingLayout());
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void onRefreshComplete() {
		getXListView().stopRefresh();
		getXListView().stopLoadMore();
	}

	@Override
	public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				String text = label == null ? null : label.toString();
				if (includeStart) {
					getXListView().setRefreshTime(text);
				}
				if (includeEnd) {
					getXListView().setLoadTime(text);
				}
			}
		};
	}
}
