// Stand-in for the Easemob demo's group list: lists the groups the user has joined and opens the
// group chat on a tap; onResume() refreshes it. The UI is built in code.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

public class GroupsActivity extends Activity {
	public static GroupsActivity instance;

	private final List<EMGroup> groups = new ArrayList<EMGroup>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		TextView empty = new TextView(this);
		empty.setText("暂无群聊");
		listView.setEmptyView(empty);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMGroup group = groups.get(position);
				startActivity(new Intent(GroupsActivity.this, ChatActivity.class)
						.putExtra("userId", group.getGroupId()).putExtra("userNickname", group.getGroupName()));
			}
		});
		FrameLayout root = new FrameLayout(this);
		root.addView(empty);
		root.addView(listView);
		setContentView(root);
	}

	@Override
	public void onResume() {
		super.onResume();
		groups.clear();
		groups.addAll(EMGroupManager.getInstance().getAllGroups());
		adapter.clear();
		for (EMGroup g : groups)
			adapter.add(g.getGroupName());
	}

	@Override
	protected void onDestroy() {
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
}
