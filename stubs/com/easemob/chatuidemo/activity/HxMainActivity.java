// Stand-in for the Easemob demo's message screen (the message tab of the main screens): lists the
// signed-in user's conversations, newest first, with unread counts; a tap opens the chat, and the
// button above the list opens the joined groups. While it is in front, new messages and
// conversation changes refresh the list. The UI is built in code; the list and the button carry
// android's ids (list, button1).
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HxMainActivity extends Activity implements EMEventListener {
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button groups = new Button(this);
		groups.setId(android.R.id.button1);
		groups.setText("群聊");
		groups.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HxMainActivity.this, GroupsActivity.class));
			}
		});
		root.addView(groups);
		TextView empty = new TextView(this);
		empty.setText("暂无会话");
		root.addView(empty);
		ListView listView = new ListView(this);
		listView.setId(android.R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setEmptyView(empty);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation c = conversations.get(position);
				startActivity(new Intent(HxMainActivity.this, ChatActivity.class)
						.putExtra("userId", c.getUserName()).putExtra("userNickname", displayName(c)));
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] {
				EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventConversationListChanged });
		refresh();
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onPause();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		runOnUiThread(new Runnable() {
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		conversations.clear();
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values())
			if (c.getLastMessage() != null)
				conversations.add(c);
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		adapter.clear();
		for (EMConversation c : conversations) {
			EMMessage last = c.getLastMessage();
			int unread = c.getUnreadMsgCount();
			adapter.add(displayName(c) + (unread > 0 ? " (" + unread + ")" : "") + "\n"
					+ (last.getBody() == null ? "" : last.getBody().getMessage()));
		}
	}

	/** The group name, the contact's nick, the nick the other side sent, or else the user name. */
	private String displayName(EMConversation c) {
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups())
			if (g.getGroupId().equals(c.getUserName()))
				return g.getGroupName();
		User user = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().get(c.getUserName());
		if (user != null && user.getNick() != null)
			return user.getNick();
		List<EMMessage> messages = c.getAllMessages();
		for (int i = messages.size() - 1; i >= 0; i--)
			if (messages.get(i).getDirect() == EMMessage.Direct.RECEIVE)
				return messages.get(i).getStringAttribute("userNickName", c.getUserName());
		return c.getUserName();
	}
}
