/*
 * Lets the user pick a homework release time, a homework deadline or a set of classes, then
 * returns the choice to the caller with setResult code 1001. The selectType extra picks the mode
 * in initView: 1 fills a fixed list of release options, 2 fills a fixed list of deadline options,
 * and any other value loads classes from the server into the same mList. MyAdapter draws mList and
 * handles row taps. In the time modes, tapping the last row opens the wheel date panel, whose
 * confirm button writes the picked time back into that row. The title bar's right button packs the
 * selected rows into the result, but only while the date panel is hidden.
 */
package com.rennomex.hrbeducationyun.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.base.BaseActivity;
import com.rennomex.hrbeducationyun.db.model.AssignmentSetSelectModel;
import com.rennomex.hrbeducationyun.db.model.ClassRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassResultModel;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.rennomex.hrbeducationyun.utils.TimeUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.LoadingDialog;
import com.rennomex.hrbeducationyun.widget.wheelview.OnWheelScrollListener;
import com.rennomex.hrbeducationyun.widget.wheelview.WheelView;
import com.rennomex.hrbeducationyun.widget.wheelview.adapter.NumericWheelAdapter;
import com.rennomex.hrbeducationyun.widget.wheelview.adapter.NumericWheelAdapter5;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作业设置发送时间和布置班级列表
 */
public class AssignmentSetSelectAct extends BaseActivity {

    /**
     * The binder fills these fields. farmaeBir is the date panel, and its visibility decides
     * whether the title bar's confirm button does anything.
     */
    @Bind(R.id.lv_select)
    ListView lvSelect;
    @Bind(R.id.frame_date)
    RelativeLayout farmaeBir;
    @Bind(R.id.frame_date_cancel)
    Button frameDateCancel;
    @Bind(R.id.frame_date_sure)
    Button frameDateSure;
    @Bind(R.id.frame_date_year)
    WheelView frameDateYear;
    @Bind(R.id.frame_date_month)
    WheelView frameDateMonth;
    @Bind(R.id.frame_date_day)
    WheelView frameDateDay;
    @Bind(R.id.frame_date_hour)
    WheelView frameDateHour;
    @Bind(R.id.frame_date_minute)
    WheelView frameDateMinute;

    /**
     * MyAdapter holds this same list object, so rows added later, such as the class rows, appear
     * after notifyDataSetChanged.
     */
    private List<AssignmentSetSelectModel> mList;
    /**
     * mClassList keeps every class the server returned, so selected rows can be matched back to
     * full class objects by id. resClassList collects the matches when the result is sent in class
     * mode.
     */
    private List<ClassResultModel> mClassList;
    private List<ClassResultModel> resClassList;
    /**
     * 1 is release mode, 2 is deadline mode, and any other value is class mode. It is read from
     * the intent and never changed.
     */
    private int selectType;
    /**
     * Release time in epoch milliseconds from the caller, defaulting to 0. In deadline mode the
     * chosen time must be later than this.
     */
    private long releaseTime;
    /**
     * Epoch milliseconds of the chosen time. It is set when a selected row is drawn, when a
     * deadline row is tapped, and when the date panel is confirmed.
     */
    private long finishTime;
    /**
     * Time of the last accepted confirm press. rightOnClick uses lastClickTime and iniBack uses
     * lastClickTimes, so each has its own 1000 ms gate.
     */
    private long lastClickTime;
    private long lastClickTimes;
    private MyAdapter myAdapter;
    /**
     * curYear is the current year and the first entry of the year wheel, so a year wheel index is
     * always the year minus curYear.
     */
    private int curYear;
    private int curMonth;
    private int curDay;
    /**
     * Year the date panel reopens on. setCustomTime receives tmpYear - curYear as the year wheel
     * index.
     */
    private int tmpYear;
    TextView tv;
    /**
     * Set by getDate. format is the current time as yyyy-MM-dd HH:mm. format1 to format3 are
     * today, tomorrow and this week's Sunday as month and day. formats is format plus ":59".
     * formats1 to formats3 are the same three days as yyyy-MM-dd.
     */
    private String format;
    private String format1;
    private String format2;
    private String format3;
    private String formats;
    private String formats1;
    private String formats2;
    private String formats3;
    private int curHour;
    private int curMin;
    private String selectStr;
    private Subscription classSubscription;
    @Bind(R.id.tv_class_none)
    TextView tvClassNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_set_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // getDate must run before the option builders, because it creates mList and the date
        // strings they read. The adapter is made after the list is filled, so the fixed options
        // show at once.
        selectType = getIntent().getIntExtra("selectType", 0);
        releaseTime = getIntent().getLongExtra("releaseTime", 0);
        selectStr = getIntent().getStringExtra("selectNum");
        setTitle(String.valueOf(getIntent().getStringExtra("selectTitle")));
        getDate();
        setbtn_rightTxtRes("确定");
        switch (selectType) {
            case 1:
                initReleaseData();
                break;
            case 2:
                initFinishData();
                break;
            default:
                initClassData();
                break;
        }
        // In class mode mList is still empty here. The rows arrive later from initClassData, which
        // then notifies the adapter.
        myAdapter = new MyAdapter(AssignmentSetSelectAct.this, mList);
        lvSelect.setAdapter(myAdapter);

    }

    /**
     * Sets up the five wheels from the cur fields and registers listeners that keep the day
     * wheel's range in step with the year and month. pios is the year wheel index, from 0 for
     * curYear up to 15 for curYear + 15.
     */
    @SuppressWarnings("ConstantConditions")
    private void setCustomTime(int pios) {
        NumericWheelAdapter wheelAdapter1 = new NumericWheelAdapter(AssignmentSetSelectAct.this, curYear, curYear + 15);
        wheelAdapter1.setLabel("年");
        frameDateYear.setViewAdapter(wheelAdapter1);
        frameDateYear.setCyclic(false);
        frameDateYear.setVisibleItems(5);
        frameDateYear.setCurrentItem(pios);
        frameDateYear.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {// 年改变时，需要重新设置当前月的天数
                // The year comes from the wheel, but the month still comes from curMonth, so
                // changing the year only alters February's length.
                int n_year = frameDateYear.getCurrentItem() + curYear;// 年
                int n_day = getDay(n_year, curMonth);
                NumericWheelAdapter wheelAdapter3 = new NumericWheelAdapter(AssignmentSetSelectAct.this, 1, n_day, "%02d");
                wheelAdapter3.setLabel("日");
                frameDateDay.setViewAdapter(wheelAdapter3);
                frameDateDay.setCyclic(false);
                frameDateDay.setVisibleItems(5);
                // Clamping keeps the day valid when the month gets shorter. With curDay 31 and a
                // 30-day month, curDay becomes 30 and the wheel index 29.
                if (curDay > n_day) {
                    curDay = n_day;
                }
                frameDateDay.setCurrentItem(curDay - 1);
            }
        });

        NumericWheelAdapter wheelAdapter2 = new NumericWheelAdapter(AssignmentSetSelectAct.this, 1, 12, "%02d");
        wheelAdapter2.setLabel("月");
        frameDateMonth.setViewAdapter(wheelAdapter2);
        frameDateMonth.setCyclic(false);
        frameDateMonth.setVisibleItems(5);
        frameDateMonth.setCurrentItem(curMonth - 1);
        frameDateMonth.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {// 月改变时，需要重新设置当前月的天数
                curMonth = wheel.getCurrentItem() + 1;// 月

                int n_year = frameDateYear.getCurrentItem() + curYear;// 年
                int n_day = getDay(n_year, curMonth);// 天
                NumericWheelAdapter wheelAdapter3 = new NumericWheelAdapter(AssignmentSetSelectAct.this, 1, n_day, "%02d");
                wheelAdapter3.setLabel("日");
                frameDateDay.setViewAdapter(wheelAdapter3);
                frameDateDay.setCyclic(false);
                frameDateDay.setVisibleItems(5);

                if (curDay > n_day) {// 当前选择大于当前月的最大天数时
                    curDay = n_day;
                }
                frameDateDay.setCurrentItem(curDay - 1);
            }
        });
        // The first day range follows the month the panel opens on. For February in a leap year
        // the wheel runs from 1 to 29.
        int day = getDay(curYear, curMonth);
        NumericWheelAdapter wheelAdapter3 = new NumericWheelAdapter(AssignmentSetSelectAct.this, 1, day, "%02d");
        wheelAdapter3.setLabel("日");
        frameDateDay.setViewAdapter(wheelAdapter3);
        frameDateDay.setCyclic(false);
        frameDateDay.setVisibleItems(5);
        if (curDay > day) {
            curDay = day;
        }
        frameDateDay.setCurrentItem(curDay - 1);
        frameDateDay.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                curDay = wheel.getCurrentItem() + 1;

            }
        });
        NumericWheelAdapter wheelAdapter4 = new NumericWheelAdapter(AssignmentSetSelectAct.this, 0, 23, "%02d");
        wheelAdapter4.setLabel("时");
        frameDateHour.setViewAdapter(wheelAdapter4);
        frameDateHour.setCyclic(true);
        frameDateHour.setVisibleItems(5);
        frameDateHour.setCurrentItem(curHour);
        frameDateHour.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                curHour = wheel.getCurrentItem();

            }
        });
        // The minute wheel has 12 positions, 0 to 11. Every reader multiplies the index by 5, so
        // position 11 means minute 55.
        NumericWheelAdapter5 wheelAdapter5 = new NumericWheelAdapter5(AssignmentSetSelectAct.this, 0, 11, "%02d");
        wheelAdapter5.setLabel("分");
        frameDateMinute.setViewAdapter(wheelAdapter5);
        frameDateMinute.setCyclic(true);
        frameDateMinute.setVisibleItems(5);
        frameDateMinute.setCurrentItem(curMin);
        frameDateMinute.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                curMin = wheel.getCurrentItem() * 5;

            }
        });
    }



    /**
     * 根据输入的年，月得到该月的所对应的天数
     */
    private int getDay(int year, int month) {
        // Gregorian leap rule: 2000 and 2024 give February 29 days, while 1900 gives 28. Every
        // month outside the seven long months and February, including values outside 1 to 12,
        // returns 30.
        int day = 30;
        boolean flag;
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            flag = true;
        } else {
            flag = false;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;

            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }

        return day;
    }

    /**
     * Presses within 1000 ms of the last accepted one are ignored, and so is any press while the
     * date panel is showing. In class mode each selected row adds its name to data and its grade
     * to datagrade, and each server class with that row's id is added to classData. Time modes
     * finish through iniBack.
     */
    @Override
    protected void rightOnClick() {
        super.rightOnClick();
        if (selectType == 0) {
            long lastClickTimes = Calendar.getInstance().getTimeInMillis();
            if (lastClickTimes - lastClickTime > 1000) {  //判断时间
                lastClickTime = lastClickTimes;
                if (farmaeBir.getVisibility() == View.GONE) {
                    List<String> resultList = new ArrayList<>();
                    List<String> resIdlList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isSelected()) {
                            if (selectType > 0) {
                                resultList.add(mList.get(i).getTypename());
                                resultList.add(mList.get(i).getTypedes());
                                resultList.add(mList.get(i).getTypetime());
                            } else {
                                resultList.add(mList.get(i).getTypename());
                                resIdlList.add(mList.get(i).getTypegrade());
                                // Matching compares ids with equals, so every class in mClassList
                                // that shares the row's id is added.
                                if (mClassList != null && mClassList.size() > 0) {
                                    for (int j = 0; j < mClassList.size(); j++) {
                                        if (mList.get(i).getTypeid().equals(mClassList.get(j).getClassId())) {
                                            resClassList.add(mClassList.get(j));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) resultList);
                    intent.putExtra("datagrade", (Serializable) resIdlList);
                    intent.putExtra("classData", (Serializable) resClassList);
                    setResult(1001, intent);
                    finish();
                }
            }
        } else {
            iniBack();
        }

    }

    /**
     * Ends the time modes behind its own 1000 ms gate. Each selected row adds three strings in
     * this order: name, description, time string. With the single selection the time modes keep,
     * data holds exactly three entries. In deadline mode a finishTime earlier than releaseTime
     * shows a toast and the screen stays open; equal times pass.
     */
    private void iniBack() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTimes > 1000) {  //判断时间
            lastClickTimes = currentTime;
            if (farmaeBir.getVisibility() == View.GONE) {
                List<String> resultList = new ArrayList<>();
                // resClassList is created only in class mode, so in the time modes it is null and
                // this check skips it.
                if (resClassList != null && resClassList.size()>0){
                  resClassList.clear();
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelected()) {
                        if (selectType > 0) {
                            resultList.add(mList.get(i).getTypename());
                            resultList.add(mList.get(i).getTypedes());
                            resultList.add(mList.get(i).getTypetime());
                        } else {
                            resultList.add(mList.get(i).getTypename());
                        }
                    }
                }
                if (selectType == 2) {
                    // finishTime is the value last set by drawing the selected row, tapping a
                    // deadline row or confirming the panel.
                    if (finishTime - releaseTime < 0) {
                        ToastUtils.show(AssignmentSetSelectAct.this, "请设置作业截止时间大于作业发布时间");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Serializable) resultList);
                        setResult(1001, intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) resultList);
                    setResult(1001, intent);
                    finish();
                }

            }
        }
    }




    /**
     * Shows a loading dialog and requests the classes for the stage and subject names saved in
     * preferences. The request runs on the io scheduler and the result arrives on the main thread.
     */
    private void initClassData() {
        mClassList = new ArrayList<>();
        resClassList = new ArrayList<>();
        final LoadingDialog dialog = new LoadingDialog(AssignmentSetSelectAct.this,
                getString(R.string.loading), R.style.loadingDialogStyle);
        dialog.show();
        YxApi yxApi4Hrb = YxService.createYxService4Yx();
        ClassRespModel classRespModel = new ClassRespModel();
        String stageName = Spf4RefreshUtils.getSelectStageName(this);
        String subjectName = Spf4RefreshUtils.getSelectSubjectName(this);
        classRespModel.setPhaseName(stageName);
        classRespModel.setSubjectName(subjectName);
        classSubscription = yxApi4Hrb.getClassList(classRespModel).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(model -> {
            // A null or empty reply shows the "no classes" text and leaves mList empty. Otherwise
            // each class becomes an unselected row, with the class nick as its name, the grade
            // name as its grade and the class id as its id. The dialog is dismissed on both the
            // success and the error path.
            if (model == null || model.size() <=0){
                tvClassNone.setVisibility(View.VISIBLE);
            }else{
                tvClassNone.setVisibility(View.GONE);
                mClassList.addAll(model);
                for (int i = 0; i < model.size(); i++) {
                    AssignmentSetSelectModel m = new AssignmentSetSelectModel();
                    m.setTypename(model.get(i).getClassNick());
                    m.setTypegrade(model.get(i).getClassGradeName());
                    m.setTypeid(model.get(i).getClassId());
                    m.setTypedes("");
                    m.setSelected(false);
                    mList.add(m);
                }
                myAdapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        },throwable -> {
            tvClassNone.setVisibility(View.VISIBLE);
            dialog.dismiss();
        });
    }

    /**
     * Reads the clock once and derives the picker's starting values and every label the option
     * rows use.
     */
    @SuppressLint("SimpleDateFormat")
    private void getDate() {
        long nowtime = System.currentTimeMillis();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat df1 = new SimpleDateFormat("MM月dd日");
        format = df.format(nowtime);
        format1 = df1.format(nowtime);
        // Adding 86,400,000 ms (24 hours) gives tomorrow. The product still fits in an int.
        format2 = df1.format(nowtime + 1000 * 60 * 60 * 24);

        Calendar c = Calendar.getInstance();// 获得当前日期时间
        curYear = c.get(Calendar.YEAR); // 获得年份
        tmpYear = curYear;
        curMonth = c.get(Calendar.MONTH) + 1; // 获得月份
        curDay = c.get(Calendar.DATE); // 获得日期
        curHour = c.get(Calendar.HOUR_OF_DAY);
        curMin = c.get(Calendar.MINUTE) / 5;// 分钟按5步进，存的是滚轮位置
        // DAY_OF_WEEK counts Sunday as 1. Subtracting 1 gives Monday 1 through Saturday 6 and
        // Sunday 0, and Sunday is then raised to 7.
        int dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayForWeek == 0)
            dayForWeek = 7;

        // Adding 7 - dayForWeek days lands on this week's Sunday. On a Wednesday dayForWeek is 3,
        // so the date moves 4 days ahead; on a Sunday it moves 0 days.
        c.add(Calendar.DATE, -dayForWeek + 7);// 本周末的时间
        format3 = df1.format(c.getTime());
        formats = format + ":59";
        formats1 = dfs.format(nowtime);
        formats2 = dfs.format(nowtime + 1000 * 60 * 60 * 24);
        formats3 = dfs.format(c.getTime());
        mList = new ArrayList<>();
    }

    /**
     * Builds the four deadline rows. The first three end at 23:59:59 of today, tomorrow and this
     * Sunday. The last is the custom row, which starts at the current minute. Exactly one row is
     * preselected from selectStr, and any unknown label falls back to tonight.
     */
    private void initFinishData() {

        AssignmentSetSelectModel m1 = new AssignmentSetSelectModel();
        m1.setTypename("今晚");
        m1.setTypedes("作业截止时间为" + format1 + "23点59分");
        m1.setSelected(false);
        m1.setTypetime(formats1 + " 23:59:59");
        AssignmentSetSelectModel m2 = new AssignmentSetSelectModel();
        m2.setTypename("明晚");
        m2.setTypedes("作业截止时间为" + format2 + "23点59分");
        m2.setSelected(false);
        m2.setTypetime(formats2 + " 23:59:59");
        AssignmentSetSelectModel m3 = new AssignmentSetSelectModel();
        m3.setTypename("本周末");
        m3.setTypedes("作业截止时间为" + format3 + "23点59分");
        m3.setSelected(false);
        m3.setTypetime(formats3 + " 23:59:59");
        AssignmentSetSelectModel m4 = new AssignmentSetSelectModel();
        m4.setTypename("自定义时间");
        m4.setTypedes(format);
        m4.setSelected(false);
        m4.setTypetime(formats);
        int i;
        switch (selectStr) {
            case "今晚":
                i = 0;
                break;
            case "明晚":
                i = 1;
                break;
            case "本周末":
                i = 2;
                break;
            case "自定义时间":
                i = 3;
                break;
            default:
                i = 0;
                break;
        }
        switch (i) {
            case 0:
                m1.setSelected(true);
                break;
            case 1:
                m2.setSelected(true);
                break;
            case 2:
                m3.setSelected(true);
                break;
            case 3:
                m4.setSelected(true);
                break;
            default:
                m1.setSelected(true);
                break;
        }
        mList.add(m1);
        mList.add(m2);
        mList.add(m3);
        mList.add(m4);
    }

    /**
     * Builds two release rows, immediate and custom. The immediate row is preselected when
     * selectStr is its own label or the prompt text. Any other label is taken as a time picked
     * earlier in yyyy-MM-dd HH:mm form; it is copied into the custom row, with ":59" added so it
     * can be parsed.
     */
    private void initReleaseData() {

        AssignmentSetSelectModel m1 = new AssignmentSetSelectModel();
        m1.setTypename("立即开始");
        m1.setTypedes("");
        AssignmentSetSelectModel m2 = new AssignmentSetSelectModel();
        m2.setTypename("自定义时间");
        m2.setTypedes(format);
        m2.setTypetime(formats);
        if (selectStr.equals("立即开始") || selectStr.equals("请选择作业发布的时间")) {
            m1.setSelected(true);
            m2.setSelected(false);
        } else {
            m1.setSelected(false);
            m2.setSelected(true);
            m2.setTypedes(selectStr);
            m2.setTypetime(selectStr + ":59");
        }
        mList.add(m1);
        mList.add(m2);
    }

    /**
     * Cancel hides the panel and reloads the picker's starting values from the last row's
     * description, so the next opening shows the last confirmed time.
     */
    @OnClick({R.id.frame_date_cancel, R.id.frame_date_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_date_cancel:
                farmaeBir.setVisibility(View.GONE);
                try {
                    // A description ending in 14:35 gives curHour 14 and curMin 7, the wheel index
                    // for minute 35. Text not in yyyy-MM-dd HH:mm form throws, the exception is
                    // ignored, and the old values stay.
                    String[] s = mList.get(mList.size() - 1).getTypedes().split(" ");
                    String[] s1 = s[0].split("-");
                    String[] s2 = s[1].split(":");
                    tmpYear = Integer.parseInt(s1[0]);
                    curMonth = Integer.parseInt(s1[1]);
                    curDay = Integer.parseInt(s1[2]);
                    curHour = Integer.parseInt(s2[0]);
                    curMin = Integer.parseInt(s2[1]) / 5;
                } catch (Exception ignored) {

                }
                break;
            case R.id.frame_date_sure:
                // Wheel indexes become values: the year adds curYear, the month and day add 1, and
                // the minute is multiplied by 5. Single digits get a leading zero, so month 7 and
                // minute 5 become -07- and :05, the form the cancel branch parses.
                int nowYear = frameDateYear.getCurrentItem() + curYear;
                int nowMonth = frameDateMonth.getCurrentItem() + 1;
                int nowDay = frameDateDay.getCurrentItem() + 1;
                int nowHour = frameDateHour.getCurrentItem();
                int nowMin = frameDateMinute.getCurrentItem() * 5;
                String mTime = nowYear + "-" + (nowMonth < 10 ? "0" + nowMonth : nowMonth) + "-" + (nowDay < 10 ? "0" + nowDay : nowDay) + " "
                        + (nowHour < 10 ? "0" + nowHour : nowHour) + ":" + (nowMin < 10 ? "0" + nowMin : nowMin);
                // The ":59" suffix puts the time at the last second of the chosen minute before it
                // is compared.
                finishTime = TimeUtils.stringToLong(mTime+":59", "yyyy-MM-dd HH:mm:ss");
                // Deadline mode needs a time strictly after the release time; the other modes need
                // one strictly in the future. On failure a toast is shown and the panel stays
                // open.
                if (selectType == 2) {
                    if (finishTime - releaseTime > 0) {
                        farmaeBir.setVisibility(View.GONE);
                        tmpYear = nowYear;
                        curMonth = nowMonth;
                        curDay = nowDay;
                        curHour = nowHour;
                        // curMin is turned back into a wheel index, so the next setCustomTime
                        // opens on the same minute.
                        curMin = nowMin / 5;
                        mList.get(mList.size() - 1).setTypedes(mTime);
                        mList.get(mList.size() - 1).setTypetime(mTime + ":59");
                        myAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(AssignmentSetSelectAct.this, "请设置作业截止时间大于作业发布时间");
                    }
                }else{
                    if (finishTime - System.currentTimeMillis() > 0) {
                        farmaeBir.setVisibility(View.GONE);
                        tmpYear = nowYear;
                        curMonth = nowMonth;
                        curDay = nowDay;
                        curHour = nowHour;
                        curMin = nowMin / 5;
                        mList.get(mList.size() - 1).setTypedes(mTime);
                        mList.get(mList.size() - 1).setTypetime(mTime + ":59");
                        myAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(AssignmentSetSelectAct.this, "请设置作业发布时间大于当前时间");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Unsubscribing first stops a pending class-list reply from reaching tvClassNone and the
     * adapter once the views have been unbound.
     */
    @Override
    protected void onDestroy() {
        if (classSubscription != null && !classSubscription.isUnsubscribed()) {
            classSubscription.unsubscribe();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Shares mList with the activity and also writes activity state. Drawing a selected row sets
     * finishTime, and taps change which rows are selected.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        List<AssignmentSetSelectModel> list;

        public MyAdapter(Context context, List<AssignmentSetSelectModel> mList) {
            this.context = context;
            this.list = mList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public AssignmentSetSelectModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                v = View.inflate(context, R.layout.activity_assignment_set_select_item, null);
                holder.ll_set_select = (RelativeLayout) v.findViewById(R.id.ll_set_select);
                holder.titile = (TextView) v.findViewById(R.id.tv_set_select_finish_time);
                holder.des = (TextView) v.findViewById(R.id.tv_set_select_finish_time_des);
                holder.img_set_select = (ImageView) v.findViewById(R.id.img_set_select);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            // The title is the grade followed by the name, unless the name already starts with the
            // grade. Grade G3 with name Class1 shows G3Class1, and a name of G3Class1 is shown
            // unchanged.
            if (!getItem(position).getTypegrade().equals("")) {
                if (getItem(position).getTypename().startsWith(getItem(position).getTypegrade())) {
                    holder.titile.setText(getItem(position).getTypename());
                } else {
                    holder.titile.setText(getItem(position).getTypegrade() + getItem(position).getTypename());
                }
            } else {
                holder.titile.setText(getItem(position).getTypegrade() + getItem(position).getTypename());
            }
            holder.des.setText(getItem(position).getTypedes());
            if (getItem(position).isSelected()) {
                if (!StringUtils.isEmpty(getItem(position).getTypetime())) {
                    // Because a selected row with a time string refreshes finishTime when drawn,
                    // finishTime follows the selected option after each notifyDataSetChanged.
                    finishTime = TimeUtils.stringToLong(getItem(position).getTypetime(), "yyyy-MM-dd HH:mm:ss");
                }
                holder.img_set_select.setVisibility(View.VISIBLE);
            } else {
                holder.img_set_select.setVisibility(View.INVISIBLE);
            }
            tv = holder.des;
            holder.ll_set_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time modes are single choice: every row is cleared and the tapped one is
                    // selected. The last row is the custom time and opens the panel at tmpYear. In
                    // deadline mode any other row sets finishTime from its time string. Class mode
                    // toggles the tapped row, so any number of classes can be chosen.
                    if (selectType > 0) {
                        if (position == mList.size() - 1) {
                            setCustomTime(tmpYear - curYear);
                            farmaeBir.setVisibility(View.VISIBLE);
                        } else {
                            if (selectType == 2) {
                                finishTime = TimeUtils.stringToLong(getItem(position).getTypetime(), "yyyy-MM-dd HH:mm:ss");
                            }
                        }
                        for (int i = 0; i < mList.size(); i++) {
                            getItem(i).setSelected(false);
                        }
                        getItem(position).setSelected(true);
                    } else {
                        if (getItem(position).isSelected()) {
                            getItem(position).setSelected(false);
                        } else {
                            getItem(position).setSelected(true);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return v;
        }

        class ViewHolder {
            TextView titile;
            TextView des;
            ImageView img_set_select;
            RelativeLayout ll_set_select;
        }
    }

}
