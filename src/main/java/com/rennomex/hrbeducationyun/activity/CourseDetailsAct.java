/*
 * Shows the details of one course, using the lessonId, type and vips passed in the launching
 * Intent. After onCreate binds the views and decides whether the share button is shown, netDate
 * posts one request and fills the header, rating, summary, cover and a nested chapter/lesson list
 * from the response. That response is kept as element 0 of intentList. rightOnClick (share) and
 * onClick (start learning) read it to pass the name, cover and chapters onward, and leave those
 * extras out if no response has arrived yet. Starting a lesson opens the video player with request
 * code 1002. A result of 1003 reloads the details, and 1004 is passed back to this screen's caller
 * as 1005.
 */
package com.rennomex.hrbeducationyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingReqModel;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingRespModel;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingRespModel.ChapterListBean;
import com.rennomex.hrbeducationyun.db.model.KeChengXiangQingRespModel.ChapterListBean.LessonItemListBean;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.GrapeListview;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.RatingBarView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailsAct extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.tv_kcxq_mingcheng)
	TextView tvKcxqMingcheng;
	@Bind(R.id.tv_kcxq_fenlei)
	TextView tvKcxqFenlei;
	@Bind(R.id.tv_kcxq_zongkeshi)
	TextView tvKcxqZongkeshi;
	@Bind(R.id.rb_kcxq)
	RatingBarView rbKcxq;
	@Bind(R.id.tv_kcxq_fenshuperson)
	TextView tvKcxqFenshuperson;
	@Bind(R.id.tv_kcxq_gongxian)
	TextView tvKcxqGongxian;
	@Bind(R.id.tv_kcxq_jianjie)
	TextView tvKcxqJianjie;
	@Bind(R.id.tv_kcxq_neirong)
	TextView tvKcxqNeirong;
	@Bind(R.id.lv_kcxq)
	GrapeListview lvKcxq;
	@Bind(R.id.tv_kcxq)
	TextView tv_kcxq;
	@Bind(R.id.sv_kecheng)
	ScrollView sv_kecheng;
	@Bind(R.id.img_kechengfengmian)
	ImageView img_kechengfengmian;
	@Bind(R.id.rel_kcstart)
	RelativeLayout rel_kcstart;
	@Bind(R.id.lin_kechengfengmian)
	LinearLayout lin_kechengfengmian;
	@Bind(R.id.kc_rel)
	RelativeLayout kc_rel;

	/**
	 * Shown when netDate starts and dismissed in both its success and its error callback.
	 */
	private LoadingDialog dialog;
	private YxApi yxApi;
	KeChengXiangQingReqModel keChengXiangQingReqModel;
	/**
	 * Read from the Intent. It decides whether the share button is visible and is sent in the
	 * details request, the share bundle and the player Intent.
	 */
	String type;
	String lessonId;
	/**
	 * netDate creates a new list on each load, and its success callback adds one response, so
	 * index 0 always refers to the latest load.
	 */
	List<KeChengXiangQingRespModel> intentList;
	/**
	 * Defaults to 0 when the Intent has no "vips" extra. It is forwarded unchanged to the video
	 * player.
	 */
	private int vips = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details);
		ButterKnife.bind(this);

		dialog = new LoadingDialog(this, getResources().getString(R.string.loading), R.style.loadingDialogStyle);
		lessonId = getIntent().getStringExtra("lessonId");
		type = getIntent().getStringExtra("type");
		vips = getIntent().getIntExtra("vips", 0);
		yxApi = YxService.createYxService4Yw();
		rel_kcstart.setOnClickListener(this);

		setbtn_rightTxtRes("分享");
		// Sharing is hidden for course types "3" and "4" and for any stored role other than
		// "ROLE_TEACHER". Only a teacher viewing another type sees the button.
		if (type.equals("3") || !Spf4RefreshUtils.getRoleId(this).equals("ROLE_TEACHER") || type.equals("4")) {
			hidebtn_right();
		} else {
			showbtn_right();
		}

		// With no network only a toast appears and the views stay empty. A later 1003 result from
		// the player is the only other path that calls netDate.
		if (NetworkUtils.isNetwork(this)) {
			netDate();
		} else {
			ToastUtils.show(this, getString(R.string.network_fail));
		}

	}
	
	@Override
	protected void rightOnClick() {
		// If share is tapped before the details load, the bundle carries only lessonId and
		// courseType.
		Bundle bundle = new Bundle();
		bundle.putString("lessonId",lessonId ); //课程id
		bundle.putString("courseType",type ); //课程type

		if (intentList != null && intentList.size() > 0) {
			bundle.putString("kechengName", intentList.get(0).getName());  //课程名称
			bundle.putString("cover", intentList.get(0).getCover());      //课程封面
		}
		goToActivity(SendCourseToClassMomentsAct.class, bundle);
	}

	private void netDate() {
		// A fresh list on every call keeps a reload from appending a second response after the
		// first.
		intentList = new ArrayList<>();
		dialog.show();
		sv_kecheng.fullScroll(ScrollView.FOCUS_UP);
		// Making the inner list non-focusable keeps it from taking focus and moving the ScrollView
		// away from the top it was just scrolled to.
		lvKcxq.setFocusable(false);

		keChengXiangQingReqModel = new KeChengXiangQingReqModel();
		keChengXiangQingReqModel.setLessonId(lessonId);
		keChengXiangQingReqModel.setType(type);

		// The request runs on the io scheduler, and its results are observed on the main thread
		// because the callbacks update views.
		yxApi.postKeChengXiangQing(keChengXiangQingReqModel).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(keChengXiangQingRespModel -> {
					dialog.dismiss();
					intentList.add(keChengXiangQingRespModel);
					// Counts of 10000 or more are capped in the text. For example, 12345 shows
					// "9999+人点击", while 87 shows "87 人点击".
					tv_kcxq.setText(
							keChengXiangQingRespModel.getVv() >= 10000 ? "9999+人点击" : keChengXiangQingRespModel.getVv()+" 人点击");
					tvKcxqMingcheng.setText(keChengXiangQingRespModel.getName());
					tvKcxqZongkeshi.setText("总课时:  共 " + keChengXiangQingRespModel.getCount() + " 课时    总计 "
							+ keChengXiangQingRespModel.getDuration());
					rbKcxq.setStar(keChengXiangQingRespModel.getEp(), false);
					String assorTment = String.valueOf(keChengXiangQingRespModel.getAssorTment());
					// Only one trailing dash is removed, so "A-B-" becomes "A-B", while "A-B" is
					// left as it is.
					if (assorTment.endsWith("-")) {
						assorTment = assorTment.substring(0, assorTment.length() - 1);
					}
					tvKcxqFenlei.setText("分类:  " + assorTment);
					// The "#0.0" pattern always prints one decimal place, so a score of 4 shows as
					// "4.0". The number of raters follows after five spaces.
					tvKcxqFenshuperson.setText(new DecimalFormat("#0.0").format(keChengXiangQingRespModel.getEp()) + "     "
							+ keChengXiangQingRespModel.getEpTime() + " 人评价");
					tvKcxqJianjie.setText(keChengXiangQingRespModel.getSummary());
					tvKcxqGongxian.setText("贡献者:  " + keChengXiangQingRespModel.getAuthor());
					// Each chapter in the list becomes one row, and that row builds its own inner
					// adapter for the chapter's lessons.
					lvKcxq.setAdapter(new CourseDetailsAdapter(this, keChengXiangQingRespModel.getChapterList()));
					GlideUtils.showImageViewToHeader(keChengXiangQingRespModel.getCover(), img_kechengfengmian);
					// The stars only display the score; making the bar non-clickable stops taps
					// from changing it.
					rbKcxq.setClickable(false);
					// 封面图高度与头部布局保持一致
					lin_kechengfengmian.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							int mHeaderViewHeight = lin_kechengfengmian.getHeight();
							// The listener removes itself on its first call, so it sizes the image
							// once. Each netDate call registers a new listener.
							lin_kechengfengmian.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							// The cast needs the cover image's parent to be a RelativeLayout.
							RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) img_kechengfengmian
									.getLayoutParams();
							linearParams.height = mHeaderViewHeight;
							img_kechengfengmian.setLayoutParams(linearParams);
							img_kechengfengmian.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
					});
				},throwable -> {
					// On failure the dialog is closed and nothing else happens. No message is
					// shown, and the views keep whatever they showed before.
					dialog.dismiss();
				});
	}

	@Override
	protected void initView() {
		setTitle("课程详情");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		// Only the start-learning area is registered with this listener; other ids fall through to
		// default.
		case R.id.rel_kcstart:
			MobclickAgent.onEvent(this, "course_learning");
			intent = new Intent(this, CourseVideoPlayerAct.class);
			// Playback starts at chapter 0, item 0.
			intent.putExtra("clickParentPos",
					0);
			intent.putExtra("clickPos",
					0);
			intent.putExtra("type", type);
			intent.putExtra("lessonId", lessonId);
			if (intentList != null && intentList.size() > 0) {
				// lessonItemId is added only when the first chapter exists and has at least one
				// lesson item.
				if (intentList.get(0).getChapterList() != null && intentList.get(0).getChapterList().size() > 0) {
					if (intentList.get(0).getChapterList().get(0).getLessonItemList() != null
							&& intentList.get(0).getChapterList().get(0).getLessonItemList().size() > 0) {
						intent.putExtra("lessonItemId",
								intentList.get(0).getChapterList().get(0).getLessonItemList().get(0).getLessonItem());

					}
				}
				// The whole chapter list, the name, the cover, vv (as a string under "pingjiaNum")
				// and vips are sent only after a response has loaded.
				intent.putExtra("list", (Serializable) intentList.get(0).getChapterList());
				intent.putExtra("kechengName", intentList.get(0).getName());
				intent.putExtra("cover", intentList.get(0).getCover());
				intent.putExtra("pingjiaNum", intentList.get(0).getVv() + "");
				intent.putExtra("vips", vips);
			}
			// Request code 1002 is the one onActivityResult checks for.
			startActivityForResult(intent, 1002);
			break;

		default:
			break;
		}

	}

	/**
	 * Adapter for the outer list: one row per ChapterListBean. Each row holds a title and a nested
	 * GrapeListview of that chapter's lessons.
	 */
	public class CourseDetailsAdapter extends MyAdapter {
		Context mcontext;
		List<ChapterListBean> mlist;

		public CourseDetailsAdapter(Context context, List<ChapterListBean> list) {
			super(context, list);
			mcontext = context;
			mlist = list;
		}

		@Override
		public int getContentView() {
			return R.layout.coursedetailsa_item;
		}

		@Override
		public void onInitView(View view, int position) {
			TextView tv_jieshao_item = (TextView) view.findViewById(R.id.tv_jieshao_item);
			GrapeListview lv_item = (GrapeListview) view.findViewById(R.id.lv_item);

			// A title that StringUtils.isBlank rejects hides the title view; any other title makes
			// it visible and shows the text.
			if (StringUtils.isBlank(mlist.get(position).getChapterTitle())) {
				tv_jieshao_item.setVisibility(View.GONE);
			} else {
				tv_jieshao_item.setVisibility(View.VISIBLE);
				tv_jieshao_item.setText(mlist.get(position).getChapterTitle());
			}
			// Each chapter row gets its own inner adapter, built from that chapter's lesson items,
			// with the chapter index stored as pos.
			lv_item.setAdapter(
					new CourseDetailsAdapterItem(mcontext, position, mlist.get(position).getLessonItemList()));
		}

		/**
		 * Adapter for one chapter's lessons. Each row shows the lesson's number, title and
		 * duration.
		 */
		public class CourseDetailsAdapterItem extends MyAdapter {
			Context mmcontext;
			List<LessonItemListBean> mmlist;
			int pos;

			public CourseDetailsAdapterItem(Context context, int position, List<LessonItemListBean> list) {
				super(context, list);
				mmcontext = context;
				mmlist = list;
				pos = position;
			}

			@Override
			public int getContentView() {
				return R.layout.coursedetailsa_item_item;
			}

			@Override
			public void onInitView(View view,  int position) {
				TextView tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.itemitem_lin);

				// For example, orderNum 3 gives "课时 3", and the title "Intro" with duration
				// "05:20" gives "Intro(05:20)".
				tv_keshi.setText("课时 " + mmlist.get(position).getOrderNum());
				tv_title.setText(mmlist.get(position).getLessonItemTitle() + "(" + mmlist.get(position).getTvDuration() + ")");
			}
		}
	}

	// 第一个是你Intent的requestCode参数 第二个是下个页面返回的值。
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1003 from the player triggers a fresh load of the details, as long as there is a
		// network.
		if (requestCode == 1002 && resultCode == 1003) { //返回的值
			if (NetworkUtils.isNetwork(this)) {
				netDate();
			} else {
				ToastUtils.show(this, getString(R.string.network_fail));
			}
		}
		// 1004 only sets result 1005 for this screen's caller. The screen itself stays open.
		if (requestCode == 1002 && resultCode == 1004) { //返回的值
			setResult(1005);
		}
	}
}
