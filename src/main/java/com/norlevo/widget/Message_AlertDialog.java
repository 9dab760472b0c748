/*
 * Dialog in the Custom_Dialog style whose whole content is the msg_dialog_alert layout, sized to
 * wrap that content. Callers fill in the title and message and turn on the OK and cancel buttons
 * through setters that return the dialog, so calls can be chained. ll_lable is shown only while
 * both buttons are visible.
 */
package com.norlevo.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norlevo.vcollege.R;

public class Message_AlertDialog extends Dialog{
	
    private View mContentView;
    private Context mcontext;
	public Message_AlertDialog(Context context) {
		super(context,R.style.Custom_Dialog);
		mcontext=context;
		// Inflated once here; every setter looks up its view inside this same content view.
		mContentView = LayoutInflater.from(context).inflate(R.layout.msg_dialog_alert, null);
        addContentView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	public Message_AlertDialog setPositiveButton(int StringId, View.OnClickListener positiveListener) {
		Button btOK = (Button) mContentView.findViewById(R.id.bt_ok);
		Button btCancel = (Button) mContentView.findViewById(R.id.bt_cancel);
		btOK.setVisibility(View.VISIBLE);
		btOK.setOnClickListener(positiveListener);
		// Checked after this button has been made visible, so the result depends only on whether
		// the cancel button is visible too.
		if(btOK.getVisibility() == View.VISIBLE && btCancel.getVisibility() == View.VISIBLE){
			mContentView.findViewById(R.id.ll_lable).setVisibility(View.VISIBLE);
		}else{
			mContentView.findViewById(R.id.ll_lable).setVisibility(View.GONE);
		}
		return this;
	}

	public Message_AlertDialog setNegativeButton(int StringId, View.OnClickListener negativeListener) {
		Button btOK = (Button) mContentView.findViewById(R.id.bt_ok);
		Button btCancel = (Button) mContentView.findViewById(R.id.bt_cancel);
		btCancel.setVisibility(View.VISIBLE);
		btCancel.setOnClickListener(negativeListener);
		if(btOK.getVisibility() == View.VISIBLE && btCancel.getVisibility() == View.VISIBLE){
			mContentView.findViewById(R.id.ll_lable).setVisibility(View.VISIBLE);
		}else{
			mContentView.findViewById(R.id.ll_lable).setVisibility(View.GONE);
		}
		return this;
	}

	@SuppressLint("ResourceAsColor")
	public void setBtnConfirm() {
		Button btOK = (Button) mContentView.findViewById(R.id.bt_ok);
		btOK.setTextColor(mcontext.getResources().getColor(R.color.gray_text));
		// setOnClickListener makes a view clickable again, so this must run after
		// setPositiveButton for the OK button to stay disabled.
		btOK.setClickable(false);
	}
	
	/**
	 * Overloads Dialog.setTitle rather than overriding it and writes into the layout's title view;
	 * a String argument selects this method.
	 */
	public void setTitle(String title){
		TextView tv_title=(TextView) mContentView.findViewById(R.id.title);
		tv_title.setText(title);
	}
	
	public void setMessage(String msg){
		TextView message=(TextView) mContentView.findViewById(R.id.message);
		message.setText(msg);
	}
	
	public void setMessage(int msgId){
		setMessage(mcontext.getString(msgId));
	}

}
