/*
 * Stores and reads app-wide values in one private SharedPreferences file named by REFRESH_NAME:
 * login details, location, profile counters, textbook selections and one-time flags. Every method
 * fetches that file from the given Context, then either reads one key with a fixed default or
 * writes keys through apply. apply updates the shared in-memory copy at once and saves to disk in
 * the background, so a getter called right after a setter in the same process already sees the new
 * value. Getters and setters meet only through matching key strings, and a key that was never
 * written, or was removed, returns the getter's default. clearAll is the only method that empties
 * the whole file, and it does so synchronously with commit.
 */
package com.rennomex.hrbeducationyun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import static android.content.Context.MODE_PRIVATE;

public class Spf4RefreshUtils {

    /**
     * Name of the preferences file that every method here opens. The field is public and not
     * final, so assigning it elsewhere makes all later calls read and write a different file. It
     * differs from the "Refreshes" file used by SpfUpdateUtils.
     */
    public static String REFRESH_NAME = "Refresh";

    /**
     * 保存用户名与authcode
     *
     * @param context
     * @param username
     * @param authCode
     */
    public static void setUsernameAndAuthCode(Context context, String username, String authCode) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("username", username).apply();
        spf.edit().putString("authCode", authCode).apply();
    }

    /**
     * 保存地市
     *
     * @param context
     */
    public static void setCity(Context context, String city) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("city", city).apply();
    }

    /**
     * 保存省份
     *
     * @param context
     */
    public static void setProvince(Context context, String province) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("province", province).apply();
    }

    /**
     * 获取地市
     *
     * @param context
     */
    public static String getCity(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("city", "");
    }

    /**
     * 获取省份
     *
     * @param context
     */
    public static String getProvince(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("province", "");
    }

    /**
     * 保存积分等级签到
     *
     * @param context
     */
    public static void setjifen(Context context, int jifen, String dengji, boolean qiandao) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("jifen", jifen).apply();
        spf.edit().putString("dengji", dengji).apply();
        spf.edit().putBoolean("qiandao", qiandao).apply();
    }

    /**
     * 保存用户积分
     *
     * @param context
     */
    public static void changeJiFen(Context context, int jiFen) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("jifen", jiFen).apply();
    }

    /**
     * 获取用户名
     *
     * @param context
     * @return
     */
    public static String getUsername(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("username", "");
    }

    /**
     * 获取用户authCode
     *
     * @param context
     * @return
     */
    public static String getAuthCode(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("authCode", "");
    }

    /**
     * 保存个人页面的各项数量、积分、等级、签到、背景与头像
     *
     * @param context
     */
    public static void setMyFragmentNum(Context context, int tiwen, int huida, int yunxiaoquan, int guanzhu, int fensi, int jifen, String dengji, boolean qiandao, String beijing, String touxiang) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("tiwen", tiwen).apply();
        spf.edit().putInt("huida", huida).apply();
        spf.edit().putInt("yunxiaoquan", yunxiaoquan).apply();
        spf.edit().putInt("guanzhu", guanzhu).apply();
        spf.edit().putInt("fensi", fensi).apply();
        spf.edit().putInt("jifen", jifen).apply();
        spf.edit().putString("dengji", dengji).apply();
        spf.edit().putBoolean("qiandao", qiandao).apply();
        spf.edit().putString("beijing", beijing).apply();
        spf.edit().putString("touxiang", touxiang).apply();
    }


    /**
     * Like the other counter getters that follow, this returns 0 for a key that was never written,
     * which is the same value as a stored count of zero.
     */
    public static int getTiWen(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("tiwen", 0);
    }

    public static int getHuiDa(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("huida", 0);
    }

    public static int getYunXiaoQuan(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("yunxiaoquan", 0);
    }

    public static int getGuanZhu(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("guanzhu", 0);
    }

    public static int getFenSi(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("fensi", 0);
    }

    /**
     * Returns whichever int was written last to "jifen", by setjifen, changeJiFen or
     * setMyFragmentNum.
     */
    public static int getjifen(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("jifen", 0);
    }

    public static String getdengji(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("dengji", "");
    }


    /**
     * Unlike the other flag getters nearby, this defaults to true when "qiandao" has not been
     * stored. It returns a boxed Boolean, but that value is never null because getBoolean yields a
     * primitive.
     */
    public static Boolean getqiandao(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("qiandao", true);
    }

    /**
     * Returns "" when setMyFragmentNum has not stored "beijing", or stored it as null.
     */
    public static String getBeiJing(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("beijing", "");
    }

    public static String getTouXiang(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("touxiang", "");
    }


    /**
     * 存储密码
     *
     * @param context
     * @param MD5password
     */
    public static void setPassWord(Context context, String MD5password) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("password", MD5password).apply();
    }

    /**
     * 获取密码
     *
     * @param context
     * @return
     */
    public static String getPassWord(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("password", "");
    }

    /**
     * 存入学校id
     *
     * @param context
     * @param schoolId
     */
    public static void putSchoolId(Context context, String schoolId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("schoolId", schoolId).apply();
    }

    /**
     * 获取学校id
     *
     * @param context
     * @return
     */
    public static String getSchoolId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("schoolId", "");
    }

    /**
     * 存入用户名(login name)
     *
     * @param context
     * @param logname
     */
    public static void setLogName(Context context, String logname) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("logname", logname).apply();
    }

    /**
     * 获取用户名(login name)
     *
     * @param context
     * @return
     */
    public static String getLogName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("logname", "");
    }

    /**
     * 存入jwt
     *
     * @param context
     * @param jwt
     */
    public static void putJwt(Context context, String jwt) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("jwt", jwt).apply();
    }

    /**
     * 获取jwt
     *
     * @param context
     * @return
     */
    public static String getJwt(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("jwt", "");
    }

    /**
     * 存入用户昵称(nickname)
     *
     * @param context
     * @param nickname
     */
    public static void putNickName(Context context, String nickname) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("nickname", nickname).apply();
    }

    /**
     * 获取用户昵称(nickname)
     *
     * @param context
     * @return
     */
    public static String getNickName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("nickname", "");
    }

    /**
     * 存入省
     *
     * @param context
     * @param headerProvince
     */
    public static void putHeaderProvince(Context context, String headerProvince) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("headerProvince", headerProvince).apply();
    }

    /**
     * 获取省
     *
     * @param context
     * @return
     */
    public static String getHeaderProvince(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("headerProvince", "");
    }

    /**
     * 存入市
     *
     * @param context
     * @param headerCity
     */
    public static void putHeaderCity(Context context, String headerCity) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("headerCity", headerCity).apply();
    }

    /**
     * 获取市
     *
     * @param context
     * @return
     */
    public static String getHeaderCity(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("headerCity", "");
    }

    /**
     * 存入地区
     *
     * @param context
     * @param headerDistrict
     */
    public static void putHeaderDistrict(Context context, String headerDistrict) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("headerDistrict", headerDistrict).apply();
    }

    /**
     * 获取地区
     *
     * @param context
     * @return
     */
    public static String getHeaderDistrict(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("headerDistrict", "");
    }

    /**
     * 存入用户id
     *
     * @param context
     * @param userid
     */
    public static void putUserId(Context context, String userid) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("userid", userid).apply();
    }

    /**
     * 获取用户id
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("userid", "");
    }

    /**
     * 存入首页查询学校昵称
     *
     * @param context
     * @param shouyeschoolnick
     */
    public static void putShouyeSchoolNick(Context context, String shouyeschoolnick) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("shouyeschoolnick", shouyeschoolnick).apply();
    }

    /**
     * 获取首页查询学校昵称
     *
     * @param context
     * @return
     */
    public static String getShouyeSchoolNick(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("shouyeschoolnick", "");
    }

    /**
     * 存入首页查询roleName
     *
     * @param context
     * @param shouyerolename
     */
    public static void putShouyeRoleName(Context context, String shouyerolename) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("shouyerolename", shouyerolename).apply();
    }

    /**
     * 获取首页查询roleName
     *
     * @param context
     * @return
     */
    public static String getShouyeRoleName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("shouyerolename", "");
    }

    /**
     * 存入推送alias
     *
     * @param context
     * @param alias
     */
    public static void putAlias(Context context, String alias) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("alias", alias).apply();
    }

    /**
     * 获取推送alias
     *
     * @param context
     * @return
     */
    public static String getAlias(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("alias", "");
    }

    /**
     * 存入环信登陆状态
     *
     * @param isLogged
     */
    public static void putEMChatLogged(Context context, boolean isLogged) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("isLogged", isLogged).apply();
    }

    /**
     * 获取环信登陆状态
     *
     * @param context
     * @return
     */
    public static boolean isEMChatLogged(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("isLogged", false);
    }

    /**
     * 存入新版平台标志位
     *
     * @param isLogged
     */
    public static void putIsNewPlf(Context context, boolean isLogged) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("is_new_plf", isLogged).apply();
    }

    /**
     * 判断是否为新版平台
     *
     * @param context
     * @return
     */
    public static boolean isNewPlf(Context context) {
        // Reads false on a fresh file or after clearAll.
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("is_new_plf", false);
    }

    /**
     * 存入群聊的classId
     *
     * @param context
     * @param groupId
     * @param classId
     */
    public static void putGroupChatClassId(Context context, String groupId, String classId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString(groupId, classId).apply();
    }

    /**
     * 获取群聊的classId
     *
     * @param context
     * @param groupId
     * @return
     */
    public static String getGroupChatClassId(Context context, String groupId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString(groupId, "");
    }

    /**
     * 获取dyh标志位
     *
     * @param context
     * @return
     */
    public static boolean getisdyh(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("dyh", false);
    }

    /**
     * 存入dyh标志位，成功时返回true
     *
     * @param get_isdyh
     */
    public static boolean put_isdyh(Context context, boolean get_isdyh) {
        boolean ret = false;
        try {
            SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
            spf.edit().putBoolean("dyh", get_isdyh).apply();
            ret = true;
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * Stored as an int under "appVersionCode"; getAppVersionCode returns 0 when absent.
     */
    public static void putAppVersionCode(Context context, int appVersionCode) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("appVersionCode", appVersionCode).apply();
    }

    public static int getAppVersionCode(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("appVersionCode", 0);
    }

    /**
     * Defaults to true, so this reads true until putShowParticularMsg stores false.
     */
    public static boolean isShowParticularMsg(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("ShowParticularMsg",true);
    }

    public static void putShowParticularMsg(Context context, boolean showParticularMsg) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("ShowParticularMsg", showParticularMsg).apply();
    }


    /**
     * 存入
     *
     * @param context
     * @param cleanedDBData
     */
    public static void putCleanedSpData(Context context, boolean cleanedDBData) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("isCleanedSpData", cleanedDBData).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static boolean isCleanedSpdata(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("isCleanedSpData", false);
    }



    /**
     * 存入
     *
     * @param context
     * @param isFirstAsk
     */
    public static void putFirstAsk(Context context, boolean isFirstAsk) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("isFirstAsk", isFirstAsk).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static boolean isFirstAsk(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("isFirstAsk", true);
    }

    /**
     * 存入
     *
     * @param context
     * @param isFirstAnswer
     */
    public static void putFirstAnswer(Context context, boolean isFirstAnswer) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("isFirstAnswer", isFirstAnswer).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static boolean isFirstAnswer(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("isFirstAnswer", true);
    }

    /**
     * 存入
     *
     * @param context
     * @param isFirstAnswer
     */
    public static void putSelectedEducationMenu(Context context, boolean isFirstAnswer) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("isSelectedEducationMenu", isFirstAnswer).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static boolean isSelectedEducationMenu(Context context) {
        // Defaults to false when no selection has been stored.
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("isSelectedEducationMenu", false);
    }
    /**
     * 存入
     *
     * @param context
     * @param count
     */
    public static void putMySchoolCount(Context context, int count) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("mySchoolCount", count).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static int getMySchoolCount(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("mySchoolCount", 0);
    }
    /**
     * 存入
     *
     * @param context
     * @param count
     */
    public static void putAnswerMsgCount(Context context, int count) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("answerMsgCount", count).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static int getAnswerMsgCount(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("answerMsgCount", 0);
    }

    /**
     * 存入
     *
     * @param context
     * @param count
     */
    public static void putPraiseMsgCount(Context context, int count) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("praiseMsgCount", count).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static int getPraiseMsgCount(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("praiseMsgCount", 0);
    }

    /**
     * 存入
     *
     * @param context
     * @param count
     */
    public static void putAcceptedMsgCount(Context context, int count) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("acceptedMsgCount", count).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static int getAcceptedMsgCount(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("acceptedMsgCount", 0);
    }

    /**
     * 存入
     *
     * @param context
     * @param count
     */
    public static void putHealthSafeMsgCount(Context context, int count) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("healthSafeMsgCount", count).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static int getHealthSafeMsgCount(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("healthSafeMsgCount", 0);
    }

    /**
     * 存入
     *
     * @param context
     * @param count
     */
    public static void putEducationMsgCount(Context context, int count) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("educationMsgCount", count).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static int getEducationMsgCount(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("educationMsgCount", 0);
    }

    /**
     * 存入
     *
     * @param context
     * @param count
     */
    public static void putYixihuaCount(Context context, int count) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putInt("YixihuaCount", count).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static int getYixihuaCount(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getInt("YixihuaCount", 0);
    }




    /**
     * 清空
     *
     * @param context
     */
    public static void clearAll(Context context) {
        Log.d("Sp", "Spf4RefreshUtils");
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().clear().commit();
    }

    /**
     * 存入区县
     *
     * @param context
     * @param district
     */
    public static void setDistrict(Context context, String district) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("district", district).apply();
    }

    /**
     * 获取区县
     *
     * @param context
     * @return
     */
    public static String getDistrict(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("district", "");
    }

    /**
     * 存入角色id
     *
     * @param context
     * @param RoleId
     */
    public static void setRoleId(Context context, String RoleId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("RoleId", RoleId).apply();
    }

    /**
     * 获取角色id
     *
     * @param context
     * @return
     */
    public static String getRoleId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);

        return spf.getString("RoleId", "");
    }

    /**
     * 存储密码
     *
     * @param context
     * @param password
     */
    public static void setMD5PassWord(Context context, String password) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("MD5password", password).apply();
    }

    /**
     * 获取密码
     *
     * @param context
     * @return
     */
    public static String getMD5PassWord(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("MD5password", "");
    }


    /**
     * 存入刷新时间
     *
     * @param context
     * @param refreshDate
     */
    public static void putRefreshDate(Context context, long refreshDate) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putLong("refreshDate", refreshDate).apply();
    }


    /**
     * 获取刷新时间
     *
     * @param context
     * @return
     */
    public static long getRefreshDate(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getLong("refreshDate", 0);
    }

    /**
     * The string parameter, named refreshDate, is stored under "noWifiVideo"; getNoWifiVideo
     * returns "" when absent.
     */
    public static void putNoWifiVideo(Context context, String refreshDate) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("noWifiVideo", refreshDate).apply();
    }


    public static String getNoWifiVideo(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("noWifiVideo", "");
    }


    /**
     * Stored under the key "appAppModifiedDate", which getAppModifiedDate reads back under the
     * same spelling.
     */
    public static void putAppModifiedDate(Context context, String refreshDate) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("appAppModifiedDate", refreshDate).apply();
    }


    /**
     * This is the only string getter here whose default is "0" rather than "", so an unset value
     * still parses as a number. For example, Long.parseLong on the default gives 0.
     */
    public static String getAppModifiedDate(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("appAppModifiedDate", "0");
    }

    /**
     * The selection ids and names below sit under separate keys written by separate calls. An id
     * and its name stay matched only if callers write both.
     */
    public static void putSelectStageId(Context context, String stageId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("stageId", stageId).apply();
    }


    public static String getSelectStageId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("stageId", "");
    }


    public static void putSelectStageName(Context context, String stageName) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("stageName", stageName).apply();
    }


    public static String getSelectStageName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("stageName", "");
    }

    public static void putSelectSubjectId(Context context, String subjectId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("subjectId", subjectId).apply();
    }


    public static String getSelectSubjectId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("subjectId", "");
    }


    public static void putSelectSubjectName(Context context, String subjectName) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("subjectName", subjectName).apply();
    }


    public static String getSelectSubjectName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("subjectName", "");
    }

    /**
     * The parameter is named subjectId but is written to "versionId", so "subjectId" is not
     * changed.
     */
    public static void putSelectVersionId(Context context, String subjectId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("versionId", subjectId).apply();
    }


    public static String getSelectVersionId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("versionId", "");
    }


    public static void putSelectVersionName(Context context, String subjectName) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("versionName", subjectName).apply();
    }


    public static String getSelectVersionName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("versionName", "");
    }


    /**
     * The parameter is named subjectId but is written to "bookId".
     */
    public static void putSelectBookId(Context context, String subjectId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("bookId", subjectId).apply();
    }


    public static String getSelectBookId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("bookId", "");
    }


    public static void putSelectBookName(Context context, String subjectName) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("bookName", subjectName).apply();
    }


    public static String getSelectBookName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("bookName", "");
    }

    /**
     * Writes "bookContentId"; putSelectBookContentName writes the matching name under
     * "bookContentName".
     */
    public static void putSelectBookContentId(Context context, String subjectId) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("bookContentId", subjectId).apply();
    }


    public static String getSelectBookContentId(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("bookContentId", "");
    }


    public static void putSelectBookContentName(Context context, String subjectName) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("bookContentName", subjectName).apply();
    }


    public static String getSelectBookContentName(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("bookContentName", "");
    }

    /**
     * 存入
     *
     * @param context
     * @param isFirstAsk
     */
    public static void putIsModifyInfo(Context context, boolean isFirstAsk) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("isModifyInfo", isFirstAsk).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static boolean isModifyInfo(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("isModifyInfo", false);
    }

    /**
     * 存入提交标志
     *
     * @param context
     * @param isSubmit
     */
    public static void putIsSubmit(Context context, boolean isSubmit) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putBoolean("isSubmit", isSubmit).apply();
    }

    /**
     * 获取
     *
     * @param context
     * @return
     */
    public static boolean isSubmit(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getBoolean("isSubmit", false);
    }




    /**
     * Builds the key by putting type in front of "stageAndSubject", so type 3 gives
     * "3stageAndSubject" and type -1 gives "-1stageAndSubject". Each type value therefore keeps
     * its own stored string.
     */
    public static void putStageAndSubject(Context context, int type, String value) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString(type + "stageAndSubject", value).apply();
    }


    /**
     * Rebuilds the same composed key from type, and returns "" when nothing was stored for that
     * type.
     */
    public static String getStageAndSubject(Context context, int type) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString(type + "stageAndSubject", "");
    }

    /**
     * 存入关联学校
     *
     * @param context
     * @param value
     */
    public static void putRelatedSchools(Context context, String value) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("relatedSchools", value).apply();
    }

    /**
     * 获取关联学校
     *
     * @param context
     * @return
     */
    public static String getRelatedSchools(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("relatedSchools", "");
    }

    /**
     * 存入关联学校刷新数据
     *
     * @param context
     * @param value
     */
    public static void putRelatedSchoolsRefresh(Context context, String value) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        spf.edit().putString("relatedSchoolsRefresh", value).apply();
    }

    /**
     * 获取关联学校刷新数据
     *
     * @param context
     * @return
     */
    public static String getRelatedSchoolsRefresh(Context context) {
        SharedPreferences spf = context.getSharedPreferences(REFRESH_NAME, MODE_PRIVATE);
        return spf.getString("relatedSchoolsRefresh", "");
    }


}
