/*
 * Every method uses the one Dao that the constructor fetches from DatabaseHelper.getInstance() and
 * runs a single ORMLite call through it. None of the methods opens, closes or locks anything
 * itself, and no method checks its arguments before passing them on.
 */
package com.rennomex.hrbeducationyun.db.dao;

import com.rennomex.hrbeducationyun.db.DatabaseHelper;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the UserNewRespModel DAO (tb_user, one row per identity); errors are printed and swallowed,
 * so callers see an empty list, null or an unchanged table.
 */
public class UserNewDao {
    /**
     * Set only in the constructor; it stays null if getDao throws there.
     */
    private Dao<UserNewRespModel, Integer> mUserDao;

    public UserNewDao() {
        try {
            mUserDao = DatabaseHelper.getInstance().getDao(UserNewRespModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows inserted before a failure stay in the table.
     */
    public void insertUsers(List<UserNewRespModel> userNewRespModels) {
        try {
            // create always inserts new rows and never updates existing ones.
            mUserDao.create(userNewRespModels);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<UserNewRespModel> queryAll() {
        List<UserNewRespModel> userNewRespModels = new ArrayList<>();
        try {
            // A failed query returns the empty list, not null.
            userNewRespModels = mUserDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userNewRespModels;
    }

    public void deleteAllUser() {
        try {
            DeleteBuilder<UserNewRespModel, Integer> deleteBuilder = mUserDao.deleteBuilder();
            // A DeleteBuilder with no where clause matches every row, so this empties tb_user.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按学校读取身份; null means the query failed, no matches gives an empty list.
     */
    public List<UserNewRespModel> queryListBySchoolId(String schoolId) throws SQLException {
        List<UserNewRespModel> list = null;
        try {
            // Matches by equality on the column named schoolId, so this string must be the column
            // name ORMLite uses for that field.
            list = mUserDao.queryBuilder().where().eq("schoolId", schoolId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
