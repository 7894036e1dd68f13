/*
 * Wraps OrmLite's Dao for AppModuleModel rows, with methods to insert, look up, count, update and
 * delete them. The shared instance from getInstance gets its Dao from the DatabaseHelper singleton
 * when it is built, so DatabaseHelper.initOrmLite must have run first. Each method catches
 * SQLException, prints it and returns a default value: null, an empty list, 0, or nothing. Lookups
 * filter on the schoolId, roleId and moduleId columns, which are named as strings and must match
 * the model's column names.
 */
package com.rennomex.hrbeducationyun.db.dao;

import com.rennomex.hrbeducationyun.db.DatabaseHelper;
import com.rennomex.hrbeducationyun.db.model.AppModuleModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AppModuleDao {
    /**
     * Created on the first getInstance call and returned after that. The constructor is public,
     * but any other instance gets the same cached Dao from DatabaseHelper.
     */
    public static AppModuleDao mDaoInstance;
    private Dao<AppModuleModel, Integer> mAppModuleDao;

    public AppModuleDao(){
        try {
            // If getDao fails, the exception is only printed and mAppModuleDao stays null.
            mAppModuleDao = DatabaseHelper.getInstance().getDao(AppModuleModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static AppModuleDao getInstance(){
        if(mDaoInstance==null){
            mDaoInstance = new AppModuleDao();
        }
        return mDaoInstance;
    }

    public void insertUser(AppModuleModel user){
        try {
            mAppModuleDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dao.create with a collection inserts each element and returns the number of rows written;
     * this method drops that count.
     */
    public void insertList(List<AppModuleModel> AppModuleModel){
        try {
            mAppModuleDao.create(AppModuleModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from an empty list so that a failed query returns it instead of null.
     */
    public List<AppModuleModel> queryAll(){
        List<AppModuleModel> AppModuleModel = new ArrayList<>();
        try {
            AppModuleModel = mAppModuleDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return AppModuleModel;
    }



    //按schoolId、roleId、moduleId查询,只取第一条记录
    public AppModuleModel queryByModuleIdAndRoleIdAndSchoolId(String moduleId,String roleId,String schoolId){
        // All three columns must equal the arguments. If several rows match, the first one in the
        // order the database returns wins. Null comes back when nothing matches or the query
        // fails.
        AppModuleModel user = null;
        try {
            List<AppModuleModel> list = mAppModuleDao.queryBuilder().where().eq("schoolId", schoolId).and().eq("roleId", roleId).and().eq("moduleId", moduleId).query();
            if(list!=null&&list.size()>0){
                user = list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }



    public void deleteUserById(int id){
        try {
            mAppModuleDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteUserByIds(List<Integer> ids){
        try {
            mAppModuleDao.deleteIds(ids);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        try {
            DeleteBuilder<AppModuleModel,Integer> deleteBuilder = mAppModuleDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取表的记录数
     * @return
     */
    public long querySize(){
        // With setCountOf, the prepared query is a SELECT COUNT(*), so no rows are loaded; the
        // result stays 0 if the count fails.
        long size = 0 ;
        try {
            QueryBuilder<AppModuleModel, Integer> queryBuilder = mAppModuleDao.queryBuilder();
            queryBuilder.setCountOf(true);
             size = mAppModuleDao.countOf(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }

    public void update(AppModuleModel user){
        try {
            mAppModuleDao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * OrmLite's updateId changes the stored id of the row that user identifies to the new id.
     */
    public void updateById(AppModuleModel user,int id){
        try {
            mAppModuleDao.updateId(user,id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * Declared to throw SQLException but catches it itself, so callers get null on failure instead
     * of an exception; if no rows match, the result is an empty list.
     */
    public List<AppModuleModel> queryListBySchoolIdAndRoleId(String schoolId,String roleId) throws SQLException {

        List<AppModuleModel> list = null;
        try {
            list = mAppModuleDao.queryBuilder().
                    where().eq("schoolId", schoolId).and().
                    eq("roleId", roleId)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }




    /**
     * 测试方法
     * @return
     * @throws SQLException
     */
    public List<AppModuleModel> queryBy() throws SQLException {
        // Runs WHERE id = 1 AND name = 'xxx', built on queryBuilder.
        QueryBuilder<AppModuleModel, Integer> queryBuilder = mAppModuleDao.queryBuilder();
        Where<AppModuleModel, Integer> where = queryBuilder.where();
        where.eq("id",1);
        where.and();
        where.eq("name","xxx");
        mAppModuleDao.queryBuilder().where().eq("id",1).and().eq("name","xxx");
        return queryBuilder.query();
    }


}
