/*
 * Shows the logged-in user's profile tab: avatar, nickname, region, level badge and count rows,
 * where each row opens its own screen. onAttach keeps the host context, and onCreateView inflates
 * the layout and binds the annotated views. onActivityCreated then runs initview, which wires the
 * rows and fills them with zero counts, before net4MyZone requests the profile. That request runs
 * on an io thread and fills the views on the main thread. It is repeated each time the tab is
 * shown again and cancelled in onDestroyView. onClick sends a user who is not logged in to the
 * login screen, otherwise to the row's own screen.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.AssociationManagementAct;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.MyBasicInformationAct;
import com.rennomex.hrbeducationyun.activity.MyChildAct;
import com.rennomex.hrbeducationyun.activity.MyCommentListAct;
import com.rennomex.hrbeducationyun.activity.MyMiaoZhaoAct;
import com.rennomex.hrbeducationyun.activity.MySetAct;
import com.rennomex.hrbeducationyun.net.ApiV3ExceptionUtils;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.apiv3.YxServiceApiV3;
import com.rennomex.hrbeducationyun.utils.GlideUtils;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles touches on its own root view and clicks on every profile row.
 */
public class MyFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * MyFragment$$ViewBinder sets the five annotated fields when ButterKnife.bind runs in
     * onCreateView. ButterKnife.unbind in onDestroyView sets them back to null.
     */
    @Bind(R.id.face_my_fragment)
    ImageView faceMyFragment;
    @Bind(R.id.name_my_fragment)
    TextView nameMyFragment;
    @Bind(R.id.city_my_fragment)
    TextView cityMyFragment;
    @Bind(R.id.num_my_fragment)
    ImageView numMyFragment;
    @Bind(R.id.my_fragment)
    RelativeLayout my_fragment_rel;

    /**
     * These rows are kept as fields because net4MyZone rewrites their right-hand text after the
     * profile arrives. Rows used only for clicks stay local to initview.
     */
    private RelativeLayout my_point;
    private RelativeLayout miaozhao;
    private RelativeLayout praiselayout;
    private RelativeLayout comment;
    private RelativeLayout my_glgl;
    private RelativeLayout my_level;

    /**
     * Set in onAttach. It is cast to Activity for transitions and error handling, so the host must
     * be an Activity.
     */
    private Context mContext;
    private ImageView num;
    /**
     * Created in initview; net4MyZone depends on it being set first.
     */
    private YxApi yxApi;
    private String username;
    /**
     * Holds the one profile request in flight, so that a new request or onDestroyView can cancel
     * it.
     */
    private Subscription zoneSubscription;
    /**
     * Starting counts shown by initview before any profile arrives. At 0 the count text is hidden.
     */
    private int miaozhaoNum = 0;
    private int praiseNum = 0;
    private int commentNum = 0;
    /**
     * Builds a fragment with no arguments; its data comes from stored preferences and the profile
     * request.
     */
    public static MyFragment getInstance(){
        MyFragment myFragment = new MyFragment();
        return myFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        view.setOnTouchListener(this);  //拦截触摸事件
        // Binding here, before onActivityCreated, is what lets initview attach a listener to
        // my_fragment_rel.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview must run first because it creates yxApi, which net4MyZone calls.
        initview();
        net4MyZone();

    }

    /**
     * Only the shown state refetches. Hiding the tab does nothing and does not cancel a request
     * already in flight.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            net4MyZone();
        }
    }

    @Override
    public void onResume() {
        // Returning from a screen opened by onClick reaches only this method, so no profile
        // refetch happens then.
        super.onResume();
    }

    private void initview() {
        yxApi = YxServiceApiV3.createYxService();
        // Read here, and read again by net4MyZone() so that a later login is picked up.
        username = Spf4RefreshUtils.getUsername(mContext);
        // This is the same view as the bound numMyFragment field, looked up again by id;
        // net4MyZone draws the level badge into it.
        num = (ImageView) getView().findViewById(R.id.num_my_fragment);
        TextView city = (TextView) getView().findViewById(R.id.city_my_fragment);
        // The region reads "province-city" only when both stored values are non-blank; for
        // example, "A" and "B" give "A-B". Otherwise it is cleared. It is set once here and not
        // refreshed by net4MyZone.
        if (!StringUtils.isBlank(Spf4RefreshUtils.getProvince(mContext)) && !StringUtils.isBlank(Spf4RefreshUtils.getCity(mContext))){
            city.setText(Spf4RefreshUtils.getProvince(mContext) + "-"+Spf4RefreshUtils.getCity(mContext));
        }else{
            city.setText("");
        }

        my_point = (RelativeLayout) getView().findViewById(R.id.my_point_layout_my_fragment);
        my_point.setOnClickListener(this);
        RelativeLayout jiFen = (RelativeLayout) getView().findViewById(R.id.jiFen_layout_my_fragment);
        jiFen.setOnClickListener(this);
        RelativeLayout sfgl = (RelativeLayout) getView().findViewById(R.id.sfgl_layout_my_fragment);
        sfgl.setOnClickListener(this);
        my_fragment_rel.setOnClickListener(this);


        miaozhao = (RelativeLayout) getView().findViewById(R.id.miaozhao_layout_my_fragment);
        miaozhao.setOnClickListener(this);
        praiselayout = (RelativeLayout) getView().findViewById(R.id.praise_layout_my_fragment);
        praiselayout.setOnClickListener(this);
        comment = (RelativeLayout) getView().findViewById(R.id.comment_layout_my_fragment);
        comment.setOnClickListener(this);

        my_glgl = (RelativeLayout) getView().findViewById(R.id.my_glgl_layout_my_fragment);
        my_glgl.setOnClickListener(this);
        my_level = (RelativeLayout) getView().findViewById(R.id.my_level_layout_my_fragment);
        // The level row gets no click listener and is made non-clickable; setLayoutRight also
        // hides its arrow.
        my_level.setClickable(false);
        RelativeLayout setting = (RelativeLayout) getView().findViewById(R.id.setting_layout_my_fragment);
        setting.setOnClickListener(this);
        RelativeLayout mychild = (RelativeLayout) getView().findViewById(R.id.mychild_layout_my_fragment);
        mychild.setOnClickListener(this);
        RelativeLayout renjiao = (RelativeLayout) getView().findViewById(R.id.renjiao_layout_my_fragment);
        renjiao.setOnClickListener(this);


        // Rows without a count get only an icon and title, and counted rows go through
        // setLayoutRight. With starting counts of 0, their count text is hidden. The level row's
        // empty string leaves its count text visible but blank. The points row is left unfilled
        // until the profile arrives.
        setLayoutData(my_glgl, R.drawable.relation_manager, R.string.guanlianguanli);
        setLayoutRight(my_level, R.drawable.my_level, R.string.my_level, "");
        setLayoutRight(miaozhao, R.drawable.my_miaozhao, R.string.my_miaozhao, String.valueOf(miaozhaoNum));
        setLayoutRight(praiselayout, R.drawable.my_praise, R.string.my_praise, String.valueOf(praiseNum));
        setLayoutRight(comment, R.drawable.my_comment, R.string.my_comment, String.valueOf(commentNum));
        setLayoutData(setting, R.drawable.my_setting, R.string.my_set);
        setLayoutData(mychild, R.drawable.mychild, R.string.my_child);
        setLayoutData(renjiao, R.drawable.renjiao, R.string.my_renjiao);
    }

    //初始化数据
    private void setLayoutData(RelativeLayout relativeLayout, int id, int textId) {
        // Every row layout shares the child ids image_text_set and title_text_set, so one helper
        // fills any of them.
        ImageView mImageView = (ImageView) relativeLayout.findViewById(R.id.image_text_set);
        TextView mTextView = (TextView) relativeLayout.findViewById(R.id.title_text_set);
        mImageView.setImageDrawable(mContext.getResources().getDrawable(id));
        mTextView.setText(textId);
    }

    /**
     * Rereads the stored username so that a login made since initview is picked up, and does
     * nothing when unLogIn reports no user. Any earlier request is cancelled first, so showing the
     * tab repeatedly never leaves two callbacks filling the same views.
     */
    private void net4MyZone() {
        username = Spf4RefreshUtils.getUsername(mContext);
        if(!LogAssociationUtils.unLogIn(username)) {
            if (zoneSubscription != null) {
                zoneSubscription.unsubscribe();
            }
            // Each response passes through YxServiceApiV3.flatResult and is delivered on the main
            // thread, because the callback touches views.
            zoneSubscription = yxApi.getMyZone()
                    .subscribeOn(Schedulers.io())
                    .flatMap(YxServiceApiV3::flatResult)
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((myZoneRespModel) -> {
                        // A level such as "Lv.3" is lower-cased to "lv.3" and stripped of dots to
                        // "lv3", which is the drawable name getResource looks up. Any value
                        // without "Lv." shows the lv1 badge.
                        if (myZoneRespModel.getLv().contains("Lv.")) {
                            String fSb = myZoneRespModel.getLv().toLowerCase().replace(".", "");
                            num.setImageResource(getResource(fSb));
                        }else{
                            num.setImageResource(getResource("lv1"));
                        }
                        GlideUtils.showCircleImageViewToAvatar(myZoneRespModel.getFaceIamge(), faceMyFragment);
                        nameMyFragment.setText(myZoneRespModel.getUserNick());
                        // A count of 0 hides that row's text. The level row shows the raw level
                        // string, for example "Lv.3".
                        setLayoutRight(my_point, R.drawable.my_point, R.string.my_point, String.valueOf(myZoneRespModel.getPoints()));
                        setLayoutRight(miaozhao, R.drawable.my_miaozhao, R.string.my_miaozhao, String.valueOf(myZoneRespModel.getMiaoZhaoCount()));
                        setLayoutRight(praiselayout, R.drawable.my_praise, R.string.my_praise, String.valueOf(myZoneRespModel.getPraiseCount()));
                        setLayoutRight(comment, R.drawable.my_comment, R.string.my_comment, String.valueOf(myZoneRespModel.getCommentCount()));
                        setLayoutRight(my_level, R.drawable.my_level, R.string.my_level, myZoneRespModel.getLv());

                    }, (throwable) -> {
                        // Errors go to ApiV3ExceptionUtils together with the host cast to
                        // Activity.
                        ApiV3ExceptionUtils.exceptionHandler(((Activity) mContext), throwable);
                    });
        }
    }


    /**
     * Fills one row with an icon, a title and right-hand text. Only the exact string "0" hides the
     * text; any other value, including "", is shown in grey. The arrow is hidden only for the
     * level row and is not made visible again here.
     */
    private void setLayoutRight(RelativeLayout relativeLayout, int id, int textId, String rightStr) {
        ImageView mImageView = (ImageView) relativeLayout.findViewById(R.id.image_text_set);
        TextView mTextView = (TextView) relativeLayout.findViewById(R.id.title_text_set);
        TextView content = (TextView) relativeLayout.findViewById(R.id.content_text_set);
        ImageView arrows = (ImageView) relativeLayout.findViewById(R.id.right_arrows_text_set);


        mTextView.setText(textId);
        if (StringUtils.isEquals("0", rightStr)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(rightStr);
            content.setTextColor(getResources().getColor(R.color.act_text_grey));
        }
        if (textId == R.string.my_level) {
            arrows.setVisibility(View.INVISIBLE);
        }
        mImageView.setImageDrawable(mContext.getResources().getDrawable(id));
    }

    /**
     * Returning true consumes touches that reach the root view, so they are not passed on to the
     * container beneath. Rows with click listeners still receive their own clicks first.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //拦截触摸事件
        return true;
    }

    /**
     * Each case checks login through the context and opens LoginAct if no user is logged in. The
     * miaozhao, praise, comment and setting rows send their analytics event before that check, so
     * the event is logged even when the user is sent to login. The header and association rows log
     * only for logged-in users.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.my_fragment:
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }else {
                    MobclickAgent.onEvent(mContext, "user_home_avatar");
                    i = new Intent(mContext, MyBasicInformationAct.class);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case R.id.my_glgl_layout_my_fragment:
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                }else {
                    MobclickAgent.onEvent(mContext,"user_home_relation_school");
                    i = new Intent(mContext, AssociationManagementAct.class);
                }
                startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.miaozhao_layout_my_fragment:  //我的喵招
                MobclickAgent.onEvent(mContext, "user_home_my_miaozhao");
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                } else {
                    // MyMiaoZhaoAct serves two rows, told apart by the "type" extra: 0 here and 1
                    // for the praise row.
                    i = new Intent(mContext, MyMiaoZhaoAct.class).putExtra("type", 0);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case R.id.praise_layout_my_fragment:  //点赞
                MobclickAgent.onEvent(mContext, "user_home_my_praise");
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                } else {
                    i = new Intent(mContext, MyMiaoZhaoAct.class).putExtra("type", 1);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case R.id.comment_layout_my_fragment:  //评论
                MobclickAgent.onEvent(mContext, "user_home_my_comment");
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                } else {
                    i = new Intent(mContext, MyCommentListAct.class);
                    startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                }
                break;
            case R.id.mychild_layout_my_fragment:
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                }else {
                    i = new Intent(mContext, MyChildAct.class);
                }
                startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            // This row opens the same AssociationManagementAct as the association row, but sends
            // no analytics event.
            case R.id.renjiao_layout_my_fragment:
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                }else {
                    i = new Intent(mContext, AssociationManagementAct.class);
                }
                startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            case R.id.setting_layout_my_fragment:
                MobclickAgent.onEvent(mContext, "user_home_setting");
                if (LogAssociationUtils.unLogIn(mContext)) {
                    i = new Intent(mContext, LoginAct.class);
                }else {
                    i = new Intent(mContext, MySetAct.class);
                }
                startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.into_left, R.anim.out_left);
                break;
            default:
                break;
        }
    }

    /**
     * Resolves a drawable by name within the app's package. Resources.getIdentifier returns 0 when
     * no drawable has that name.
     */
    public int getResource(String imageName) {
        int resID = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return resID;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the profile request, then clears the bound views, so no late callback touches them.
        if (zoneSubscription != null) {
            zoneSubscription.unsubscribe();
            zoneSubscription = null;
        }
        ButterKnife.unbind(this);
    }
}
