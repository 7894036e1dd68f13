/*
 * Shows the contacts entry screen: a search bar plus rows that open teacher and parent contact
 * lists and a third row. onCreateView inflates the layout and binds the title views, then
 * onActivityCreated runs initView, which sets the title from the "isShowBack" argument, fills each
 * row and applies the role rule that hides or shows the parent row. onHiddenChanged applies that
 * rule again whenever the fragment is shown. Row clicks either open the login screen or open
 * ContactListAct with a type and title. getInstance hands out one shared fragment object.
 */
package com.rennomex.hrbeducationyun.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.Config;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.ContactListAct;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.SearchContactNewAct;
import com.rennomex.hrbeducationyun.utils.LogAssociationUtils;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;
import com.rennomex.hrbeducationyun.utils.SpfUtils;
import com.rennomex.hrbeducationyun.utils.StringUtils;

/**
 * 通讯录模块
 *
 */
public class ContactFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{
    /**
     * Set from getActivity() in onAttach and used for resources, preferences and intents until the
     * fragment detaches.
     */
    private Context mContext;
    private LinearLayout search;
    private RelativeLayout parent;
    private boolean isShowBack = false;
    @Bind(R.id.title_left)
    LinearLayout titleLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_RelativeLayout)
    RelativeLayout titleRelativeLayout;
    /**
     * Created lazily and reused on every later call. initView reads getArguments(), so a Bundle
     * must be set on this object before its activity is created.
     */
    private static ContactFragment instance;

    public static ContactFragment getInstance(){
        if (instance == null) {
            instance = new ContactFragment();
        }
        return instance;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // onTouch always returns true, so touches on empty areas of this root are consumed instead
        // of reaching views behind it.
        view.setOnTouchListener(this);
        // Must run here so titleLeft and titleText are set before initView uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null at this point because onCreateView has already returned the
        // inflated view.
        initView();
    }
    /**
     * 每次显示时根据角色更新家长通讯录入口的可见性
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // parent is assigned in initView, so this relies on the view having been created. Parents
        // never see the row, a non-parent whose role id equals ROLE_EDU_ADMIN does not see it, and
        // every other non-parent does.
        if (!hidden) {
            if (!SpfUtils.isParents(getActivity())) {
                if (StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), Config.ROLE_EDU_ADMIN)) {
                    parent.setVisibility(View.GONE);
                } else {
                    parent.setVisibility(View.VISIBLE);
                }
            } else {
                parent.setVisibility(View.GONE);
            }
        }
    }
    private void initView() {
        search = ((LinearLayout) getView().findViewById(R.id.search_contact_fragment));
        search.setOnClickListener(this);
        // Falls back to false when the key is absent.
        isShowBack = getArguments().getBoolean("isShowBack", false);
        // true shows the back button with one title; false makes it INVISIBLE (still taking space)
        // and uses the other title.
        if (isShowBack) {
            titleLeft.setVisibility(View.VISIBLE);
            titleText.setText("\u901a\u8baf\u5f55");
        } else {
            titleLeft.setVisibility(View.INVISIBLE);
            titleText.setText("\u8054\u7cfb\u4eba");
        }
        // The back button closes the whole host activity, not just this fragment.
        titleLeft.setOnClickListener(view -> getActivity().finish());
        RelativeLayout teacher_list = (RelativeLayout) getView().findViewById(R.id.teacher_contact_fragment_new);
        teacher_list.setOnClickListener(this);
        setLayoutData(teacher_list, R.drawable.icon_contact_new, R.string.teacher_contact);
        RelativeLayout yx_secretary = (RelativeLayout) getView().findViewById(R.id.yx_secretary_contact_fragment_new);
        yx_secretary.setOnClickListener(this);
        setLayoutData(yx_secretary, R.drawable.yx_secretary_new, R.string.yx_secretary);
        parent = (RelativeLayout) getView().findViewById(R.id.parent_contact_fragment_new);
        // Only the parent row gets this top-line background.
        parent.setBackgroundResource(R.drawable.top_line_bg);
        parent.setOnClickListener(this);
        setLayoutData(parent, R.drawable.all_teacher_new, R.string.parent_contact);
        // Same rule as in onHiddenChanged; the two must be changed together or the row's
        // visibility will differ between first display and later re-shows.
        if (!SpfUtils.isParents(getActivity())) {
            if (StringUtils.isEquals(Spf4RefreshUtils.getRoleId(mContext), Config.ROLE_EDU_ADMIN)) {
                parent.setVisibility(View.GONE);
            } else {
                parent.setVisibility(View.VISIBLE);
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }
    /**
     * 设置模块的信息(非个人中心信息)
     */
    private void setLayoutData(RelativeLayout layout, int imageid, int titleid) {
        // One dimension value is used as padding on all four sides.
        layout.setPadding((int) mContext.getResources().getDimension(R.dimen.contact_imge_top),
                (int) mContext.getResources().getDimension(R.dimen.contact_imge_top),
                (int) mContext.getResources().getDimension(R.dimen.contact_imge_top),
                (int) mContext.getResources().getDimension(R.dimen.contact_imge_top));
        ImageView image_text = ((ImageView) layout.findViewById(R.id.image_text_set));
        TextView title_text = ((TextView) layout.findViewById(R.id.title_text_set));
        image_text.setImageResource(imageid);// 设置图片信息
        image_text.setVisibility(View.VISIBLE);
        title_text.setText(titleid);// 设置list名称
        // INVISIBLE hides the arrow but keeps its space, so row text still lines up with other
        // rows.
        layout.findViewById(R.id.right_arrows_text_set).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_contact_fragment: {
             Intent intent = new Intent(getActivity(), SearchContactNewAct.class);
             startActivity(intent);
             break;
        }
        case R.id.teacher_contact_fragment_new: {
            // The teacher row checks login through LogAssociationUtils, while the parent row below
            // checks for an empty stored username.
            if (LogAssociationUtils.unLogIn(getActivity())) {// 未登录时跳转登录页
                Intent i = new Intent(mContext, LoginAct.class);
                startActivity(i);
            } else {
                Intent intent = new Intent(mContext, ContactListAct.class);
                // "type" tells ContactListAct which list to load and "titlename" supplies its
                // title.
                intent.putExtra("type", "teacher");
                intent.putExtra("titlename", getString(R.string.teacher_contact));
                startActivity(intent);
            }
            break;
        }
        case R.id.parent_contact_fragment_new: {
            if (StringUtils.isEmpty(Spf4RefreshUtils.getUsername(mContext))) {
                Intent intent2 = new Intent(mContext, LoginAct.class);
                startActivity(intent2);
            } else {
                Intent intent = new Intent(mContext, ContactListAct.class);
                intent.putExtra("titlename", getString(R.string.parent_contact));
                intent.putExtra("type", "parent");
                startActivity(intent);
            }
            break;
        }
        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consuming every touch is what keeps taps from passing through this fragment's root.
        return true;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound title fields so the destroyed view hierarchy is not kept alive by this
        // fragment.
        ButterKnife.unbind(this);
    }
}
