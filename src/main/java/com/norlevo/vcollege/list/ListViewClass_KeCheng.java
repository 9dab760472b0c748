/*
 * Shows a class's students in a custom pull-to-refresh list, one row per ClassStudentName with its
 * name and college name. The constructor finds the list in the activity and builds the adapter,
 * then listState() reads the data size on a worker thread and posts to mHandler. The handler, back
 * on its own looper, inflates a "more" footer, sets the adapter and registers refresh and
 * item-click listeners. The footer click raises the adapter's count in steps of ten after a
 * two-second delay. The adapter and footer views are static, so every instance shares them.
 */
package com.norlevo.vcollege.list;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.ClassStudentName;
import com.norlevo.vcollege.http.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewClass_KeCheng {

	/**
	 * Static and replaced by each new instance's constructor, so only the latest instance's
	 * adapter is reachable here.
	 */
	public static ListAdapter listAdapter = null;

	Context context = null;

	private ListView_KeCheng list = null;

	/**
	 * Last size read from listdate, refreshed by listState, by the footer runnables and after a
	 * pull-to-refresh.
	 */
	int count = 2;

	ArrayList<ClassStudentName> listdate = null;

	private String ROLLCALL_ID = "";
	private String school_id = "";
	private String user_id = "";

	private WebUtil webutil;

	View view;
	int lastItem;// 最后一个的下标
	int visibleItemCount;// 每屏显示的项目数

	int scrollState;// 滚动状态

	public ListViewClass_KeCheng(Context context,
			ArrayList<ClassStudentName> listdate, String ROLLCALL_ID,
			String school_id, String userid, WebUtil webutil) {
		this.context = context;
		this.listdate = listdate;
		this.ROLLCALL_ID = ROLLCALL_ID;
		this.school_id = school_id;
		this.user_id = userid;
		this.webutil = webutil;
		// The context must be an Activity whose current layout holds R.id.listview as a
		// ListView_KeCheng, or this cast throws.
		list = (ListView_KeCheng) ((Activity) context)
				.findViewById(R.id.listview);
		listAdapter = new ListAdapter();

	}

	public void listState() {
		list.setVisibility(View.VISIBLE);
		// The size is read off the main thread, and the UI setup is then posted to mHandler
		// because views may only be touched on the looper thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				count = listdate.size();
				mHandler.sendMessage(new Message());
			}
		};
		thread.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * that thread must have one, normally the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			listAdapter.count = count;

			// 底部布局
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.other_listview_footer_more,
					null);
			footerButton = (Button) view.findViewById(R.id.button);
			footerProgressBarLayout = (LinearLayout) view
					.findViewById(R.id.linearlayout);
			footerProgressBarLayout.setVisibility(View.GONE);
			// list自定义底部更多按钮事件处理
			footerButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					footerButton.setVisibility(View.GONE);
					footerProgressBarLayout.setVisibility(View.VISIBLE);

					// lastItem and scrollState start at 0, and 0 equals SCROLL_STATE_IDLE, so the
					// first branch runs whenever lastItem equals the adapter count.
					if ((lastItem == listAdapter.count)
							&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								count = listdate.size();
								// Example: count 20 and 25 students give 30, which is capped to 25
								// and hides the footer, while 50 students give 30 and show the
								// button again.
								listAdapter.count += 10;
								if (listAdapter.count >= count) {
									listAdapter.count = count;
									footerButton.setVisibility(View.GONE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								} else {
									footerButton.setVisibility(View.VISIBLE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								}
								listAdapter.notifyDataSetChanged();
							}
						}, 2000);
					} else if (listAdapter.count <= count) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								count = listdate.size();

								int i = listAdapter.count;
								listAdapter.count += (10);

								if (listAdapter.count >= count) {
									listAdapter.count = count;
									footerButton.setVisibility(View.GONE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								} else {
									footerButton.setVisibility(View.VISIBLE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								}
								listAdapter.notifyDataSetChanged();
							}
						}, 2000);
					}
				}

			});

			list.setAdapter(listAdapter);

			list.setonRefreshListener(new ListView_KeCheng.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The one-second sleep runs off the UI thread, and onPostExecute then re-reads
					// the size, redraws, and calls onRefreshComplete to end the refresh state.
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							try {
								Thread.sleep(1 * 1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							count = listdate.size();
							System.out.println("999999999999");
							listAdapter.notifyDataSetChanged();
							list.onRefreshComplete();
						}
					}.execute();
				}
			});

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}

	};

	public class ListAdapter extends BaseAdapter {
		/**
		 * The starting value is 20 until the handler overwrites it with the size read in
		 * listState.
		 */
		public int count = 20; // 显示个数

		TextView tv = null;

		LayoutInflater inflater = null;

		private HashMap<String, String> map = new HashMap<String, String>();

		/**
		 * Row count is the full list size, independent of the count field.
		 */
		public int getCount() {
			return listdate.size();
		}

		public Object getItem(int position) {
			return listdate.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call without reusing convertView, then fills title and
		 * title1 from the item at this position.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.item_nice_listitem, null);

			ImageView img1 = (ImageView) view.findViewById(R.id.img1);
			ImageView img3 = (ImageView) view.findViewById(R.id.img3);
			ImageView img4 = (ImageView) view.findViewById(R.id.img4);
			ImageView img5 = (ImageView) view.findViewById(R.id.img5);

			TextView title = (TextView) view.findViewById(R.id.title);
			TextView title1 = (TextView) view.findViewById(R.id.title1);

			title.setText(listdate.get(position).getNAME());

			title1.setText(listdate.get(position).getCOLLEGE_NAME());

			return view;
		}
	}

	public static Button footerButton;

	public static LinearLayout footerProgressBarLayout;

	/**
	 * Detaching the adapter empties the list on screen; listdate itself is left untouched.
	 */
	public void clearlist() {
		list.setAdapter(null);
		listAdapter.notifyDataSetChanged();
	}

}
