/*
 * Feeds a ListView from one of three lists: knowledge-point mastery rows, wrong-question rows or
 * overdue-homework rows, chosen by which list is non-empty. The constructor stores all three lists
 * and the class id. getItemViewType, getCount and getItem each pick the active list by their own
 * priority order. getView fills one shared layout, zhangwofragment, showing the section for that
 * list (view_1, view_2 or view_3) and hiding the other two. Wrong-question rows render the
 * question in a WebView and open ErrorDetailsAct or JiexiDialogAct on tap, and getMouth must run
 * first if the month extra is to be non-null.
 */
package com.rennomex.hrbeducationyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ErrorDetailsAct;
import com.rennomex.hrbeducationyun.activity.JiexiDialogAct;
import com.rennomex.hrbeducationyun.db.model.JobBean;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class jobFragmentAdapter extends BaseAdapter {
	private List<JobBean.KnowsBean> knowsBeanList;
	private List<JobBean.CuoTiRespModel> cuoTiList;
	private List<JobBean.YuQiListRespModel> yuQiList;
	private Context context;
	LayoutInflater inflater;
	/**
	 * Returned by getItemViewType; since getViewTypeCount is not overridden, BaseAdapter reports a
	 * single type, so every row uses the same layout and the type only selects which section to
	 * show.
	 */
	final int TYPE_1 = 0, TYPE_2 = 1, TYPE_3 = 2;// ListView 条目类型
	/**
	 * Month value stored by getMouth and forwarded as the "mounth" extra to ErrorDetailsAct; it is
	 * null until getMouth runs.
	 */
	String mounth;
	String classId;

	public jobFragmentAdapter(Context mContext, List<JobBean.KnowsBean> mList, List<JobBean.CuoTiRespModel> mList1, List<JobBean.YuQiListRespModel> mList2, String classId) {
		this.context = mContext;
		this.classId = classId;
		this.knowsBeanList = mList;
		this.cuoTiList = mList1;
		this.yuQiList = mList2;
	}

	@Override
	public int getItemViewType(int position) {
		// The wrong-question list wins over the overdue list; the mastery type is the fallback
		// even when the mastery list is empty.
		return cuoTiList != null && cuoTiList.size() > 0 ? TYPE_2 : yuQiList != null && yuQiList.size() > 0 ? TYPE_3 : TYPE_1;
	}

	public void getMouth(String mo) {
		mounth = mo;
	}

	@Override
	public int getCount() {
		// Checks the mastery list first, while getItemViewType and getItem check the
		// wrong-question list first; for example 5 mastery items and 3 wrong questions give 5 rows
		// drawn as TYPE_2, and the position guards in getView leave positions 3 and 4 unbound.
		return knowsBeanList != null && knowsBeanList.size() > 0 ? knowsBeanList.size() :
				cuoTiList != null && cuoTiList.size() > 0 ? cuoTiList.size() :
						yuQiList != null && yuQiList.size() > 0 ? yuQiList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Uses the same priority as getItemViewType, so the returned object comes from the list
		// getView draws from.
		return cuoTiList != null && cuoTiList.size() > 0 ? cuoTiList.get(position) :
				yuQiList != null && yuQiList.size() > 0 ? yuQiList.get(position) : knowsBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder;
		// 根据条目类型来设置不同的条目布局
		int type = getItemViewType(position);
		// Only a fresh row inflates and looks up views; a recycled row reuses the holder stored in
		// its tag, so every visibility, text and listener set below must be reapplied on each
		// bind.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			holder = new ViewHolder1();
			convertView = inflater.inflate(R.layout.zhangwofragment, parent, false);
			// findViewById
			holder.view_1 = (LinearLayout) convertView.findViewById(R.id.view_1);
			holder.view_2 = (LinearLayout) convertView.findViewById(R.id.view_2);
			holder.view_3 = (LinearLayout) convertView.findViewById(R.id.view_3);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.point = (TextView) convertView.findViewById(R.id.point);
			holder.img = (TextView) convertView.findViewById(R.id.img);
			holder.tv_ep_zhangwo = (TextView) convertView.findViewById(R.id.tv_ep_zhangwo);
			holder.web_title = (WebView) convertView.findViewById(R.id.web_title);
			holder.tv_tixing_nandu = (TextView) convertView.findViewById(R.id.tv_tixing_nandu);
			holder.tv_baifenbi = (TextView) convertView.findViewById(R.id.tv_baifenbi);
			holder.tv_jinggao = (TextView) convertView.findViewById(R.id.tv_jinggao);
			holder.tv_jiexi = (TextView) convertView.findViewById(R.id.tv_jiexi);
			holder.tv_cuowuxiangqing = (TextView) convertView.findViewById(R.id.tv_cuowuxiangqing);
			holder.tv_ep = (TextView) convertView.findViewById(R.id.tv_ep);
			holder.lin_web = (LinearLayout) convertView.findViewById(R.id.lin_web);
			holder.names = (TextView) convertView.findViewById(R.id.names);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.tv_ep_yuqi = (TextView) convertView.findViewById(R.id.tv_ep_yuqi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
		// 给控件赋值
		switch (type) {
			case TYPE_1:
				if (position < knowsBeanList.size()) {
					holder.view_1.setVisibility(View.VISIBLE);
					holder.view_2.setVisibility(View.GONE);
					holder.view_3.setVisibility(View.GONE);
					// The first item's name decides for the whole list: when it is the 暂无数据
					// marker, every row shows only the empty text tv_ep_zhangwo.
					if (StringUtils.isEquals("暂无数据", knowsBeanList.get(0).getKnowName())) {
						holder.name.setVisibility(View.GONE);
						holder.img.setVisibility(View.GONE);
						holder.point.setVisibility(View.GONE);
						holder.tv_ep_zhangwo.setVisibility(View.VISIBLE);
					} else {
						holder.tv_ep_zhangwo.setVisibility(View.GONE);
						holder.name.setVisibility(View.VISIBLE);
						holder.img.setVisibility(View.VISIBLE);
						holder.point.setVisibility(View.VISIBLE);
						holder.name.setText(knowsBeanList.get(position).getKnowName());
						holder.point.setText("掌握度：" + StringUtils.keepTwoDecimalPlaces(knowsBeanList.get(position).getRate()) + "%");
						// Grade bands on the rate are 90 and up 优秀 (orange), 60 to under 90 良好
						// (green), 30 to under 60 警告 (red) and below 30 重点警告; for example a rate
						// of 75 falls to 良好.
						if (knowsBeanList.get(position).getRate() >= 90) {
							holder.img.setText("优秀");
							holder.img.setBackgroundResource(R.drawable.normal_btn_orange);
						} else if (knowsBeanList.get(position).getRate() >= 60 && knowsBeanList.get(position).getRate() < 90) {
							holder.img.setText("良好");
							holder.img.setBackgroundResource(R.drawable.normal_btn_green);
						} else if (knowsBeanList.get(position).getRate() >= 30 && knowsBeanList.get(position).getRate() < 60) {
							holder.img.setText("警告");
							holder.img.setBackgroundResource(R.drawable.normal_btn_red);
						} else {
							holder.img.setText("重点警告");
							holder.img.setBackgroundResource(R.drawable.normal_btn_redred);
						}
					}
				}
				break;
			case TYPE_2:
				if (position < cuoTiList.size()) {
					holder.view_1.setVisibility(View.GONE);
					holder.view_2.setVisibility(View.VISIBLE);
					holder.view_3.setVisibility(View.GONE);
					// As with mastery rows, a difficulty level of the text "110" on the first item
					// switches every row to the empty view tv_ep.
					if (StringUtils.isEquals("110", cuoTiList.get(0).getDifficultyLevel())) {
						holder.tv_ep.setVisibility(View.VISIBLE);
						holder.lin_web.setVisibility(View.GONE);
					} else {
						holder.tv_ep.setVisibility(View.GONE);
						holder.lin_web.setVisibility(View.VISIBLE);
						String body = "";
						String analysis = "";
						String answer = "";
						List<String> stringcuotiList = new ArrayList<>();
						// The listener is replaced on every bind so a recycled row does not keep
						// an old position; the network check runs at tap time and shows a toast
						// instead of opening ErrorDetailsAct.
						holder.tv_cuowuxiangqing.setOnClickListener(v -> {
							if (NetworkUtils.isNetwork(context)) {
								Intent intent = new Intent(context, ErrorDetailsAct.class);
								intent.putExtra("mounth", mounth);
								intent.putExtra("questId", cuoTiList.get(position).getQuesId());
								intent.putExtra("classId", classId);
								context.startActivity(intent);
							} else {
								ToastUtils.show(context, R.string.network_fail);
							}
						});

						// Choice questions supply the analysis, the answer's options value and one
						// "<br>option.body" line per option; any exception leaves already assigned
						// values in place and the rest as empty strings.
						if (cuoTiList.get(position).getQuesXuanZe() != null){
							try {
								analysis = cuoTiList.get(position).getQuesXuanZe().getAnalysis();
								answer = cuoTiList.get(position).getQuesXuanZe().getQuesAnswer().getOptions();
								List<JobBean.CuoTiRespModel.QuesBodyXuanZe.QuesOptionsBean> branchBeans = cuoTiList.get(position).getQuesXuanZe().getQuesOptions();
								if (branchBeans != null && branchBeans.size() > 0) {
									for (int i = 0; i < branchBeans.size(); i++) {
										stringcuotiList.add("<br>" + (branchBeans.get(i).getOptions()) + "." + (branchBeans.get(i).getBody()));
									}
								}
								body = cuoTiList.get(position).getQuesXuanZe().getQuesText();
							}catch (Exception e){
							}
						}

						// When both parts exist, this block runs second and overwrites analysis,
						// answer and body, while the option lines gathered above remain.
						if (cuoTiList.get(position).getQuesQiTa() != null){
							try {
								analysis = cuoTiList.get(position).getQuesQiTa().getAnalysis();
								answer =  cuoTiList.get(position).getQuesQiTa().getQuesAnswer();
								body = cuoTiList.get(position).getQuesQiTa().getQuesText();
							}catch (Exception e){
							}
						}

						// Prefixes the 1-based row number (position 0 becomes "1.") to the
						// question text, merges in the option lines via htmlTrans, unescapes HTML
						// 3 entities and loads the result as UTF-8 HTML with no base URL.
						holder.web_title.loadDataWithBaseURL(null, StringEscapeUtils.unescapeHtml3(StringUtils.htmlTrans((position + 1) + "." + body, stringcuotiList)), "text/html; charset=utf-8", "utf-8", null);
						String difficulty = "";
						// A null level is switched on as the text "null".
						// Any value other than "2" or "3" shows as 容易.
						switch (String.valueOf(cuoTiList.get(position).getDifficultyLevel())) {
							case "2":
								difficulty = "  难度: " + "中等";
								break;
							case "3":
								difficulty = "  难度: " + "困难";
								break;
							default:
								difficulty = "  难度: " + "容易";
								break;
						}
						holder.tv_baifenbi.setText("班级错误率: " + StringUtils.keepTwoDecimalPlaces(cuoTiList.get(position).getMisstakeRate()) + "%");
						// Warning bands on the class mistake rate run the opposite way to mastery:
						// 70 and up 重点警告, 30 to under 70 警告, 10 to under 30 良好 and below 10 优秀;
						// for example 25 gives 良好 in green.
						if (cuoTiList.get(position).getMisstakeRate() >= 70) {
							holder.tv_jinggao.setText("重点警告");
							holder.tv_jinggao.setBackgroundResource(R.drawable.normal_btn_redred);
						} else if (cuoTiList.get(position).getMisstakeRate() >= 30 && cuoTiList.get(position).getMisstakeRate() < 70) {
							holder.tv_jinggao.setText("警告");
							holder.tv_jinggao.setBackgroundResource(R.drawable.normal_btn_red);
						} else if (cuoTiList.get(position).getMisstakeRate() >= 10 && cuoTiList.get(position).getMisstakeRate() < 30) {
							holder.tv_jinggao.setText("良好");
							holder.tv_jinggao.setBackgroundResource(R.drawable.normal_btn_green);
						} else {
							holder.tv_jinggao.setText("优秀");
							holder.tv_jinggao.setBackgroundResource(R.drawable.normal_btn_orange);
						}
						holder.tv_tixing_nandu.setText("题型: " + cuoTiList.get(position).getQuesType() + difficulty);
						// Effectively final copies are needed because the lambda below cannot
						// capture the reassigned locals body, answer, analysis and difficulty.
						String finalBody = (position + 1) + "." + body;
						String finalAnswer = answer;
						String finalAnalysis = analysis;
						String finalDifficulty = difficulty;
						// Builds the analysis dialog from the same title HTML as the WebView plus
						// type, difficulty, answer, analysis and the knowledge texts, which are
						// cast to Serializable to fit the extra.
						holder.tv_jiexi.setOnClickListener(v -> {
							Intent intent = new Intent(context, JiexiDialogAct.class);
							intent.putExtra("title", StringEscapeUtils.unescapeHtml3(
									StringUtils.htmlTrans(
											finalBody,
											stringcuotiList)));
							intent.putExtra("info", "题型：" + cuoTiList.get(position).getQuesType() + finalDifficulty);
							intent.putExtra("answer", finalAnswer);
							intent.putExtra("analysis", finalAnalysis);
							intent.putExtra("knowledgeTexts", (Serializable) cuoTiList.get(position).getKnowledgeTexts());
							context.startActivity(intent);
						});
					}


				}
				break;
			case TYPE_3:
				if (position < yuQiList.size()) {
					holder.view_1.setVisibility(View.GONE);
					holder.view_2.setVisibility(View.GONE);
					holder.view_3.setVisibility(View.VISIBLE);
					// A first student name equal to "21" switches every row to the empty view
					// tv_ep_yuqi; names and counts are still written into the hidden views.
					if (StringUtils.isEquals("21", yuQiList.get(0).getStudentName())) {
						holder.names.setVisibility(View.GONE);
						holder.num.setVisibility(View.GONE);
						holder.tv_ep_yuqi.setVisibility(View.VISIBLE);
					} else {
						holder.names.setVisibility(View.VISIBLE);
						holder.num.setVisibility(View.VISIBLE);
						holder.tv_ep_yuqi.setVisibility(View.GONE);
					}
					holder.names.setText(yuQiList.get(position).getStudentName());
					holder.num.setText("未交作业次数: " + yuQiList.get(position).getNotDoneCount());
				}
				break;
			default:
				break;
		}
		return convertView;
	}

	/**
	 * Holds the views of one inflated row and is stored as the row's tag so recycled rows skip
	 * findViewById; it covers all three sections because every row uses the same layout.
	 */
	class ViewHolder1 {
		LinearLayout view_1;
		LinearLayout view_2;
		LinearLayout view_3;
		LinearLayout lin_web;
		TextView name;
		TextView img;
		TextView point;
		TextView tv_tixing_nandu;
		TextView tv_baifenbi;

		TextView names;
		TextView num;
		TextView tv_jinggao;
		TextView tv_jiexi;
		TextView tv_cuowuxiangqing;
		TextView tv_ep;
		TextView tv_ep_yuqi;
		WebView web_title;
		TextView tv_ep_zhangwo;
	}
}
