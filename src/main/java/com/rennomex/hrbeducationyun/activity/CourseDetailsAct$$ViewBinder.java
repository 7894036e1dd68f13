/*
 * Connects each view field of a CourseDetailsAct to the widget with the matching resource id
 * inside the given source, and clears those fields again on unbind. bind handles fifteen fields in
 * one fixed pattern: findRequiredView looks the id up, then castView converts the found view to
 * the field's declared type. The quoted "field '...'" text only names the field in the finder's
 * error message when a lookup or cast fails. unbind sets the same fifteen fields to null so the
 * activity no longer holds those view references.
 */
package com.rennomex.hrbeducationyun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rennomex.hrbeducationyun.R;

/**
 * 课程详情
 */
public class CourseDetailsAct$$ViewBinder<T extends com.rennomex.hrbeducationyun.activity.CourseDetailsAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes ButterKnife throw instead
   * of leaving a null field. The target's fields are assigned directly, so they must stay
   * non-private in CourseDetailsAct and keep these names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_kcxq_mingcheng, "field 'tvKcxqMingcheng'");
    target.tvKcxqMingcheng = finder.castView(view, R.id.tv_kcxq_mingcheng, "field 'tvKcxqMingcheng'");
    view = finder.findRequiredView(source, R.id.tv_kcxq_fenlei, "field 'tvKcxqFenlei'");
    target.tvKcxqFenlei = finder.castView(view, R.id.tv_kcxq_fenlei, "field 'tvKcxqFenlei'");
    view = finder.findRequiredView(source, R.id.tv_kcxq_zongkeshi, "field 'tvKcxqZongkeshi'");
    target.tvKcxqZongkeshi = finder.castView(view, R.id.tv_kcxq_zongkeshi, "field 'tvKcxqZongkeshi'");
    // The cast here produces the custom RatingBarView type, so the widget with this id in the
    // layout must be that class.
    view = finder.findRequiredView(source, R.id.rb_kcxq, "field 'rbKcxq'");
    target.rbKcxq = finder.castView(view, R.id.rb_kcxq, "field 'rbKcxq'");
    view = finder.findRequiredView(source, R.id.tv_kcxq_fenshuperson, "field 'tvKcxqFenshuperson'");
    target.tvKcxqFenshuperson = finder.castView(view, R.id.tv_kcxq_fenshuperson, "field 'tvKcxqFenshuperson'");
    view = finder.findRequiredView(source, R.id.tv_kcxq_gongxian, "field 'tvKcxqGongxian'");
    target.tvKcxqGongxian = finder.castView(view, R.id.tv_kcxq_gongxian, "field 'tvKcxqGongxian'");
    view = finder.findRequiredView(source, R.id.tv_kcxq_jianjie, "field 'tvKcxqJianjie'");
    target.tvKcxqJianjie = finder.castView(view, R.id.tv_kcxq_jianjie, "field 'tvKcxqJianjie'");
    view = finder.findRequiredView(source, R.id.tv_kcxq_neirong, "field 'tvKcxqNeirong'");
    target.tvKcxqNeirong = finder.castView(view, R.id.tv_kcxq_neirong, "field 'tvKcxqNeirong'");
    view = finder.findRequiredView(source, R.id.lv_kcxq, "field 'lvKcxq'");
    target.lvKcxq = finder.castView(view, R.id.lv_kcxq, "field 'lvKcxq'");
    view = finder.findRequiredView(source, R.id.tv_kcxq, "field 'tv_kcxq'");
    target.tv_kcxq = finder.castView(view, R.id.tv_kcxq, "field 'tv_kcxq'");
    // CourseDetailsAct.netDate scrolls this ScrollView to its top on each load.
    view = finder.findRequiredView(source, R.id.sv_kecheng, "field 'sv_kecheng'");
    target.sv_kecheng = finder.castView(view, R.id.sv_kecheng, "field 'sv_kecheng'");
    view = finder.findRequiredView(source, R.id.img_kechengfengmian, "field 'img_kechengfengmian'");
    target.img_kechengfengmian = finder.castView(view, R.id.img_kechengfengmian, "field 'img_kechengfengmian'");
    view = finder.findRequiredView(source, R.id.rel_kcstart, "field 'rel_kcstart'");
    target.rel_kcstart = finder.castView(view, R.id.rel_kcstart, "field 'rel_kcstart'");
    view = finder.findRequiredView(source, R.id.lin_kechengfengmian, "field 'lin_kechengfengmian'");
    target.lin_kechengfengmian = finder.castView(view, R.id.lin_kechengfengmian, "field 'lin_kechengfengmian'");
    view = finder.findRequiredView(source, R.id.kc_rel, "field 'kc_rel'");
    target.kc_rel = finder.castView(view, R.id.kc_rel, "field 'kc_rel'");
  }

  /**
   * This clears exactly the fields that bind set, so a field added to bind also needs a matching
   * null assignment here.
   */
  @Override public void unbind(T target) {
    target.tvKcxqMingcheng = null;
    target.tvKcxqFenlei = null;
    target.tvKcxqZongkeshi = null;
    target.rbKcxq = null;
    target.tvKcxqFenshuperson = null;
    target.tvKcxqGongxian = null;
    target.tvKcxqJianjie = null;
    target.tvKcxqNeirong = null;
    target.lvKcxq = null;
    target.tv_kcxq = null;
    target.sv_kecheng = null;
    target.img_kechengfengmian = null;
    target.rel_kcstart = null;
    target.lin_kechengfengmian = null;
    target.kc_rel = null;
  }
}
