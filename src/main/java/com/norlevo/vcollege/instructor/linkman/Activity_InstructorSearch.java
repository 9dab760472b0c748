/*
 * Gives a live search over a contact list passed in through the "allLinkman" extra. Each text
 * change rebuilds vagueLinkmanList through searchVague and pushes it to the result adapter.
 * Tapping a result opens Actvity_In_Linkman_Info with that contact's ID. onResume clears the query
 * and hides the results each time the screen comes back.
 */
package com.norlevo.vcollege.instructor.linkman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.InSearchResultAdapter;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Activity_InstructorSearch extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title;
	private ImageButton bt_back;
	private EditText et_insearch;
	private ListView lv_insearch_result;
	private Context mcontext;
	private List<StudentsInfo> allLinkman = new ArrayList<StudentsInfo>();
	private InSearchResultAdapter inSearchResultAdapter;
	/**
	 * Holds exactly the rows the adapter shows, so the item click handler can index it by
	 * position.
	 */
	private List<StudentsInfo> vagueLinkmanList = new ArrayList<StudentsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructorsearch);
		mcontext = this;
		allLinkman = (List<StudentsInfo>) getIntent().getSerializableExtra(
				"allLinkman");
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		vagueLinkmanList.clear();
		// Clearing the text fires afterTextChanged with empty content, which resets
		// vagueLinkmanList to all contacts, but the list stays hidden because only a non-empty
		// query makes it visible.
		et_insearch.setText("");
		lv_insearch_result.setVisibility(View.GONE);
		MobclickAgent.onPageStart("vcollege");
	}
	
	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_insearch = (EditText) findViewById(R.id.et_insearch);
		lv_insearch_result = (ListView) findViewById(R.id.lv_insearch_result);
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		lv_insearch_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes vagueLinkmanList, which must stay in step with the data
				// last given to the adapter.
				String str_id = vagueLinkmanList.get(position).getID();
				Intent intent = new Intent(mcontext,
						Actvity_In_Linkman_Info.class);
				intent.putExtra("userid", str_id);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		tv_title.setText(R.string.search_im_friend);
	}

	private void initListener() {
		// The adapter is created here but attached to the ListView only on the first non-empty
		// query.
		inSearchResultAdapter = new InSearchResultAdapter(this,
				vagueLinkmanList);
		et_insearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = et_insearch.getText().toString();
				if (content.length() > 0) {
					// The cast holds because searchVague always returns an ArrayList.
					vagueLinkmanList = (ArrayList<StudentsInfo>) searchVague(content);
					lv_insearch_result.setVisibility(View.VISIBLE);
					inSearchResultAdapter.updateListView(vagueLinkmanList);
					lv_insearch_result.setAdapter(inSearchResultAdapter);
				} else {
					// The copy keeps click positions aligned with allLinkman, which is what the
					// adapter receives on this branch.
					vagueLinkmanList = new ArrayList<StudentsInfo>(allLinkman);
					inSearchResultAdapter.updateListView(allLinkman);
				}
				lv_insearch_result.setSelection(0);
			}
		});
	}

	private List<StudentsInfo> searchVague(String keyword) {
		List<StudentsInfo> filterList = new ArrayList<StudentsInfo>();
		// A keyword that starts with a digit, '/' or '+' switches to phone mode, which matches the
		// mobile number or the exact name text.
		if (keyword.matches("^([0-9]|[/+]).*")) {
			// Strips hyphens and whitespace, so "138-00 00" is matched against mobiles as
			// "1380000"; the name check still uses the raw keyword.
			String simpleStr = keyword.replaceAll("\\-|\\s", "");
			for (StudentsInfo contact : allLinkman) {
				// Contacts with a null mobile or a null name are skipped in both modes.
				if (contact.getMOBILE() != null
						&& contact.getREAL_NAME() != null) {
					if (contact.getMOBILE().contains(simpleStr)
							|| contact.getREAL_NAME().contains(keyword)) {
						// Skips a contact already in the result as judged by equals, so a
						// duplicate entry in allLinkman appears once.
						if (!filterList.contains(contact)) {
							filterList.add(contact);
						}
					}
				}
			}
			return filterList;
		}
		for (StudentsInfo contact : allLinkman) {
			if (contact.getMOBILE() != null && contact.getREAL_NAME() != null) {
				// The name match ignores case: both sides are lowercased with the Chinese locale,
				// so "li" finds "Li Ming".
				if (contact.getREAL_NAME()
						.toLowerCase(Locale.CHINESE)
						.contains(
								keyword.toLowerCase(Locale.CHINESE))
						&& !filterList.contains(contact)) {
					filterList.add(contact);
				}
			}
		}
		return filterList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}
}
