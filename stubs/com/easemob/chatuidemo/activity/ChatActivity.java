// Stand-in for the Easemob demo's chat screen: shows the conversation with the user (or group)
// given in the "userId" extra, titled with "userNickname", marks it read and sends text messages
// through EMChatManager; while it is in front, new messages show at once. The UI is built in code; its views carry android's ids (list, edit,
// button1) so that a host can find them.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class ChatActivity extends Activity implements EMEventListener {
	public static ChatActivity activityInstance;

	private String toChatUsername;
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
		toChatUsername = getIntent().getStringExtra("userId");
		String nickname = getIntent().getStringExtra("userNickname");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(TextUtils.isEmpty(nickname) ? toChatUsername : nickname);
		title.setTextSize(18);
		root.addView(title);
		listView = new ListView(this);
		listView.setId(android.R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		input.setId(android.R.id.edit);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setId(android.R.id.button1);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(input.getText().toString().trim());
			}
		});
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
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

	public String getToChatUsername() {
		return toChatUsername;
	}

	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.markAllMessagesAsRead();
		adapter.clear();
		for (EMMessage m : conversation.getAllMessages()) {
			String who = m.getDirect() == EMMessage.Direct.SEND ? "我"
					: m.getStringAttribute("userNickName", m.getFrom());
			adapter.add(who + ": " + (m.getBody() == null ? "" : m.getBody().getMessage()));
		}
		listView.setSelection(adapter.getCount() - 1);
	}

	private void sendText(String text) {
		if (text.length() == 0)
			return;
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (EMChatManager.getInstance().getConversation(toChatUsername)
				.getType() == EMConversation.EMConversationType.GroupChat)
			msg.setChatType(EMMessage.ChatType.GroupChat);
		msg.setTo(toChatUsername);
		msg.addBody(new TextMessageBody(text));
		input.setText("");
		EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (activityInstance == this)
			activityInstance = null;
		super.onDestroy();
	}
}
