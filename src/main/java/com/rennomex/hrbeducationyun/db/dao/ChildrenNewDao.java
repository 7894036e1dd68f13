/*
 * Wraps OrmLite's Dao for ChildrenNewRespModel rows: single and bulk inserts, full reads, updates,
 * a full delete, and reads filtered by school, class and nursery flag. The shared instance gets
 * its Dao from the DatabaseHelper singleton when it is built, so DatabaseHelper.initOrmLite must
 * have run first. Failures are printed and turned into default results, so the filtered queries
 * return null and queryAll returns an empty list instead of throwing.
 */
package com.rennomex.hrbeducationyun.db.dao;

import com.rennomex.hrbeducationyun.db.DatabaseHelper;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChildrenNewDao {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ChildrenNewDao mUserDaoInstance;
    private Dao<ChildrenNewRespModel, Integer> mChildrenDao;


    public ChildrenNewDao(){
        try {
            // A failure here is only printed and leaves mChildrenDao null.
            mChildrenDao = DatabaseHelper.getInstance().getDao(ChildrenNewRespModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ChildrenNewDao getInstance(){
        if(mUserDaoInstance==null){
            mUserDaoInstance = new ChildrenNewDao();
        }
        return mUserDaoInstance;
    }

    public void insertChildren(ChildrenNewRespModel user){
        try {
            mChildrenDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload that takes a list and inserts each element through Dao.create with a collection.
     */
    public void insertChildren(List<ChildrenNewRespModel> childrenNewRespModel){
        try {
            mChildrenDao.create(childrenNewRespModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ChildrenNewRespModel> queryAll(){
        // Starts from an empty list so that a failed read returns it, not null.
        List<ChildrenNewRespModel> childrenNewRespModel = new ArrayList<>();
        try {
            childrenNewRespModel = mChildrenDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return childrenNewRespModel;
    }

    /**
     * A DeleteBuilder with no where clause runs an unconditional DELETE, removing every row.
     */
    public void deleteAll(){
        try {
            DeleteBuilder<ChildrenNewRespModel,Integer> deleteBuilder = mChildrenDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ChildrenNewRespModel user){
        try {
            mChildrenDao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the row that user identifies to the new id value.
     */
    public void updateUserById(ChildrenNewRespModel user,int id){
        try {
            mChildrenDao.updateId(user,id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null if the query throws; a school with no matching rows gives an empty list.
     */
    public List<ChildrenNewRespModel> queryListBySchoolId(String SchoolId) throws SQLException {

        List<ChildrenNewRespModel> list = null;
        try {
            list = mChildrenDao.queryBuilder().where().eq("schoolId", SchoolId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<ChildrenNewRespModel> queryListBySchoolIdAndClassId(String schoolId,String classId) throws SQLException {

        List<ChildrenNewRespModel> list = null;
        try {
            // Both columns must match. For example, schoolId "1" with classId "2" returns only
            // rows for class 2 in school 1.
            list = mChildrenDao.queryBuilder().
                    where().eq("schoolId", schoolId).and().
                    eq("classId", classId)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 根据是否幼儿园---如果是YouTrue 否则为YouFalse
     * @param schoolId
     * @return
     */
    public List<ChildrenNewRespModel> queryToListtoYouEr(String schoolId, String isNursery) throws SQLException {
        List<ChildrenNewRespModel> list = null;
        try {
            // isNursery is compared as an exact string, so callers must pass the value exactly as
            // it is stored in that column.
            list = mChildrenDao.queryBuilder().where().eq("schoolId", schoolId).and().eq("isNursery", isNursery).query();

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
    public List<ChildrenNewRespModel> queryBy() throws SQLException {
        // Runs WHERE id = 1 AND name = 'xxx', built on queryBuilder.
        QueryBuilder<ChildrenNewRespModel, Integer> queryBuilder = mChildrenDao.queryBuilder();
        Where<ChildrenNewRespModel, Integer> where = queryBuilder.where();
        where.eq("id",1);
        where.and();
        where.eq("name","xxx");
        mChildrenDao.queryBuilder().where().eq("id",1).and().eq("name","xxx");
        return queryBuilder.query();
    }


}
