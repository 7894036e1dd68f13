package com.rennomex.hrbeducationyun.base;

/**
 * 在线作业各题型页面的基类，作为 OnLineWorkFragAdapter 的页面；界面创建方式同 BaseFragment
 */
public abstract class BaseFragment2 extends BaseFragment {
}
