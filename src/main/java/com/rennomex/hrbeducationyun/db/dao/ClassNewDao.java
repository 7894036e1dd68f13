/*
 * Wraps OrmLite's Dao for ClassNewRespModel rows, with lookups and deletes by id, updates, and
 * reads filtered by school, owner flag, nursery flag and id_duty. The shared instance from
 * getInstance gets its Dao from the DatabaseHelper singleton, so initOrmLite must run before the
 * first call. Each method catches SQLException and prints it: queryById and the filtered lists
 * then return null, and queryAll returns an empty list. Filter columns are named as strings and
 * must match the model's column names.
 */
package com.rennomex.hrbeducationyun.db.dao;

import com.rennomex.hrbeducationyun.db.DatabaseHelper;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClassNewDao {
    /**
     * Set on the first getInstance call and reused after that.
     */
    public static ClassNewDao mClassDaoInstance;
    private Dao<ClassNewRespModel, Integer> mClassDao;

    public ClassNewDao() {
        try {
            // A failure here is only printed and leaves mClassDao null.
            mClassDao = DatabaseHelper.getInstance().getDao(ClassNewRespModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ClassNewDao getInstance() {
        if (mClassDaoInstance == null) {
            mClassDaoInstance = new ClassNewDao();
        }
        return mClassDaoInstance;
    }

    public void insertClass(ClassNewRespModel user) {
        try {
            mClassDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bulk insert: each list element goes through Dao.create with a collection.
     */
    public void insertClasses(List<ClassNewRespModel> ClassModel) {
        try {
            mClassDao.create(ClassModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ClassNewRespModel> queryAll() {
        List<ClassNewRespModel> classModel = new ArrayList<ClassNewRespModel>();
        try {
            classModel = mClassDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return classModel;
    }

    /**
     * Looks up the Integer id column; returns null when no row has that id or the query fails.
     */
    public ClassNewRespModel queryById(int id) {
        ClassNewRespModel user = null;
        try {
            user = mClassDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    public void deleteById(int id) {
        try {
            mClassDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row whose id is in the list in one call.
     */
    public void deleteByIds(List<Integer> ids) {
        try {
            mClassDao.deleteIds(ids);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // With no where clause, the builder deletes every row in the table.
            DeleteBuilder<ClassNewRespModel, Integer> deleteBuilder = mClassDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ClassNewRespModel user) {
        try {
            mClassDao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateUserById(ClassNewRespModel user, int id) {
        try {
            mClassDao.updateId(user, id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Null means the query failed; a school with no classes gives an empty list.
     */
    public List<ClassNewRespModel> queryListBySchoolId(String schoolId) throws SQLException {

        List<ClassNewRespModel> list = null;
        try {
            list = mClassDao.queryBuilder().where().eq("schoolId", schoolId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据是否班主任---如果是YouTrue 否则为YouFalse
     *
     * @param ownerClass
     * @return
     */
    public List<ClassNewRespModel> queryToList4Owner(String ownerClass) throws SQLException {
        List<ClassNewRespModel> list = null;
        try {
            // Filters on isOwnerClass alone, across every school, comparing the given string
            // exactly.
            list = mClassDao.queryBuilder().where().eq("isOwnerClass", ownerClass).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 根据是否幼儿园---如果是YouTrue 否则为YouFalse
     *
     * @param schoolId
     * @return
     */
    public List<ClassNewRespModel> queryToListYouEr(String schoolId, String isNursery) throws SQLException {
        List<ClassNewRespModel> list = null;
        try {
            // Unlike queryToList4Owner, this also limits the result to one school; both values
            // must match exactly.
            list = mClassDao.queryBuilder().where().eq("schoolId", schoolId).and().eq("isNursery", isNursery).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 按学校读取 id_duty 符合条件的班级
     *
     * @param schoolId
     * @param id_duty
     * @return
     * @throws SQLException
     */
    public List<ClassNewRespModel> queryToListYouErId_duty(String schoolId, boolean id_duty) throws SQLException {
        List<ClassNewRespModel> list = null;
        try {
            // id_duty is passed as a boolean, and OrmLite converts it to the column's stored form.
            // Passing true returns only that school's classes that have id_duty set.
            list = mClassDao.queryBuilder().where().eq("schoolId", schoolId).and().eq("id_duty", id_duty).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 测试方法
     *
     * @return
     * @throws SQLException
     */
    public List<ClassNewRespModel> queryBy() throws SQLException {
        // Runs WHERE id = 1 AND name = 'xxx', built on queryBuilder.
        QueryBuilder<ClassNewRespModel, Integer> queryBuilder = mClassDao.queryBuilder();
        Where<ClassNewRespModel, Integer> where = queryBuilder.where();
        where.eq("id", 1);
        where.and();
        where.eq("name", "xxx");
        mClassDao.queryBuilder().where().eq("id", 1).and().eq("name", "xxx");
        return queryBuilder.query();
    }


}
