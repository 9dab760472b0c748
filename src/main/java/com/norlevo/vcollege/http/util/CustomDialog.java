/*
 * Builder collects a title, a message and up to two button texts with listeners; create() makes
 * one CustomDialog and applies only the values that were set. Each set button gets a
 * View.OnClickListener from clicks(), which forwards to the given DialogInterface listener along
 * with the button constant. The button label is then written onto bt_ok or bt_cancel found in the
 * dialog's views. The Builder keeps no reference to dialogs it has made, so create() can be called
 * again to get a fresh one.
 */
package com.norlevo.vcollege.http.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.norlevo.vcollege.R;
import com.norlevo.widget.Message_AlertDialog;

/**
 * A dialog with a title, a message and two buttons with given texts, built by Builder on
 * Message_AlertDialog. A button's listener gets the dialog and
 * DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE; it closes the dialog itself.
 */
public class CustomDialog extends Message_AlertDialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private final Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Null title or message skips the call, leaving whatever Message_AlertDialog shows by
			// default.
			if (title != null) {
				dialog.setTitle(title);
			}
			if (message != null) {
				dialog.setMessage(message);
			}
			// A null text skips the whole button, so a listener given together with null text is
			// never attached.
			if (positiveButtonText != null) {
				// setText runs after setPositiveButton, so positiveButtonText is the label left on
				// bt_ok.
				dialog.setPositiveButton(0, clicks(dialog, positiveButtonClickListener,
						DialogInterface.BUTTON_POSITIVE));
				((Button) dialog.findViewById(R.id.bt_ok)).setText(positiveButtonText);
			}
			if (negativeButtonText != null) {
				dialog.setNegativeButton(0, clicks(dialog, negativeButtonClickListener,
						DialogInterface.BUTTON_NEGATIVE));
				((Button) dialog.findViewById(R.id.bt_cancel)).setText(negativeButtonText);
			}
			return dialog;
		}

		/**
		 * One listener per button, capturing which, so the callback can tell the positive button
		 * from the negative one.
		 */
		private static View.OnClickListener clicks(final CustomDialog dialog,
				final DialogInterface.OnClickListener listener, final int which) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						// With no listener a tap only dismisses the dialog.
						dialog.dismiss();
					}
				}
			};
		}
	}
}
