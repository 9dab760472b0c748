/*
 * Builds a custom dialog from the dialog_xiuyixia layout through a chained builder. Builder
 * setters store values and return the builder. create() inflates the layout, wires three image
 * buttons (close, chakan, xiuyixiu), fills the mingci and name text views and loads the logo
 * image. It then returns the dialog without showing it.
 */
package com.norlevo.vcollege.http.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.homepage.Activity_PlayGround_Publish_New;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class XiuYiXiuDialog extends Dialog {
	public XiuYiXiuDialog(Context context) {
		super(context);
	}
	/**
	 * Used by Builder.create() with the R.style.Dialog theme.
	 */
	public XiuYiXiuDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		Context context;
		private String title;
		private String message;
		/**
		 * These three default to "", so create() can fill the text views and pick the placeholder
		 * logo even if setMessage(mingci, name, namelogourl) was never called.
		 */
		private String mingci = "";
		private String name = "";
		private String namelogourl = "";
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private OnClickListener negativeButtonClickListener;
		private OnClickListener positiveButtonClickListener;
		protected ImageLoader imageLoader;
		private DisplayImageOptions options;
		/**
		 * Holds the text view from the latest create(). The xiuyixiu click reads this field at
		 * click time, so if create() runs twice on one builder, the first dialog's button reads
		 * the second dialog's view.
		 */
		TextView mingciText=null;
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the XiuYiXiuDialog message from String
		 *
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		/**
		 * Set the ranking, name and logo url shown in the XiuYiXiuDialog
		 *
		 * @param mingci
		 * @param name
		 * @param namelogourl
		 * @return
		 */
		public Builder setMessage(String mingci,String name,String namelogourl) {
			this.mingci = mingci;
			this.name = name;
			this.namelogourl = namelogourl;
			return this;
		}

		/**
		 * Set the XiuYiXiuDialog title from resource
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the XiuYiXiuDialog title from String
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the XiuYiXiuDialog.
		 *
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 *
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
		                                 OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 *
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
		                                 OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 *
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
		                                 OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 *
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
		                                 OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom XiuYiXiuDialog
		 */
		public XiuYiXiuDialog create() {
			// The dialog uses the theme constructor. The layout is inflated with no parent and
			// then added at full width and wrapped height.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the XiuYiXiuDialog with the custom Theme
			final XiuYiXiuDialog dialog = new XiuYiXiuDialog(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_xiuyixia, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView closeImg = (ImageView) layout.findViewById(R.id.close);
			// Closing only dismisses the dialog; no builder listener is called.
			closeImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ImageView chakanImg = (ImageView) layout.findViewById(R.id.chakan);
			chakanImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens WebActivity with the int extra "fromTag" set to 9043; the dialog stays
					// open.
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("fromTag", 9043);
					context.startActivity(intent);
				}
			});
			mingciText = (TextView) layout.findViewById(R.id.mingci);
			ImageView xiuyixiu = (ImageView) layout.findViewById(R.id.xiuyixiu);
			xiuyixiu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Activity_PlayGround_Publish_New.class);
					// Passes the text currently shown in mingciText, not the mingci field, as the
					// "mingci" extra, and leaves the dialog open.
					intent.putExtra("mingci", mingciText.getText().toString());
					context.startActivity(intent);
				}
			});

			// An unset mingci or name shows as empty text because of the "" defaults.
			mingciText.setText(mingci);
			TextView nameText = (TextView) layout.findViewById(R.id.name);
			nameText.setText(name);
			imageLoader = ImageLoader.getInstance();
			options = Options.getListOptions();
			// Initialises the shared ImageLoader singleton with the default configuration on each
			// create(), before it is used to display the logo.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// Only the exact empty string selects the bundled ic_head image; any other value,
			// including null, is handed to the ImageLoader as the URL.
			if("".equals(namelogourl)){
				ImageView imageview_resourceicon = (ImageView) layout
						.findViewById(R.id.logoImage);
				imageview_resourceicon
						.setImageResource(R.drawable.ic_head);
			}else{
				String headUrl = namelogourl;
				imageLoader.displayImage(headUrl, (ImageView) layout
						.findViewById(R.id.logoImage), options);
			}

			// The caller must still call show() on the returned dialog; create() only builds it.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
