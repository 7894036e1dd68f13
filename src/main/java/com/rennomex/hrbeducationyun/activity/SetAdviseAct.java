/*
 * Shows a feedback screen with a text box, an email box and a list of question entries, and
 * enables its submit button from the text typed. initView wires the views and a round-cornered
 * selector background, and shows the loading dialog. It also attaches two text watchers that both
 * set the button's enabled state, so whichever field changed last decides it. Tapping submit
 * checks the network and the trimmed feedback text, and shows the dialog when both pass.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.QuestionRespModel;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.SelectorUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SetAdviseAct extends BaseActivity implements OnClickListener {

	private EditText edit_eamil;
	private EditText set_adviseEditText;
	private InputMethodManager inputMethodManager;
	private ListView listView;
	private LvAdapter adapter;
	private Button tijiao;
	private LoadingDialog dialog;
	private List<QuestionRespModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_advise);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself close the soft keyboard. inputMethodManager is
		// set in initView, so this depends on initView having run.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void initView() {
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		dialog = new LoadingDialog(this, getString(R.string.loading), R.style.loadingDialogStyle);
		// Touching outside closes this dialog, which is shown right away.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		set_adviseEditText = (EditText) findViewById(R.id.set_advise);
		setTitle(R.string.my_help);
		listView = (ListView) findViewById(R.id.question);
		tijiao = (Button) this.findViewById(R.id.tijiao);
		tijiao.setOnClickListener(this);
		// The button starts disabled because the feedback box starts empty.
		tijiao.setEnabled(false);
		edit_eamil = (EditText) this.findViewById(R.id.email);
		Drawable normal = SelectorUtils.createRoundDrawable(this.getResources().getColor(R.color.orange), 0, 20);
		Drawable pressed = SelectorUtils.createRoundDrawable(this.getResources().getColor(R.color.huise), 0, 20);
		Drawable disabled = SelectorUtils.createRoundDrawable(this.getResources().getColor(R.color.huise), 0, 20);
		tijiao.setBackgroundDrawable(SelectorUtils.createSelector(normal, pressed, disabled));
		list = new ArrayList<QuestionRespModel>();
		adapter = new LvAdapter(SetAdviseAct.this, list);
		listView.setAdapter(adapter);
		set_adviseEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					tijiao.setEnabled(true);
				} else {
					tijiao.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		edit_eamil.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The anchored pattern matches only text made entirely of characters in U+4E00 to
				// U+9FA5. "张三" disables the button, while "a张", or any text with one character
				// outside that range, enables it.
				if (s.toString().matches("^[\u4e00-\u9fa5]*$") && s.length() > 0) {
					ToastUtils.show(SetAdviseAct.this, "不能输汉字");
					tijiao.setEnabled(false);
				} else {
					tijiao.setEnabled(true);
				}

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tijiao:
			if (NetworkUtils.isNetwork(getApplication())) {
				// Only the trimmed feedback text is checked, so a box holding only spaces is
				// rejected even though the watcher enabled the button.
				if (StringUtils.isEmpty(set_adviseEditText.getText().toString().trim())) {
					ToastUtils.show(getApplicationContext(), getString(R.string.full_content));
				} else {
					dialog.show();
				}
			} else {
				ToastUtils.show(getApplicationContext(), getString(R.string.network_fail));
			}
			break;
		}

	}

	/**
	 * Binds the title and content of the entry at each row position into tv1 and tv2 of adv_list;
	 * list is the same list handed to the base adapter.
	 */
	class LvAdapter extends MyAdapter<QuestionRespModel> {
		private Context context;
		private List<QuestionRespModel> list;

		LvAdapter(Context scontext, List<QuestionRespModel> slist) {
			super(scontext, slist);
			context = scontext;
			list = slist;
		}

		@Override
		public int getContentView() {
			return R.layout.adv_list;
		}

		@Override
		public void onInitView(View v, int position) {
			TextView tv1 = get(v, R.id.tv1);
			TextView tv2 = get(v, R.id.tv2);
			tv1.setText(list.get(position).getTitle());
			tv2.setText(list.get(position).getContent());

		}

	}

	/**
	 * Because the pattern is anchored at both ends, replaceAll only empties a string made wholly
	 * of characters in U+4E00 to U+9FA5, so "你好" becomes "". A string such as "a你" fails to match
	 * and comes back only trimmed.
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "^[\u4e00-\u9fa5]*$";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}
