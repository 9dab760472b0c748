/*
 * TimerTask that scrolls a list down a little each time it fires. The Handler is created with the
 * constructing thread's Looper, so the task must be built on the UI thread. run executes on the
 * Timer's thread and only sends a message; the handler then does the scroll on the UI thread. The
 * constructor also sets the adapter, a white divider of height 5 and a white background.
 */
package com.norlevo.vcollege.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.adapter.ListAdapter;
import com.norlevo.vcollege.bean.NoticeInfo;

import java.util.List;
import java.util.TimerTask;

// 定时任务，每次执行时让列表自动向下滚动
public class TimeTaskScroll extends TimerTask {
	
	private ListView listView;
	private Handler handler =  new Handler(){ 
        @Override 
        public void handleMessage(Message msg) {
        	//自动向下滚动41像素,时间为700毫秒
        	listView.smoothScrollBy(41,700);
        }
    };
    
	public TimeTaskScroll(Context context, ListView listView, List<NoticeInfo> list) {
		this.listView = listView;
		listView.setAdapter(new ListAdapter(context, list));
		listView.setDivider(context.getResources().getDrawable(R.drawable.white));
		listView.setDividerHeight(5);
		listView.setBackgroundResource(R.color.white);
	}
	
	@Override 
    public void run() {
        //定义一个消息传过去 
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
