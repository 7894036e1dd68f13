/*
 * Edits and submits a clock-in schedule. It covers the mode, either "传统打卡" with 2 or 4 single
 * times or "时段打卡" with 1 to 6 periods, plus the per-day count, each time or period, the winter and
 * summer holiday dates and the working weekdays. onCreateView binds the views; initView fills the
 * rows with placeholders, adds three wheel pickers (date, time, count) into containers, then calls
 * netDate, which loads the saved schedule into the string fields firdaka to sixdaka, hanjia*,
 * shujia*, dakacishu and dakaType and into selectedList. Row clicks in onClick open a picker or
 * dialog whose confirm handler writes those same fields and row texts, and the shared int pos
 * records which row an in-page picker serves. netSubmit packs the fields into a
 * BaseSettingRespModel and posts it, while getDialogData shows the saved schedule in a
 * CommonDialog. getInstance keeps one shared instance, so field values outlive the views.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.adapter.MyAdapter;
import com.rennomex.hrbeducationyun.db.dao.UserNewDao;
import com.rennomex.hrbeducationyun.db.model.BaseSettingRespModel;
import com.rennomex.hrbeducationyun.db.model.ClockModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.rennomex.hrbeducationyun.net.ApiExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.NetworkUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CommonDialog;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.PeriodSelectorDialog;
import com.rennomex.hrbeducationyun.widget.wheelview.OnWheelChangedListener;
import com.rennomex.hrbeducationyun.widget.wheelview.OnWheelScrollListener;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;
import com.rennomex.hrbeducationyun.widget.wheelview.adapter.ArrayWheelAdapter;
import com.rennomex.hrbeducationyun.widget.wheelview.adapter.NumericWheelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the one click listener for every settings row and both buttons, dispatching on the
 * view id in onClick. The touch listener set on the root view returns false, so it never consumes
 * a touch.
 */
public class SettingBasicFragment extends Fragment implements
		View.OnClickListener ,View.OnTouchListener {

	@Bind(R.id.base_school_adress) TextView base_school_adress;
	@Bind(R.id.base_school_name) TextView base_school_name;

	/**
	 * Each row is a RelativeLayout holding title_text_set, content_text_set and
	 * right_arrows_text_set children, which the setLayout* helpers fill.
	 */
	@Bind(R.id.sign_type) RelativeLayout sign_type;
	/**
	 * sign_num is the count row for 传统打卡 and sign_num1 the count row for 时段打卡. netDate and the
	 * mode dialog make one of them visible and hide the other.
	 */
	@Bind(R.id.sign_num) RelativeLayout sign_num;
	@Bind(R.id.sign_num1) RelativeLayout sign_num1;
	/**
	 * Rows for clock-ins 1 to 6. Each is shown and hidden together with its matching *_view
	 * divider.
	 */
	@Bind(R.id.first_num) RelativeLayout first_num;
	@Bind(R.id.second_num) RelativeLayout second_num;
	@Bind(R.id.three_num) RelativeLayout three_num;
	@Bind(R.id.four_num) RelativeLayout four_num;

	@Bind(R.id.five_num) RelativeLayout five_num;
	@Bind(R.id.six_num) RelativeLayout six_num;

	@Bind(R.id.winter) RelativeLayout winter;
	@Bind(R.id.winter_start_time) RelativeLayout winter_start_time;
	@Bind(R.id.winter_end_time) RelativeLayout winter_end_time;

	@Bind(R.id.hot) RelativeLayout hot;
	@Bind(R.id.hot_start_time) RelativeLayout hot_start_time;
	@Bind(R.id.hot_end_time) RelativeLayout hot_end_time;

	@Bind(R.id.work) RelativeLayout work;
	@Bind(R.id.work_set) RelativeLayout work_set;

	@Bind(R.id.first_view) View  first_view;
	@Bind(R.id.second_view) View second_view;
	@Bind(R.id.three_view)     View three_view;
	@Bind(R.id.four_view)  View four_view;

	@Bind(R.id.five_view) View five_view;
	@Bind(R.id.six_view) View six_view;

	/**
	 * frame_lin is shown while an in-page picker is open. ll holds the date picker and ll_time the
	 * hour/minute picker.
	 */
	@Bind(R.id.frame_lin) LinearLayout frame_lin;
	@Bind(R.id.ll) LinearLayout ll;
	@Bind(R.id.ll_time) LinearLayout ll_time;
	/**
	 * Field and id names are crossed. ll_num1 is bound to R.id.ll_num and receives the 1–6 count
	 * picker. ll_num is bound to R.id.ll_num1 and receives the 2/4 count picker.
	 */
	@Bind(R.id.ll_num) LinearLayout ll_num1;
	@Bind(R.id.ll_num1) LinearLayout ll_num;

	@Bind(R.id.set_clock_bt) Button set_clock_bt;
	/**
	 * Made visible once a saved schedule exists, either when netDate reports exist 1 or after a
	 * successful submit. A click opens the saved-settings dialog.
	 */
	@Bind(R.id.tv_set_date) TextView tv_set_date;

	/**
	 * Scratch holder that getNum, getDateTime and getDataPick each overwrite with the view they
	 * inflate. onCreateView's local variable of the same name shadows it.
	 */
	View view = null;
	/**
	 * Set in initView before the picker builders run, because they inflate through this field and
	 * not through onCreateView's parameter.
	 */
	private LayoutInflater inflater = null;

	UserNewDao userNewDao;
	/**
	 * Backing field for getInstance. Because the same object is returned each time, lists and
	 * strings set during one view's life are still there when the view is rebuilt.
	 */
	static SettingBasicFragment instance;
	//选择器
	private WheelView wheel_num,wheel_num1,wheelview_hour,wheelview_minute,year,month,day;
	private Dialog dialog;
	private String birthday;
	ListView week_lv;

	WeekDayAdapter mdapter;
	List<String> daylist = new ArrayList<>();
	/**
	 * pos records which row the open in-page picker writes to. Values 1–6 pick a clock row in
	 * updateTimeplay. Values 1–4 pick winter start, winter end, summer start and summer end in
	 * updateDisplay. Each row click sets it just before showing its picker.
	 */
	long timedate;
	int pos = 1;
	/**
	 * Working weekdays ticked in the week dialog, kept in tap order. WeekDayAdapter edits it in
	 * place, and netSubmit sends it as the week list.
	 */
	public List<String> selectedList = new ArrayList<String>();
	/**
	 * Rebuilt on confirm in fixed Monday-to-Sunday order, used only for the row text.
	 */
	public List<String> selectedListnew = new ArrayList<String>();
	/**
	 * Filled from the server's week list in netDate and joined with commas to form the initial
	 * work-days text.
	 */
	public List<String> yiselectedList;

	/**
	 * Per-day count as a bare digit string, for example "4" and not "4次". netSubmit picks which
	 * clock fields to send from it, and a mode change resets it to empty.
	 */
	public String dakacishu = "";
    /**
     * Holds one of the two literal mode names. onClick and netSubmit only test for "传统打卡", so any
     * other value takes the 时段打卡 path.
     */
    public String dakaType = "";
    /**
     * hanjia* are the winter holiday dates and shujia* the summer ones, kept as text, either from
     * the server or in the date picker's 年月日 format.
     */
    public String hanjiastart;
    public String hanjiaend;
    public String shujiastart;
    public String shujiaend;
    /**
     * Clock-in values 1 to 6. In 传统打卡 mode each is a single "HH:mm" from the time picker. In the
     * other mode each is a period string from PeriodSelectorDialog, and the bound code in onClick
     * only reads values containing " - ".
     */
    public String firdaka;
    public String secdaka;
    public String thrdaka;
    public String fourdaka;
    public String fivedaka;
    public String sixdaka;
	private ClockModel clockModel;

	/**
	 * -1 until netDate answers. After that it holds the server's exist flag, becomes 1 after a
	 * successful submit, and netSubmit sends it back as exist.
	 */
	private int dakaExit = -1;
	/**
	 * loadingDialog covers the submit; loadingDialogs covers the saved-settings request.
	 */
	LoadingDialog loadingDialog;
	LoadingDialog loadingDialogs;
	private Context mContext;
	public static SettingBasicFragment getInstance() {
		if(instance == null){
			instance = new SettingBasicFragment();
		}
		return instance;
	}

	YxApi yxService;
	private Subscription checkWorkSubscription;
	/** The submit or the saved-settings request in flight; each runs behind its own loader. */
	private Subscription settingSubscription;

	/**
	 * mContext is captured here so dialogs, toasts and the loaders have a context before initView
	 * runs.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.set_base_fragment, container,false);
		view.setOnTouchListener(this);
		// Binding must come before initView, which uses the bound fields at once.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	/**
	 * 给内容区赋值
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(mContext,getString(R.string.uploading_data), R.style.loadingDialogStyle);
		loadingDialogs = new LoadingDialog(mContext,getString(R.string.loading), R.style.loadingDialogStyle);

		// A new list on each view build, so netDate's addAll starts from empty every time initView
		// runs.
		yiselectedList = new ArrayList<>();

		set_clock_bt.setOnClickListener(this);
		userNewDao = new UserNewDao();

		try {
			// Only the first row for the stored school id supplies the address. An empty result,
			// or a SQLException that is only logged, leaves the address text as the layout set it.
			List<UserNewRespModel> userNewRespModelList = userNewDao.queryListBySchoolId(Spf4RefreshUtils.getSchoolId(mContext));
			if (userNewRespModelList!=null&&userNewRespModelList.size()>0){
				base_school_adress.setText(userNewRespModelList.get(0).getSchoolAddress());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Must exist before netDate below, which subscribes through it.
		yxService = YxService.createYxService4Yw();


		tv_set_date.setOnClickListener(this);

		//设置改变点击
		sign_type.setOnClickListener(this);
		sign_num.setOnClickListener(this);
		sign_num1.setOnClickListener(this);
		first_num.setOnClickListener(this);
		second_num.setOnClickListener(this);
		three_num.setOnClickListener(this);
		four_num.setOnClickListener(this);

		five_num.setOnClickListener(this);
		six_num.setOnClickListener(this);

		winter_start_time.setOnClickListener(this);
		winter_end_time.setOnClickListener(this);
		hot_start_time.setOnClickListener(this);
		hot_end_time.setOnClickListener(this);
		work_set.setOnClickListener(this);

		base_school_name.setText(Spf4RefreshUtils.getShouyeSchoolNick(mContext));

		// Placeholder row texts, which netDate's reply overwrites.
		setLayoutBigData(sign_type,getString(R.string.sign_type),dakaType);
		setLayoutBigData(sign_num,getString(R.string.dakanum),"");
		setLayoutBigData(sign_num1,getString(R.string.dakanum),"");

		setLayoutBigData(winter,getString(R.string.winterset),"");
		setLayoutlittleData(winter_start_time, getString(R.string.starttime), "");
		setLayoutlittleData(winter_end_time, getString(R.string.endtime), "");

		setLayoutBigData(hot,getString(R.string.hotset),"");
		setLayoutlittleData(hot_start_time, getString(R.string.starttime), "");
		setLayoutlittleData(hot_end_time, getString(R.string.endtime), "");

		setLayoutBigData(work,getString(R.string.workset),"");
		setLayoutworkData(work_set, getString(R.string.workday), "");

			//底部弹出框填充
		inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// ll gets the date picker, ll_time the time picker, ll_num the 2/4 count picker and
		// ll_num1 the 1–6 picker. A row click makes its container visible, and the picker's set
		// and cancel buttons hide it again.
		ll.addView(getDataPick());
		ll_time.addView(getDateTime());
		ll_num.addView(getNum(0));
		ll_num1.addView(getNum(1));

		// Called last, so the reply finds every row and picker already in place.
		netDate();
	}

	/**
	 * 网络接口
	 */
	private void netDate() {
		// Fetches the saved schedule on the io scheduler and applies it on the main thread. Errors
		// go to ApiExceptionUtils. The subscription is stored so onDestroy can cancel it.
		checkWorkSubscription = yxService
				.getCheckWork()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						checkWorkAttendanceRespModel -> {

							dakacishu = checkWorkAttendanceRespModel.getTimes();
							dakaExit = checkWorkAttendanceRespModel.getExist();
							// Type 1 is shown as 时段打卡; every other type value is shown and later
							// treated as 传统打卡.
							dakaType = checkWorkAttendanceRespModel.getType()==1?"时段打卡":"传统打卡";

							setLayoutBigData(sign_type,getString(R.string.sign_type),dakaType);
							if (checkWorkAttendanceRespModel.getType() ==1 ){//时段打卡

								sign_num.setVisibility(View.GONE);
								sign_num1.setVisibility(View.VISIBLE);

								setLayoutBigData(sign_num1,getString(R.string.dakanum),"");
							}else {//传统打卡

								sign_num.setVisibility(View.VISIBLE);
								sign_num1.setVisibility(View.GONE);

								setLayoutBigData(sign_num,getString(R.string.dakanum),"");
							}

							// clearDakaTime(0) hides all six rows and blanks their values, so only
							// the rows this reply names become visible below.
							clearDakaTime(0);

							// Only exist 1 reveals the saved-settings button; other values leave
							// its visibility unchanged.
							if (dakaExit == 1) {
								tv_set_date.setVisibility(View.VISIBLE);
							}

							// All six clock values are stored whatever the count. The loop then
							// shows rows 1 to n for count n, up to 6; for example times "3" shows
							// rows 1–3 with clock1 to clock3. A blank times shows no rows.
							if (checkWorkAttendanceRespModel.getType() == 1) {//时段打卡
								//打卡次数
								setLayoutBigData(sign_num1,getString(R.string.dakanum),checkWorkAttendanceRespModel.getTimes()+"次");
								firdaka = checkWorkAttendanceRespModel.getClock1();
								secdaka = checkWorkAttendanceRespModel.getClock2();
								thrdaka = checkWorkAttendanceRespModel.getClock3();
								fourdaka = checkWorkAttendanceRespModel.getClock4();
								fivedaka = checkWorkAttendanceRespModel.getClock5();
								sixdaka = checkWorkAttendanceRespModel.getClock6();

								if (!StringUtils.isBlank(checkWorkAttendanceRespModel.getTimes())){

									int times = Integer.valueOf(checkWorkAttendanceRespModel.getTimes());

									for (int i = 0; i < times; i++) {

										if (i == 0) {
											first_view.setVisibility(View.VISIBLE);
											first_num.setVisibility(View.VISIBLE);
											setLayoutlittleData(first_num,getString(R.string.firnum),checkWorkAttendanceRespModel.getClock1());

										}else if(i == 1){
											second_view.setVisibility(View.VISIBLE);
											second_num.setVisibility(View.VISIBLE);
											setLayoutlittleData(second_num,getString(R.string.secondnum),checkWorkAttendanceRespModel.getClock2());
										}
										else if (i == 2) {
											three_view.setVisibility(View.VISIBLE);
											three_num.setVisibility(View.VISIBLE);
											setLayoutlittleData(three_num,getString(R.string.threenum),checkWorkAttendanceRespModel.getClock3());

										} else if (i == 3) {
											four_view.setVisibility(View.VISIBLE);
											four_num.setVisibility(View.VISIBLE);
											setLayoutlittleData(four_num,getString(R.string.fournum),checkWorkAttendanceRespModel.getClock4());
										}

										else if (i == 4) {
											five_view.setVisibility(View.VISIBLE);
											five_num.setVisibility(View.VISIBLE);
											setLayoutlittleData(five_num,getString(R.string.fivenum),checkWorkAttendanceRespModel.getClock5());
										}
										else if (i == 5) {
											six_view.setVisibility(View.VISIBLE);
											six_num.setVisibility(View.VISIBLE);
											setLayoutlittleData(six_num,getString(R.string.sixnum),checkWorkAttendanceRespModel.getClock6());
										}

									}
								}

							}else {//传统打卡
								//打卡次数
								setLayoutBigData(sign_num,getString(R.string.dakanum),checkWorkAttendanceRespModel.getTimes()+"次");
								//打卡时间各种
								if (StringUtils.isEquals(checkWorkAttendanceRespModel.getTimes(), "2"))
								{
									// Only counts "2" and "4" are drawn in this mode. Any other
									// value keeps every row hidden after clearDakaTime(0).
									first_num.setVisibility(View.VISIBLE);
									second_num.setVisibility(View.VISIBLE);
									first_view.setVisibility(View.VISIBLE);
									second_view.setVisibility(View.VISIBLE);

									firdaka = checkWorkAttendanceRespModel.getClock1();
									secdaka = checkWorkAttendanceRespModel.getClock2();
									setLayoutlittleData(first_num, getString(R.string.firnum),
											checkWorkAttendanceRespModel.getClock1());
									setLayoutlittleData(second_num,getString(R.string.secondnum),checkWorkAttendanceRespModel.getClock2());

								three_num.setVisibility(View.GONE);
								four_num.setVisibility(View.GONE);
								three_view.setVisibility(View.GONE);
								four_view.setVisibility(View.GONE);

							} else if (StringUtils.isEquals(
									checkWorkAttendanceRespModel.getTimes(), "4"))
							{
								first_num.setVisibility(View.VISIBLE);
								second_num.setVisibility(View.VISIBLE);
								first_view.setVisibility(View.VISIBLE);
								second_view.setVisibility(View.VISIBLE);
								three_num.setVisibility(View.VISIBLE);
								four_num.setVisibility(View.VISIBLE);
								three_view.setVisibility(View.VISIBLE);
								four_view.setVisibility(View.VISIBLE);

							firdaka = checkWorkAttendanceRespModel.getClock1();
							secdaka = checkWorkAttendanceRespModel.getClock2();
							thrdaka = checkWorkAttendanceRespModel.getClock3();
							fourdaka = checkWorkAttendanceRespModel.getClock4();

						setLayoutlittleData(first_num,getString(R.string.firnum),checkWorkAttendanceRespModel.getClock1());
						setLayoutlittleData(second_num,getString(R.string.secondnum),checkWorkAttendanceRespModel.getClock2());
						setLayoutlittleData(three_num,getString(R.string.threenum),checkWorkAttendanceRespModel.getClock3());
						setLayoutlittleData(four_num,getString(R.string.fournum),checkWorkAttendanceRespModel.getClock4());

					}

				}

							// Holiday dates and the week list are applied in both modes, after the
							// clock rows.
							shujiastart = checkWorkAttendanceRespModel
									.getSummerVacationBegin();
							shujiaend = checkWorkAttendanceRespModel
									.getSummerVacationEnd();
							//寒假
				hanjiastart = checkWorkAttendanceRespModel
						.getWinterVacationBegin();
				hanjiaend = checkWorkAttendanceRespModel
						.getWinterVacationEnd();
				setLayoutlittleData(winter_start_time,getString(R.string.starttime),checkWorkAttendanceRespModel.getWinterVacationBegin());
				setLayoutlittleData(winter_end_time,getString(R.string.endtime),checkWorkAttendanceRespModel.getWinterVacationEnd());
				//暑假
				setLayoutlittleData(hot_start_time, getString(R.string.starttime), checkWorkAttendanceRespModel.getSummerVacationBegin());
				setLayoutlittleData(hot_end_time,getString(R.string.endtime),checkWorkAttendanceRespModel.getSummerVacationEnd());
				//上班周期
							if (checkWorkAttendanceRespModel.getWeekList() != null) {
			// selectedList outlives the view in the shared instance, so a second load replaces it.
			yiselectedList.addAll(checkWorkAttendanceRespModel.getWeekList());
			selectedList.clear();
			selectedList.addAll(checkWorkAttendanceRespModel.getWeekList());
				// Joins the days with commas and trims the trailing comma; for example [周一, 周二]
				// gives "周一,周二". An empty list leaves the work-days text unchanged.
				StringBuffer ss = new StringBuffer();
				for (int i = 0; i < yiselectedList.size(); i++) {
					ss.append(yiselectedList.get(i)+",");
				}
				if (ss.length()>0){
					String substring = ss.substring(0, ss.length()-1);
					setLayoutworkData(work_set, getString(R.string.workday), substring);
				}

			}
	},

	throwable -> ApiExceptionUtils.exceptionHandler(getActivity(),throwable)
	);	}


	/**
	 * Loads the saved schedule again and flattens it into ClockModel's data1 to data12. It then
	 * shows the result in a type-2 CommonDialog. loadingDialogs covers the request and is
	 * dismissed on success and on error.
	 */
	private void getDialogData() {
		loadingDialogs.show();
		settingSubscription = yxService
				.getDialogCheckWork()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						checkWorkAttendanceRespModel -> {
							// data3 to data8 hold clock1 to clock6 by position, following
							// netDate's count rules: up to times entries for type 1, and only
							// counts "2" or "4" otherwise.
							clockModel = new ClockModel();
							if (checkWorkAttendanceRespModel.getType() == 1) {
								if (!StringUtils.isBlank(checkWorkAttendanceRespModel.getTimes())) {
									int times = Integer.valueOf(checkWorkAttendanceRespModel.getTimes());
									for (int i = 0; i < times; i++) {

										if (i == 0) {
											clockModel.setData3(checkWorkAttendanceRespModel.getClock1());
										} else if (i == 1) {
											clockModel.setData4(checkWorkAttendanceRespModel.getClock2());
										} else if (i == 2) {
											clockModel.setData5(checkWorkAttendanceRespModel.getClock3());
										} else if (i == 3) {
											clockModel.setData6(checkWorkAttendanceRespModel.getClock4());
										} else if (i == 4) {
											clockModel.setData7(checkWorkAttendanceRespModel.getClock5());


										} else if (i == 5) {
											clockModel.setData8(checkWorkAttendanceRespModel.getClock6());
										}
									}

								}

							} else {
								if (StringUtils.isEquals(checkWorkAttendanceRespModel.getTimes(), "2")) {
									clockModel.setData3(checkWorkAttendanceRespModel.getClock1());
									clockModel.setData4(checkWorkAttendanceRespModel.getClock2());
								} else if (StringUtils.isEquals(checkWorkAttendanceRespModel.getTimes(), "4")) {
									clockModel.setData3(checkWorkAttendanceRespModel.getClock1());
									clockModel.setData4(checkWorkAttendanceRespModel.getClock2());
									clockModel.setData5(checkWorkAttendanceRespModel.getClock3());
									clockModel.setData6(checkWorkAttendanceRespModel.getClock4());
								}
							}
							// Each holiday range is shown as "begin - end".
							clockModel.setData9(checkWorkAttendanceRespModel.getWinterVacationBegin() + " - "
									+ checkWorkAttendanceRespModel.getWinterVacationEnd());
							clockModel.setData10(checkWorkAttendanceRespModel.getSummerVacationBegin() + " - "
									+ checkWorkAttendanceRespModel.getSummerVacationEnd());
							if (checkWorkAttendanceRespModel.getWeekList() != null) {
								StringBuffer ss = new StringBuffer();
								for (int i = 0; i < checkWorkAttendanceRespModel.getWeekList().size(); i++) {
									ss.append(checkWorkAttendanceRespModel.getWeekList().get(i) + ",");
								}
								if (ss.length() > 0) {
									String substring = ss.substring(0, ss.length() - 1);
									// Strips every 周 and prefixes one. For example ["周一","周三"]
									// joins to "周一,周三", strips to "一,三" and shows "周一,三".
									clockModel.setData11("周" + substring.replace("周", ""));
								}
							}
							// A blank effect date is shown as "即刻生效".
							if (!StringUtils.isBlank(checkWorkAttendanceRespModel.getEffectDate())) {
								clockModel.setData12(checkWorkAttendanceRespModel.getEffectDate());
							} else {
								clockModel.setData12("即刻生效");
							}
							clockModel.setData1(checkWorkAttendanceRespModel.getType() == 1 ? "时段打卡" : "传统打卡");
							clockModel.setData2(checkWorkAttendanceRespModel.getTimes() + "次");
							loadingDialogs.dismiss();
							new CommonDialog.Builder(mContext)
									.setType(2)
									.setClockModel(clockModel)
									.setGravity(Gravity.CENTER)
									.setCancelClick((dialog, which) -> dialog.dismiss())
									.show();
						},
						throwable -> {
							loadingDialogs.dismiss();
							ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
						}
				);
	}
	/*
	 * 大类条目
	 */
	private void setLayoutBigData(RelativeLayout layout,String stringRes,String right) {
		TextView title = (TextView) layout.findViewById(R.id.title_text_set);
		TextView content_text_set = (TextView) layout.findViewById(R.id.content_text_set);
		ImageView right_arrows_text_set = (ImageView) layout.findViewById(R.id.right_arrows_text_set);
		title.setText(stringRes);
		if (StringUtils.isEquals("每日打卡次数",stringRes)){
			content_text_set.setVisibility(View.VISIBLE);
			right_arrows_text_set.setVisibility(View.VISIBLE);
			content_text_set.setText(right);
		}else if(StringUtils.isEquals("打卡方式设置",stringRes)){
			content_text_set.setVisibility(View.VISIBLE);
			right_arrows_text_set.setVisibility(View.VISIBLE);
			content_text_set.setText(right);
			content_text_set.setTextColor(getResources().getColor(R.color.black_text4));
		}else {
			content_text_set.setVisibility(View.GONE);
			right_arrows_text_set.setVisibility(View.GONE);
		}
	}

	/*
	 * 子层级条目
	 */
	private void setLayoutlittleData(RelativeLayout layout,String stringRes,String con) {
		// Sets only the title and content texts and leaves visibility alone. An empty con blanks
		// the shown value.
		TextView title = (TextView) layout.findViewById(R.id.title_text_set);
		TextView content_text_set = (TextView) layout.findViewById(R.id.content_text_set);
		ImageView right_arrows_text_set = (ImageView) layout.findViewById(R.id.right_arrows_text_set);
		title.setText(stringRes);
		content_text_set.setText(con);
	}

	/*
	 * 子层级条目
	 */
	private void setLayoutworkData(RelativeLayout layout,String stringRes,String con) {
		// Same two texts as setLayoutlittleData, used for the work-days row.
		TextView title = (TextView) layout.findViewById(R.id.title_text_set);
		TextView content_text_set = (TextView) layout.findViewById(R.id.content_text_set);
		ImageView right_arrows_text_set = (ImageView) layout.findViewById(R.id.right_arrows_text_set);

		title.setText(stringRes);
		content_text_set.setText(con);
	}



	@Override
	public void onClick(View v) {

		// A row click either opens a dialog or shows an in-page picker container together with
		// frame_lin. The in-page picker's own buttons later hide both.
		switch (v.getId()) {

			case R.id.sign_type://打卡方式
				// Confirming a new mode discards the count and all six clock values, hides every
				// clock row, and blanks the count row of the new mode. A new count must then be
				// picked before any clock row shows again.
				new CommonDialog.Builder(mContext)
						.setType(1)
						.setTitle(dakaType)
						.setGravity(Gravity.CENTER)
						.setCancelClick((dialog, which) -> dialog.dismiss())
						.setOnSubmitClickListener(new CommonDialog.Builder.OnSubmitClickListener() {

							@Override
							public void OnSubmitClick(CommonDialog dialog, String string) {

								dialog.dismiss();

								dakaType = string;
								dakacishu = "";
								setLayoutBigData(sign_type,getString(R.string.sign_type),string);
								clearDakaTime(0);
								if (dakaType.equals("时段打卡")) {

									sign_num.setVisibility(View.GONE);
									sign_num1.setVisibility(View.VISIBLE);

									setLayoutBigData(sign_num1,getString(R.string.dakanum),"");

								}else {

									sign_num.setVisibility(View.VISIBLE);
									sign_num1.setVisibility(View.GONE);

									setLayoutBigData(sign_num,getString(R.string.dakanum),"");
								}
							}
						})
						.show();
				break;
			case R.id.sign_num://传统打卡

				// The 2/4 count picker, which lives in ll_num (bound to R.id.ll_num1).
				ll_num.setVisibility(View.VISIBLE);
				frame_lin.setVisibility(View.VISIBLE);
				// A clickable frame_lin with an empty listener consumes its own taps instead of
				// passing them on. The picker's set and cancel buttons are the way to close it.
				frame_lin.setClickable(true);
				frame_lin.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				break;
			case R.id.sign_num1://时段打卡
				// The 1–6 count picker, which lives in ll_num1 (bound to R.id.ll_num).
				ll_num1.setVisibility(View.VISIBLE);
				frame_lin.setVisibility(View.VISIBLE);
				frame_lin.setClickable(true);
				frame_lin.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				break;
			case R.id.first_num://第一次打卡

						// In 传统打卡 mode a single time is picked. pos tells updateTimeplay which
						// field and row the hour/minute picker fills.
						if (dakaType.equals("传统打卡")) {

						pos = 1;

		ll_time.setVisibility(View.VISIBLE);
		frame_lin.setVisibility(View.VISIBLE);
		frame_lin.setClickable(true);
		frame_lin.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	});


	break;
	} else {

		// Otherwise a period is picked, bounded so it stays in order with its neighbours. Times
		// are compared as HHMM integers: "09:30 - 10:00" splits on " - " and loses its colon,
		// giving 930 at [0] and 1000 at [1]. Clock 1's lower bound is 0. Its upper bound is the
		// start of the nearest later clock holding a period, or 2359 if none does.
		int min = 0;
		int max = 2359;

		if (!StringUtils.isBlank(secdaka)&&secdaka.contains(" - "))
		max = Integer.valueOf(secdaka.split(" - ")[0]
		.replace(":", ""));
		else if (!StringUtils.isBlank(thrdaka)&&thrdaka.contains(" - "))
		max = Integer.valueOf(thrdaka.split(" - ")[0]
		.replace(":", ""));
		else if (!StringUtils.isBlank(fourdaka)&&fourdaka.contains(" - "))
		max = Integer.valueOf(fourdaka.split(" - ")[0]
		.replace(":", ""));
		else if (!StringUtils.isBlank(fivedaka)&&fivedaka.contains(" - "))
		max = Integer.valueOf(fivedaka.split(" - ")[0]
		.replace(":", ""));
		else if (!StringUtils.isBlank(sixdaka)&&sixdaka.contains(" - "))
		max = Integer.valueOf(sixdaka.split(" - ")[0]
		.replace(":", ""));

		new PeriodSelectorDialog.Builder(mContext)
		.setTimeSection(min, max)
		.setCancelClick((dialog, which) -> dialog.dismiss())
		.setOnSubmitClickListener(new PeriodSelectorDialog.Builder.OnSubmitClickListener() {

			@Override
			public void OnSubmitClick(PeriodSelectorDialog dialog,
									  String string) {

				dialog.dismiss();

				firdaka = string;

				setLayoutlittleData(first_num,getString(R.string.firnum),string);

		}
		}).show();

		break;
		}

			case R.id.second_num://第二次打卡

				if (dakaType.equals("传统打卡")) {

					pos = 2;

					ll_time.setVisibility(View.VISIBLE);
					frame_lin.setVisibility(View.VISIBLE);
					frame_lin.setClickable(true);
					frame_lin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});


					break;
				} else {
					// The lower bound is the end of clock 1's period, and the upper bound is the
					// start of the nearest later set period. For example, firdaka "08:00 - 08:30"
					// and thrdaka "12:00 - 12:30" give setTimeSection(830, 1200).
					int min = 0;
				int max = 2359;
				if (!StringUtils.isBlank(firdaka)&&firdaka.contains(" - "))
				min = Integer.valueOf(firdaka.split(" - ")[1]
				.replace(":", ""));
				if (!StringUtils.isBlank(thrdaka)&&thrdaka.contains(" - "))
				max = Integer.valueOf(thrdaka.split(" - ")[0]
				.replace(":", ""));
				else if (!StringUtils.isBlank(fourdaka)&&fourdaka.contains(" - "))
				max = Integer.valueOf(fourdaka.split(" - ")[0]
				.replace(":", ""));
				else if (!StringUtils.isBlank(fivedaka)&&fivedaka.contains(" - "))
				max = Integer.valueOf(fivedaka.split(" - ")[0]
				.replace(":", ""));
				else if (!StringUtils.isBlank(sixdaka)&&sixdaka.contains(" - "))
				max = Integer.valueOf(sixdaka.split(" - ")[0]
				.replace(":", ""));

				new PeriodSelectorDialog.Builder(mContext)
		.setTimeSection(min,
		max)
		.setCancelClick((dialog, which) -> dialog.dismiss())
		.setOnSubmitClickListener(new PeriodSelectorDialog.Builder.OnSubmitClickListener() {

			@Override
			public void OnSubmitClick(PeriodSelectorDialog dialog,
									  String string) {
				dialog.dismiss();

				secdaka = string;

				setLayoutlittleData(second_num,getString(R.string.secondnum),string);

		}

		}).show();

		break;
		}

			case R.id.three_num://第三次打卡
				if (dakaType.equals("传统打卡")) {

					pos = 3;

					ll_time.setVisibility(View.VISIBLE);
					frame_lin.setVisibility(View.VISIBLE);
					frame_lin.setClickable(true);
					frame_lin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});


					break;
				} else {

					// The lower bound is the end of the nearest earlier set period, checking clock
					// 2 before clock 1. The upper bound is the start of the nearest later one
					// among clocks 4, 5 and 6.
					int min = 0;
					int max = 2359;
					if (!StringUtils.isBlank(secdaka)&&secdaka.contains(" - "))
					min = Integer.valueOf(secdaka.split(" - ")[1]
					.replace(":", ""));
					else if (!StringUtils.isBlank(firdaka)&&firdaka.contains(" - "))
					min = Integer.valueOf(firdaka.split(" - ")[1]
					.replace(":", ""));
					if (!StringUtils.isBlank(fourdaka)&&fourdaka.contains(" - "))
					max = Integer.valueOf(fourdaka.split(" - ")[0]
					.replace(":", ""));
					else if (!StringUtils.isBlank(fivedaka)&&fivedaka.contains(" - "))
					max = Integer.valueOf(fivedaka.split(" - ")[0]
					.replace(":", ""));
					else if (!StringUtils.isBlank(sixdaka)&&sixdaka.contains(" - "))
					max = Integer.valueOf(sixdaka.split(" - ")[0]
					.replace(":", ""));

					new PeriodSelectorDialog.Builder(mContext)
		.setTimeSection(min,
		max)
		.setCancelClick((dialog, which) -> dialog.dismiss())
		.setOnSubmitClickListener(new PeriodSelectorDialog.Builder.OnSubmitClickListener() {

			@Override
			public void OnSubmitClick(PeriodSelectorDialog dialog,
									  String string) {
				dialog.dismiss();

				thrdaka = string;
				setLayoutlittleData(three_num,getString(R.string.threenum),string);

		}

		}).show();

		break;
		}

			case R.id.four_num://第四次打卡
				if (dakaType.equals("传统打卡")) {

					pos = 4;

					ll_time.setVisibility(View.VISIBLE);
					frame_lin.setVisibility(View.VISIBLE);
					frame_lin.setClickable(true);
					frame_lin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});


					break;
				} else {

					// Same scheme: the nearest earlier end among clocks 3, 2 and 1, and the
					// nearest later start among clocks 5 and 6.
					int min = 0;
					int max = 2359;
					if (!StringUtils.isBlank(thrdaka)&&thrdaka.contains(" - "))
					min = Integer.valueOf(thrdaka.split(" - ")[1]
					.replace(":", ""));
					else if (!StringUtils.isBlank(secdaka)&&secdaka.contains(" - "))
					min = Integer.valueOf(secdaka.split(" - ")[1]
					.replace(":", ""));
					else if (!StringUtils.isBlank(firdaka)&&firdaka.contains(" - "))
					min = Integer.valueOf(firdaka.split(" - ")[1]
					.replace(":", ""));

					if (!StringUtils.isBlank(fivedaka)&&fivedaka.contains(" - "))
					max = Integer.valueOf(fivedaka.split(" - ")[0]
					.replace(":", ""));
					else if (!StringUtils.isBlank(sixdaka)&&sixdaka.contains(" - "))
					max = Integer.valueOf(sixdaka.split(" - ")[0]
					.replace(":", ""));

					new PeriodSelectorDialog.Builder(mContext)
		.setTimeSection(min,
		max)
		.setCancelClick((dialog, which) -> dialog.dismiss())
		.setOnSubmitClickListener(new PeriodSelectorDialog.Builder.OnSubmitClickListener() {

			@Override
			public void OnSubmitClick(PeriodSelectorDialog dialog,
									  String string) {

				dialog.dismiss();

				fourdaka = string;

				setLayoutlittleData(four_num,getString(R.string.fournum),string);

		}

		}).show();

		break;
		}

			// Clocks 5 and 6 only exist for the 1–6 count, so they open the period selector
			// without checking dakaType. min and max are declared here at switch-block scope,
			// which is why case six must use the names mins and maxs.
			case R.id.five_num: //第五次打卡
				int min = 0;
				int max = 2359;
				if (!StringUtils.isBlank(fourdaka)&&fourdaka.contains(" - "))
				min = Integer.valueOf(fourdaka.split(" - ")[1]
				.replace(":", ""));
				else if (!StringUtils.isBlank(thrdaka)&&thrdaka.contains(" - "))
				min = Integer.valueOf(thrdaka.split(" - ")[1]
				.replace(":", ""));
				else if (!StringUtils.isBlank(secdaka)&&secdaka.contains(" - "))
				min = Integer.valueOf(secdaka.split(" - ")[1]
				.replace(":", ""));
				else if (!StringUtils.isBlank(firdaka)&&firdaka.contains(" - "))
				min = Integer.valueOf(firdaka.split(" - ")[1]
				.replace(":", ""));
				if (!StringUtils.isBlank(sixdaka)&&sixdaka.contains(" - "))
				max = Integer.valueOf(sixdaka.split(" - ")[0]
				.replace(":", ""));
				new PeriodSelectorDialog.Builder(mContext)
		.setTimeSection(min, max)
		.setCancelClick((dialog, which) -> dialog.dismiss())
		.setOnSubmitClickListener(new PeriodSelectorDialog.Builder.OnSubmitClickListener() {

			@Override
			public void OnSubmitClick(PeriodSelectorDialog dialog,
									  String string) {

				dialog.dismiss();

				fivedaka = string;

				setLayoutlittleData(five_num,getString(R.string.fivenum),string);

		}

		}).show();

		break;

			case R.id.six_num://第六次打卡

				// Clock 6's upper bound stays 2359. Only its lower bound follows the nearest
				// earlier set period.
				int mins = 0;
				int maxs = 2359;

				if (!StringUtils.isBlank(fivedaka)&&fivedaka.contains(" - "))
				mins = Integer.valueOf(fivedaka.split(" - ")[1]
				.replace(":", ""));
				else if (!StringUtils.isBlank(fourdaka)&&fourdaka.contains(" - "))
				mins = Integer.valueOf(fourdaka.split(" - ")[1]
				.replace(":", ""));
				else if (!StringUtils.isBlank(thrdaka)&&thrdaka.contains(" - "))
				mins = Integer.valueOf(thrdaka.split(" - ")[1]
				.replace(":", ""));
				else if (!StringUtils.isBlank(secdaka)&&secdaka.contains(" - "))
				mins = Integer.valueOf(secdaka.split(" - ")[1]
				.replace(":", ""));
				else if (!StringUtils.isBlank(firdaka)&&firdaka.contains(" - "))
				mins = Integer.valueOf(firdaka.split(" - ")[1]
				.replace(":", ""));

				new PeriodSelectorDialog.Builder(mContext)
		.setTimeSection(mins, maxs)
		.setCancelClick((dialog, which) -> dialog.dismiss())
		.setOnSubmitClickListener(new PeriodSelectorDialog.Builder.OnSubmitClickListener() {

			@Override
			public void OnSubmitClick(PeriodSelectorDialog dialog,
									  String string) {

				dialog.dismiss();

				sixdaka = string;

				setLayoutlittleData(six_num,getString(R.string.sixnum),string);

		}

		}).show();

		break;




			case R.id.winter_start_time://寒假开始
				// The four holiday rows share the date picker in ll. pos 1 to 4 tells
				// updateDisplay whether it fills winter start, winter end, summer start or summer
				// end.
				pos = 1;
				ll.setVisibility(View.VISIBLE);
		frame_lin.setVisibility(View.VISIBLE);
		frame_lin.setClickable(true);
		frame_lin.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	});
	break;

			case R.id.winter_end_time://寒假结束
				pos = 2;
				ll.setVisibility(View.VISIBLE);
		frame_lin.setVisibility(View.VISIBLE);
		frame_lin.setClickable(true);
		frame_lin.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	});
	break;

			case R.id.hot_start_time:// 暑假开始
				pos = 3;
				ll.setVisibility(View.VISIBLE);
		frame_lin.setVisibility(View.VISIBLE);
		frame_lin.setClickable(true);
		frame_lin.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	});
	break;

			case R.id.hot_end_time:// 暑假结束
				pos = 4;
				ll.setVisibility(View.VISIBLE);
		frame_lin.setVisibility(View.VISIBLE);
		frame_lin.setClickable(true);
		frame_lin.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	});
	break;

			case R.id.work_set://上班周期-多选周一到周日
				// Records this named analytics event through MobclickAgent on every tap of the
				// row.
				MobclickAgent.onEvent(mContext, "new_SignInSet_xiugai_zuobiao");
		LayoutInflater inflaterDl = LayoutInflater.from(mContext);
		LinearLayout layout = (LinearLayout) inflaterDl
		.inflate(R.layout.wheel_day_picker, null);

		week_lv = (ListView) layout.findViewById(R.id.week_lv);

		// Builds a new bottom-anchored dialog on each tap. It lists the seven day names, Sunday
		// first, through a WeekDayAdapter seeded from selectedList, and taps edit selectedList
		// directly.
		dialog = new AlertDialog.Builder(mContext).create();
		Window window = dialog.getWindow();
		// 获取对话框当前的参数值
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setWindowAnimations(R.style.main_menu_animstyle);

		final Button cancel = (Button) layout.findViewById(R.id.cancel);
		final Button set = (Button) layout.findViewById(R.id.set);

		// daylist is reused across taps, so it is emptied first to avoid listing each day twice.
		if (daylist.size() > 0) {
			daylist.clear();
		}
		daylist.add(getString(R.string.zhouri));
		daylist.add(getString(R.string.zhouyi));
		daylist.add(getString(R.string.zhouer));
		daylist.add(getString(R.string.zhousan));
		daylist.add(getString(R.string.zhousi));
		daylist.add(getString(R.string.zhouwu));
		daylist.add(getString(R.string.zhouliu));

		mdapter = new WeekDayAdapter(mContext, daylist);
		week_lv.setAdapter(mdapter);
		week_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				mdapter.changeItem(position);
			}
		});
		dialog.onWindowAttributesChanged(lp);
		window.setAttributes(lp);
		dialog.show();

		Display display = getActivity().getWindowManager()
		.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
		.getAttributes(); // 获取对话框当前的参数值
		p.width = display.getWidth(); // 宽度设置为屏幕
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setContentView(layout);

		// Cancel, back or a tap outside puts back the days ticked when the dialog opened.
		List<String> opened = new ArrayList<>(selectedList);
		dialog.setOnCancelListener(d -> {
			selectedList.clear();
			selectedList.addAll(opened);
		});
		cancel.setOnClickListener(v1 -> dialog.cancel());
		// With at least one day ticked, the dialog closes and the row lists the days in
		// Monday-to-Sunday order, separated by spaces. For example, ticking 周五 then 周一 shows "周一
		// 周五". With none ticked, a toast asks for a choice and the dialog stays open.
		set.setOnClickListener(v1 -> {

			if (selectedList != null && selectedList.size() > 0) {
				dialog.dismiss();

				StringBuffer ss = new StringBuffer();
				selectedListnew.clear();

				// Matching uses these literals, so a day only appears in the row text if its
				// R.string text in daylist equals the literal.
				if (selectedList.contains("周一")){
					selectedListnew.add("周一");
				}
				if (selectedList.contains("周二")){
					selectedListnew.add("周二");
				}
				if (selectedList.contains("周三")){
					selectedListnew.add("周三");
				}
				if (selectedList.contains("周四")){
					selectedListnew.add("周四");
				}
				if (selectedList.contains("周五")){
					selectedListnew.add("周五");
				}
				if (selectedList.contains("周六")){
					selectedListnew.add("周六");
				}
				if (selectedList.contains("周日")){
					selectedListnew.add("周日");
				}
				for (int i = 0; i < selectedListnew.size(); i++) {
					ss.append(selectedListnew.get(i)+" ");
				}

				// Drops the trailing space left by the join loop.
				setLayoutworkData(work_set, getString(R.string.workday), ss.substring(0, ss.length() - 1));
			}else {
				ToastUtils.show(mContext,getString(R.string.qingxuanze));
			}
		});

		break;

			case R.id.set_clock_bt://提交
				// Offline, only a toast is shown and nothing is sent. Otherwise loadingDialog
				// stays up until netSubmit's request ends either way.
				if (NetworkUtils.isNetwork(mContext)) {
		loadingDialog.show();
		netSubmit();

	}else {
		ToastUtils.show(mContext,getString(R.string.network_fail));
	}


		break;

			case R.id.tv_set_date://查看已有设置

				if (NetworkUtils.isNetwork(mContext)) {

		getDialogData();
	}else {
		ToastUtils.show(mContext,getString(R.string.network_fail));
	}

		default:
		break;
	}

	}

	/**
	 * 网络接口提交
	 */
	private void netSubmit() {
		// Copies the edited fields into a BaseSettingRespModel and posts it. Which clock fields
		// are set depends on the mode and on dakacishu.
		BaseSettingRespModel model = new BaseSettingRespModel();

		model.setExist(dakaExit);

	// 传统打卡 sends type 0 with clock1 and clock2, plus clock3 and clock4 for count "4"; for any
	// other count those two are sent as empty strings.
	if (dakaType.equals("传统打卡")) {
		model.setType(0);
		model.setClock1(firdaka);
		model.setClock2(secdaka);

		if (StringUtils.isEquals(dakacishu, "4")) {
		model.setClock3(thrdaka);
		model.setClock4(fourdaka);
	} else {
		model.setClock3("");
		model.setClock4("");
	}

	} else {
		// Any other mode sends type 1 with clocks 1 to n for counts "1" to "6". Clocks above n are
		// not set here, and any other count sets none.
		model.setType(1);
	if (StringUtils.isEquals(dakacishu, "1")) {
		model.setClock1(firdaka);
	} else if (StringUtils.isEquals(dakacishu, "2")) {
		model.setClock1(firdaka);
		model.setClock2(secdaka);
	} else if (StringUtils.isEquals(dakacishu, "3")) {
		model.setClock1(firdaka);
		model.setClock2(secdaka);
		model.setClock3(thrdaka);
	} else if (StringUtils.isEquals(dakacishu, "4")) {
		model.setClock1(firdaka);
		model.setClock2(secdaka);
		model.setClock3(thrdaka);
		model.setClock4(fourdaka);
	} else if (StringUtils.isEquals(dakacishu, "5")) {
		model.setClock1(firdaka);
		model.setClock2(secdaka);
		model.setClock3(thrdaka);
		model.setClock4(fourdaka);
		model.setClock5(fivedaka);
	} else if (StringUtils.isEquals(dakacishu, "6")) {
		model.setClock1(firdaka);
		model.setClock2(secdaka);
		model.setClock3(thrdaka);
		model.setClock4(fourdaka);
		model.setClock5(fivedaka);
		model.setClock6(sixdaka);
	}

}

// times is the bare digit string, and the week list is selectedList in tap order.
model.setTimes(dakacishu);
model.setSummerVacationBegin(shujiastart);
model.setSummerVacationEnd(shujiaend);
model.setWinterVacationBegin(hanjiastart);
model.setWinterVacationEnd(hanjiaend);
model.setWeekList(selectedList);

		settingSubscription = yxService
				.postCheckWork(model)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						s -> {
							// A successful post marks the schedule as existing, so the next submit
							// sends exist 1 and the saved-settings button appears.
							dakaExit = 1;
							tv_set_date.setVisibility(View.VISIBLE);
							ToastUtils.show(mContext, s.getMessage());
							loadingDialog.dismiss();
						},
						throwable -> {
							loadingDialog.dismiss();
							ApiExceptionUtils.exceptionHandler(getActivity(), throwable);
						}
				);

	}
	/**
	 * 次数picker
	 */
	private View getNum(final int type) {

		// Type 0 builds the 2/4 count picker and type 1 the 1–6 picker. Both use one layout and
		// hide the wheel they don't use.
		view = inflater.inflate(R.layout.wheel_num_picker, null);
		wheel_num = (WheelView) view.findViewById(R.id.wheelview_num);
		wheel_num1 = (WheelView) view.findViewById(R.id.wheelview_num1);

		// times[0] holds the 2/4 wheel's position, captured by its own listener, because the later
		// getNum(1) call replaces the wheel_num field. The 1–6 picker instead reads the wheel_num1
		// field, which after initView points at its own wheel.
		final Integer[] times = new Integer[1];

		String[] numzu;
		if (type ==1) {

			wheel_num.setVisibility(View.GONE);
			wheel_num1.setVisibility(View.VISIBLE);

			numzu =  new String[] { "1次", "2次", "3次",
					"4次", "5次", "6次" };

			ArrayWheelAdapter adapter1 = new ArrayWheelAdapter<>(mContext, numzu);
			wheel_num1.setViewAdapter(adapter1);
			wheel_num1.setCyclic(false);
			wheel_num1.setVisibleItems(6);

		}else {
			times[0] = 0;

			wheel_num1.setVisibility(View.GONE);
			wheel_num.setVisibility(View.VISIBLE);

			numzu =  new String[] { "2次", "4次" };

			ArrayWheelAdapter adapter1 = new ArrayWheelAdapter<>(mContext, numzu);
			wheel_num.setViewAdapter(adapter1);
			wheel_num.setCyclic(false);
			wheel_num.setVisibleItems(6);
		}

		// Attached to whichever wheel_num this call just found. Only the type-0 instance's
		// captured value is ever read.
		wheel_num.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				times[0] = newValue;
			}
		});
		Button bt = (Button) view.findViewById(R.id.set);
		final String[] ss = numzu;
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String num = "";

				int i;

				String numstr;

				if (type ==1) {
					numstr = String.valueOf(wheel_num1.getCurrentItem());
				}else {
					numstr = String.valueOf(times[0]);
				}

				// Maps the wheel position to its label. Position 1 in the 2/4 picker gives "4次",
				// and position 2 in the 1–6 picker gives "3次". Dropping the last character then
				// leaves dakacishu as "4" or "3".
				for (i = 0; i < ss.length; i++) {

					if (StringUtils.isEquals(String.valueOf(i), numstr)) {

						num = String.valueOf(ss[i]);
						break;
					}

				}

				dakacishu = num.substring(0, num.length()-1);
				// clearDakaTime(1) hides every row but keeps the stored times. The code below
				// shows the rows for the new count and blanks only the times above it.
				clearDakaTime(1);
				if (type ==0) {

					setLayoutBigData(sign_num,getString(R.string.dakanum),num);
					first_num.setVisibility(View.VISIBLE);
					second_num.setVisibility(View.VISIBLE);
					second_view.setVisibility(View.VISIBLE);
					first_view.setVisibility(View.VISIBLE);

					// Count 4 shows rows 3 and 4. Count 2 blanks clocks 3 to 6 and their texts
					// instead.
					if (StringUtils.isEquals(num, "4次")) {

						three_view.setVisibility(View.VISIBLE);
						three_num.setVisibility(View.VISIBLE);
						four_num.setVisibility(View.VISIBLE);
						four_view.setVisibility(View.VISIBLE);
					} else {
						thrdaka = "";
						fourdaka = "";

						fivedaka = "";
						sixdaka = "";

						setLayoutlittleData(three_num,getString(R.string.threenum),"");
						setLayoutlittleData(four_num,getString(R.string.fournum),"");

						setLayoutlittleData(five_num,getString(R.string.fivenum),"");
						setLayoutlittleData(six_num,getString(R.string.sixnum),"");

					}

				} else {

					setLayoutBigData(sign_num1,getString(R.string.dakanum),num);
					// Shows rows 1 to n for the chosen count n.
					for (i = 0; i < Integer.valueOf(dakacishu); i++) {
						if (i == 0) {
							first_view.setVisibility(View.VISIBLE);
							first_num.setVisibility(View.VISIBLE);
						} else if(i == 1){
							second_view.setVisibility(View.VISIBLE);
							second_num.setVisibility(View.VISIBLE);
						}
						else if (i == 2) {
							three_view.setVisibility(View.VISIBLE);
							three_num.setVisibility(View.VISIBLE);
						} else if (i == 3) {
							four_view.setVisibility(View.VISIBLE);
							four_num.setVisibility(View.VISIBLE);
						}

										else if (i == 4) {
											five_view.setVisibility(View.VISIBLE);
											five_num.setVisibility(View.VISIBLE);
										}
										else if (i == 5) {
											six_view.setVisibility(View.VISIBLE);
											six_num.setVisibility(View.VISIBLE);
										}

					}

					// Each count blanks the times above it; for example "3次" clears clocks 4 to 6.
					// "6次" matches no branch, so it keeps all six.
					if (StringUtils.isEquals(num, "1次")) {

						secdaka = "";
						thrdaka = "";
						fourdaka = "";
										fivedaka ="";
										sixdaka ="";

						setLayoutlittleData(second_num,getString(R.string.secondnum),"");
						setLayoutlittleData(three_num,getString(R.string.threenum),"");
						setLayoutlittleData(four_num,getString(R.string.fournum),"");

						setLayoutlittleData(five_num,getString(R.string.fivenum),"");
						setLayoutlittleData(six_num,getString(R.string.sixnum),"");
					} else if (StringUtils.isEquals(num, "2次")) {

						thrdaka = "";
						fourdaka = "";
										fivedaka ="";
										sixdaka ="";

						setLayoutlittleData(three_num,getString(R.string.threenum),"");
						setLayoutlittleData(four_num,getString(R.string.fournum),"");

						setLayoutlittleData(five_num,getString(R.string.fivenum),"");
						setLayoutlittleData(six_num,getString(R.string.sixnum),"");
					}else if (StringUtils.isEquals(num, "3次")) {

						fourdaka = "";
										fivedaka ="";
										sixdaka ="";

						setLayoutlittleData(four_num,getString(R.string.fournum),"");

						setLayoutlittleData(five_num,getString(R.string.fivenum),"");
						setLayoutlittleData(six_num,getString(R.string.sixnum),"");
					}else if (StringUtils.isEquals(num, "4次")) {

										fivedaka ="";
										sixdaka ="";

						setLayoutlittleData(five_num,getString(R.string.fivenum),"");
						setLayoutlittleData(six_num,getString(R.string.sixnum),"");

					}else if (StringUtils.isEquals(num, "5次")) {

										sixdaka ="";

						setLayoutlittleData(six_num,getString(R.string.sixnum),"");

					}
				}

				// Both count containers and frame_lin are hidden, whichever picker confirmed.
				ll_num.setVisibility(View.GONE);
				ll_num1.setVisibility(View.GONE);
				frame_lin.setVisibility(View.GONE);

			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_num.setVisibility(View.GONE);
				ll_num1.setVisibility(View.GONE);
				frame_lin.setVisibility(View.GONE);
			}
		});

		return view;
	}

	/**
	 * Hides all six rows and dividers. Type 0 also blanks firdaka to sixdaka and their row texts;
	 * any other type keeps them.
	 */
	private void clearDakaTime(int type) {
		first_num.setVisibility(View.GONE);
		second_num.setVisibility(View.GONE);
		three_num.setVisibility(View.GONE);
		four_num.setVisibility(View.GONE);
				five_num.setVisibility(View.GONE);
				six_num.setVisibility(View.GONE);

		first_view.setVisibility(View.GONE);
		second_view.setVisibility(View.GONE);
		three_view.setVisibility(View.GONE);
		four_view.setVisibility(View.GONE);
				five_view.setVisibility(View.GONE);
				six_view.setVisibility(View.GONE);

		if (type==0){
			firdaka = "";
			secdaka = "";
			thrdaka = "";
			fourdaka = "";
					fivedaka = "";
					sixdaka = "";

			setLayoutlittleData(first_num,getString(R.string.firnum),"");
			setLayoutlittleData(second_num,getString(R.string.secondnum),"");
			setLayoutlittleData(three_num,getString(R.string.threenum),"");
			setLayoutlittleData(four_num,getString(R.string.fournum),"");

			setLayoutlittleData(five_num,getString(R.string.fivenum),"");
			setLayoutlittleData(six_num,getString(R.string.sixnum),"");
		}
	}

	/**
	 * 时间time picker
	 */
	private View getDateTime() {

		// The hour wheel runs 0–23 and the minute wheel 0–59, both shown with two digits. Because
		// both ranges start at 0, the item index equals the value.
		view = inflater.inflate(R.layout.wheel_time_picker, null);
		wheelview_hour = (WheelView) view.findViewById(R.id.wheelview_hour);
		wheelview_minute = (WheelView) view.findViewById(R.id.wheelview_minute);

		NumericWheelAdapter adapter = new NumericWheelAdapter(mContext, 0, 23,"%02d");

		wheelview_hour.setViewAdapter(adapter);
		wheelview_hour.setCyclic(false);
		wheelview_hour.setVisibleItems(8);

		adapter.setLabel(" 时");

		NumericWheelAdapter adapter2 = new NumericWheelAdapter(mContext, 0, 59,"%02d");

		wheelview_minute.setViewAdapter(adapter2);
		wheelview_minute.setCyclic(false);
		wheelview_minute.setVisibleItems(8);

		adapter2.setLabel(" 分");

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Confirm formats the choice as HH:mm; for example items 8 and 5 give "08:05". It
				// then hides the picker and passes the text to updateTimeplay for the row that pos
				// names.
				String hourstr = String.valueOf(wheelview_hour.getCurrentItem());
				String minstr = String.valueOf(wheelview_minute.getCurrentItem());

			/* 补零为两位数 */
				DecimalFormat df = new DecimalFormat("00");

				String str1 = df.format(Integer.parseInt(hourstr));
				String str2 = df.format(Integer.parseInt(minstr));

				ll_time.setVisibility(View.GONE);

				frame_lin.setVisibility(View.GONE);
				updateTimeplay(str1 + ":" + str2);

			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_time.setVisibility(View.GONE);
				frame_lin.setVisibility(View.GONE);
			}
		});

		return view;
	}

	/**
	 * date picker
	 */
	private View getDataPick() {

		// A blank ss starts the wheels at today's date. Otherwise ss is parsed with
		// DATE_FORMAT_DATE, and a parse failure keeps the 1970-01-01 starting values.
		String ss = "";

		int curYear = 1970;
		int curMonth = 1;
		int curDate = 1;

		if (StringUtils.isEmpty(ss)) {

			java.util.Calendar d = java.util.Calendar.getInstance(Locale.CHINA);
			java.util.Date myDate = new java.util.Date();
			d.setTime(myDate);
			curYear = d.get(java.util.Calendar.YEAR);
			curMonth = d.get(java.util.Calendar.MONTH) + 1;
			curDate = d.get(java.util.Calendar.DATE);

		} else {
			try {
				java.util.Date date = TimeUtils.DATE_FORMAT_DATE.parse(ss);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				curYear = cal.get(Calendar.YEAR);
				curMonth = cal.get(Calendar.MONTH) + 1;
				curDate = cal.get(Calendar.DATE);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		Calendar c = Calendar.getInstance();
		// The year wheel spans 1950 to ten years after the current year. Its item index is the
		// year minus 1950, and the month wheel's index is the month minus 1.
		int norYear = c.get(Calendar.YEAR)+10;
		view = inflater.inflate(R.layout.wheel_date_picker, null);

		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				mContext, 1950, norYear);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);


		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel's range must be set for the starting year and month before curDate - 1 is
		// selected on it.
		initDay(curYear, curMonth);
		day.setCyclic(false);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);

		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Builds year, month and day text with zero padding below 10; for example month
				// item 2 and day item 4 append "03月05日".
				birthday = new StringBuilder()
						.append((year.getCurrentItem() + 1950))
						.append("年")
						.append((month.getCurrentItem() + 1) < 10 ? "0"
								+ (month.getCurrentItem() + 1) : (month
								.getCurrentItem() + 1))
						.append("月")
						.append(((day.getCurrentItem() + 1) < 10) ? "0"
								+ (day.getCurrentItem() + 1) : (day
								.getCurrentItem() + 1)).append("日")
						.toString();

				ll.setVisibility(View.GONE);

				frame_lin.setVisibility(View.GONE);

				updateDisplay(birthday);
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setVisibility(View.GONE);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll.setVisibility(View.GONE);
				frame_lin.setVisibility(View.GONE);
			}
		});
		return view;
	}

	/**
	 * Once the year or month wheel stops, the day wheel is rebuilt with that month's length. The
	 * day wheel itself has no scroll listener.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1950;
			int n_month = month.getCurrentItem() + 1;
			initDay(n_year, n_month);

			new StringBuilder()
					.append((year.getCurrentItem() + 1950))
					.append("-")
					.append((month.getCurrentItem() + 1) < 10 ? "0"
							+ (month.getCurrentItem() + 1) : (month
							.getCurrentItem() + 1))
					.append("-")
					.append(((day.getCurrentItem() + 1) < 10) ? "0"
							+ (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)).toString();
		}
	};

	/**
	 * Months 1, 3, 5, 7, 8, 10 and 12 give 31 days and other months except 2 give 30. February
	 * gives 29 when year % 4 == 0 and 28 otherwise; for example getDay(1952, 2) is 29 and
	 * getDay(1953, 2) is 28.
	 */
	private int getDay(int year, int month) {
		boolean is_leap_year = false;
		boolean is_big_month = false;
		int days = 30;
		switch (year % 4) {
		case 0:
			is_leap_year = true;
			break;
		default:
			is_leap_year = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			is_big_month = true;
			break;
		case 2:
			is_big_month = false;
			break;
		default:
			is_big_month = false;
			break;
		}
		if (is_big_month) {
			days = 31;
		} else if (month != 2) {
			days = 30;
		} else if (is_leap_year) {
			days = 29;
		} else {
			days = 28;
		}
		return days;
	}



	/**
	 * Replaces the day wheel's adapter with days 1 to getDay(year, month), shown with two digits.
	 */
	private void initDay(int year, int month) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				mContext, 1, getDay(year, month), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	/**时间的文字显示
	 */
	private void updateTimeplay(String s) {

	// pos 1 to 6 selects the field and row. The 传统打卡 rows only ever set pos 1 to 4, and any other
	// pos writes nothing.
	if (pos == 1) {
	firdaka = s;
	setLayoutlittleData(first_num, getString(R.string.firnum), s);
} else if (pos == 2) {
	secdaka = s;
	setLayoutlittleData(second_num, getString(R.string.secondnum), s);
} else if (pos == 3) {
	thrdaka = s;
	setLayoutlittleData(three_num, getString(R.string.threenum), s);
} else if (pos == 4) {
	fourdaka = s;
	setLayoutlittleData(four_num, getString(R.string.fournum), s);
} else if (pos == 5) {
	fivedaka = s;
	setLayoutlittleData(five_num, getString(R.string.fivenum), s);
} else if (pos == 6) {
	sixdaka = s;
	setLayoutlittleData(six_num, getString(R.string.sixnum), s);
}

}

	/**日期的文字显示
	 */
	private void updateDisplay(String s) {

		// pos 1 and 2 write winter start and end, pos 3 writes summer start, and any other pos
		// writes summer end. The summer branches read the birthday field, which holds the same
		// text that getDataPick's confirm passes in as s.
		if (pos == 1) {
			hanjiastart = s;
			setLayoutlittleData(winter_start_time, getString(R.string.starttime), s);
		} else if (pos == 2) {
			hanjiaend = s;
			setLayoutlittleData(winter_end_time, getString(R.string.endtime), s);
		} else if (pos == 3) {
			shujiastart = birthday;
			setLayoutlittleData(hot_start_time, getString(R.string.starttime), birthday);
		} else {

			shujiaend = birthday;
			setLayoutlittleData(hot_end_time, getString(R.string.endtime), birthday);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the settings request, then clears the bound view fields, so its reply never
		// finds them null.
		if (checkWorkSubscription != null) {
			checkWorkSubscription.unsubscribe();
		}
		if (settingSubscription != null) {
			settingSubscription.unsubscribe();
		}
		ButterKnife.unbind(this);
	}

	/**
	 * Returns false so the root view never consumes a touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * An inner, non-static class, so it reads and edits the fragment's selectedList. state maps
	 * each row index to ticked or not and is seeded once from selectedList when the dialog is
	 * built.
	 */
	public class WeekDayAdapter extends MyAdapter {
		public Context context;
		public List<String> mlist;
		public Map<Integer, Boolean> state;

		public WeekDayAdapter(Context context, List<String> list) {
			super(context, list);
			this.context = context;
			this.mlist = list;
			state = new HashMap<Integer, Boolean>();
			for (int i = 0; i < mlist.size(); i++) {
				if (selectedList.contains(mlist.get(i))) {
					state.put(i, true);
				} else {
					state.put(i, false);
				}
			}

		}

		@Override
		public int getContentView() {
			return R.layout.wheel_dat_adapter;
		}

		/**
		 * Flips one row. A ticked day is removed from selectedList and an unticked one appended,
		 * which is why selectedList keeps tap order. The list is then refreshed to redraw the
		 * tick.
		 */
		public void changeItem(int position) {
			boolean flag = state.get(position);
			if (flag) {
				selectedList.remove(mlist.get(position));
			} else {
				selectedList.add(mlist.get(position));
			}
			state.put(position, !flag);
			notifyDataSetChanged();
		}

		@Override
		public void onInitView(View view, int position) {
			// Ticked rows get pop_checked and colorPrimary text; the others get pop_no and
			// act_text_black.
			TextView week = (TextView) get(view, R.id.week);
			TextView week_gou = (TextView) get(view, R.id.week_gou);

			week.setText(mlist.get(position).toString());
			if (state.get(position)) {
				week_gou.setBackgroundResource(R.drawable.pop_checked);
				week.setTextColor(getResources().getColor(R.color.colorPrimary));
			} else {
				week_gou.setBackgroundResource(R.drawable.pop_no);
				week.setTextColor(getResources().getColor(R.color.act_text_black));
			}
		}
	}
}
