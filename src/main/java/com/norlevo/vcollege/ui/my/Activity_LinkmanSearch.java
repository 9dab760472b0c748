/*
 * Provides a search screen over one of two contact lists passed in through the launching Intent,
 * with the boolean extra "fromTag" (default true) choosing class contacts as UserInfo or
 * address-book contacts as ContractInfo. onCreate loads the chosen list, binds the views, and then
 * attaches a text watcher for that mode only. Each edit refilters the full list into a match list,
 * which the adapter shows and item clicks index into. A tapped result opens Activity_Linkman_Info
 * with its name and number, and onResume empties the box and hides the results.
 */
package com.norlevo.vcollege.ui.my;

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
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.ContractAdapter;
import com.norlevo.vcollege.adapter.MyClassLinkmansAdapter;
import com.norlevo.vcollege.bean.ContractInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Activity_LinkmanSearch extends BaseActivity implements View.OnClickListener {

	private ImageButton bt_back;


	private TextView tv_title;

	private EditText et_insearch;

	private ListView lv_insearch_result;

	private MyClassLinkmansAdapter myClassLinkmansAdapter;

	private List<UserInfo> allClassLinkman = new ArrayList<UserInfo>(); // 全部班级联系人列表
	private List<ContractInfo> allContractList = new ArrayList<ContractInfo>(); // 全部通讯联系人列表
	private List<UserInfo> vagueClassLinkmanList = new ArrayList<UserInfo>(); // 模糊班级联系人列表
	private List<ContractInfo> vagueContractLinkmanList = new ArrayList<ContractInfo>(); // 模糊通讯联系人列表

	private ContractAdapter contrActadapter;

	/**
	 * Mode for the whole screen: true searches class contacts and false searches address-book
	 * contacts, while the other pair of lists stays empty.
	 */
	private boolean fromTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linkmansearch);

		// This is read before initView because initView branches on it to pick the click handler.
		fromTag = getIntent().getBooleanExtra("fromTag", true);

		if (fromTag) {
			// If the extra is missing, this field is null; both text watchers check for null
			// before filtering.
			allClassLinkman = (List<UserInfo>) getIntent()
					.getSerializableExtra("allClassLinkman");
		} else {
			allContractList = (List<ContractInfo>) getIntent()
					.getSerializableExtra("allContractList");
		}

		SysApplication.getInstance().addActivity(this);
		
		// The views must exist before a watcher is attached to et_insearch, so this order matters.
		initView();
		initData();
		
		if (fromTag) {
			initClassListener();
		} else {
			initContractListener();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
		
		// Setting empty text runs the watcher attached in onCreate, which resets the match list to
		// a copy of the full list; the results stay hidden until something is typed.
		vagueClassLinkmanList.clear();
		vagueContractLinkmanList.clear();
		
		et_insearch.setText("");
		lv_insearch_result.setVisibility(View.GONE);
	}

	private void initData() {
		tv_title.setText(R.string.search_im_friend);
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);

		tv_title = (TextView) findViewById(R.id.tv_title);

		et_insearch = (EditText) findViewById(R.id.et_insearch);

		lv_insearch_result = (ListView) findViewById(R.id.lv_insearch_result);

		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);

		if (fromTag) {
			lv_insearch_result
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View itemview, int position, long arg3) {
							// position indexes the current match list, so that list must hold the
							// same rows, in the same order, as the adapter.
							UserInfo classlinkmanInfo = vagueClassLinkmanList
									.get(position);
							String name = classlinkmanInfo.getRealname();
							String number = classlinkmanInfo.getMobile();
							Intent intent = new Intent(
									Activity_LinkmanSearch.this,
									Activity_Linkman_Info.class);
							intent.putExtra("phonenumber", number);
							intent.putExtra("name", name);
							startActivitysFromRight(intent);
						}
					});
		} else {
			lv_insearch_result
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View itemview, int position, long arg3) {
							ContractInfo contractInfo = vagueContractLinkmanList
									.get(position);
							String name = contractInfo.getName();
							String number = contractInfo.getPhonenum();
							Intent intent = new Intent(
									Activity_LinkmanSearch.this,
									Activity_Linkman_Info.class);
							intent.putExtra("phonenumber", number);
							intent.putExtra("name", name);
							startActivitysFromRight(intent);
						}
					});
		}

	}

	private void initClassListener() {
		// The adapter starts with the full list, but the ListView receives it only when the first
		// non-empty query is typed.
		myClassLinkmansAdapter = new MyClassLinkmansAdapter(this, allClassLinkman);

		et_insearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable e) {

				// When there is nothing to search, a short notice is shown and filtering is
				// skipped.
				if (null == allClassLinkman || 0 == allClassLinkman.size()) {
					Toast.makeText(Activity_LinkmanSearch.this
							.getApplicationContext(), "无联系人！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String content = et_insearch.getText().toString();

				if (content.length() > 0) {
					// A fresh list replaces the field on each edit, so the click handler always
					// reads the latest results.
					vagueClassLinkmanList = searchVagueClassLinkman(content);
					lv_insearch_result.setVisibility(View.VISIBLE);
					myClassLinkmansAdapter
							.updateListView(vagueClassLinkmanList);
					lv_insearch_result.setAdapter(myClassLinkmansAdapter);
				} else {
					// 点击位置须与显示的全部联系人对应
					vagueClassLinkmanList = new ArrayList<UserInfo>(allClassLinkman);
					myClassLinkmansAdapter.updateListView(allClassLinkman);
				}

				// Scrolls back to the first row after every change, whether or not the text is
				// empty.
				lv_insearch_result.setSelection(0);
			}
		});
	}

	// 初始化 监听以及相关显示
	private void initContractListener() {
		contrActadapter = new ContractAdapter(this, allContractList);
		
		et_insearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable e) {

				// This uses the same empty-list guard as the class-contact watcher.
				if (null == allContractList || 0 == allContractList.size()) {
					Toast.makeText(Activity_LinkmanSearch.this
							.getApplicationContext(), "无联系人！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String content = et_insearch.getText().toString();

				if (content.length() > 0) {
					vagueContractLinkmanList = searchVagueContractLinkman(content);
					lv_insearch_result.setVisibility(View.VISIBLE);
					contrActadapter
							.updateListView(vagueContractLinkmanList);
					lv_insearch_result.setAdapter(contrActadapter);
					
				} else {
					// 点击位置须与显示的全部联系人对应
					vagueContractLinkmanList = new ArrayList<ContractInfo>(allContractList);
					contrActadapter.updateListView(allContractList);
				}

				lv_insearch_result.setSelection(0);
			}
		});
	}

	/**
	 * Filters allClassLinkman by the query and returns a new list in source order. For example,
	 * "138-00" starts with a digit and becomes "13800", which matches mobile "13800001111", while
	 * "Li" takes the name branch and matches "li lei". Contacts missing a mobile or a real name
	 * are skipped in both branches.
	 */
	private List<UserInfo> searchVagueClassLinkman(String str) {

		List<UserInfo> filterList = new ArrayList<UserInfo>();
		// 以数字或加号开头时按号码匹配
		if (str.matches("^([0-9]|[/+]).*")) {
			String simpleStr = str.replaceAll("\\-|\\s", ""); // 去掉横线和空白

			for (UserInfo contact : allClassLinkman) {
				if (null == contact.getMobile() || null == contact.getRealname()) {
					continue;
				}

				// In this branch the name test uses the raw query and is case-sensitive.
				if (contact.getMobile().contains(simpleStr)
						|| contact.getRealname().contains(str)) {

					// contains relies on equals, so a contact equal to one already found appears
					// only once; each check scans all results so far.
					if (!filterList.contains(contact)) {
						filterList.add(contact);
					}
				}
			}
		} else {
			for (UserInfo contact : allClassLinkman) {
				if (null == contact.getMobile() || null == contact.getRealname()) {
					continue;
				}

				// Lowercasing both sides with the same locale makes the name test
				// case-insensitive.
				if (contact
						.getRealname()
						.toLowerCase(Locale.CHINESE)
						.contains(
								str.toLowerCase(Locale.CHINESE))) {

					if (!filterList.contains(contact)) {
						filterList.add(contact);
					}
				}
			}

		}
		return filterList;
	}

	/**
	 * Applies the same rules as searchVagueClassLinkman to allContractList, using getPhonenum and
	 * getName.
	 */
	private List<ContractInfo> searchVagueContractLinkman(String str) {

		List<ContractInfo> filterList = new ArrayList<ContractInfo>();
		// 以数字或加号开头时按号码匹配
		if (str.matches("^([0-9]|[/+]).*")) {
			// Hyphens and whitespace are removed only from the number comparison; the name test
			// still uses the original query.
			String simpleStr = str.replaceAll("\\-|\\s", ""); // 去掉横线和空白

			for (ContractInfo contact : allContractList) {
				if (null == contact.getPhonenum() || null == contact.getName()) {
					continue;
				}

				if (contact.getPhonenum().contains(simpleStr)
						|| contact.getName().contains(str)) {

					if (!filterList.contains(contact)) {
						filterList.add(contact);
					}
				}
			}
		} else {
			for (ContractInfo contact : allContractList) {
				if (null == contact.getPhonenum() || null == contact.getName()) {
					continue;
				}

				if (contact
						.getName()
						.toLowerCase(Locale.CHINESE)
						.contains(
								str.toLowerCase(Locale.CHINESE))) {

					if (!filterList.contains(contact)) {
						filterList.add(contact);
					}
				}
			}

		}
		return filterList;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so other ids fall through.
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		default:
			break;
		}
	}

}
