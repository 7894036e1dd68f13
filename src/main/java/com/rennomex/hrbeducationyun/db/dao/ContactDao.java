/*
 * Wraps OrmLite's Dao for ContactNewRespModel rows: single and bulk inserts, reads by id or by
 * class and jwt, updates, and deletes by id, by id list, or of every row. The shared instance gets
 * its Dao from the DatabaseHelper singleton when it is first built, so DatabaseHelper.initOrmLite
 * must run first. Failures are printed and turned into null, empty or no-op results instead of
 * being thrown.
 */
package com.rennomex.hrbeducationyun.db.dao;

import com.rennomex.hrbeducationyun.db.DatabaseHelper;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactDao {
    /**
     * Created on the first getInstance call and returned after that.
     */
    public static ContactDao mContactDaoInstance;
    private Dao<ContactNewRespModel, Integer> mContactDao;

    public ContactDao() {
        try {
            // A failure here is only printed and leaves mContactDao null.
            mContactDao = DatabaseHelper.getInstance().getDao(ContactNewRespModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ContactDao getInstance() {
        if (mContactDaoInstance == null) {
            mContactDaoInstance = new ContactDao();
        }
        return mContactDaoInstance;
    }

    public void insertContact(ContactNewRespModel user) {
        try {
            mContactDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts each element of the list through Dao.create with a collection.
     */
    public void insertContacts(List<ContactNewRespModel> childrenNewRespModel) {
        try {
            mContactDao.create(childrenNewRespModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ContactNewRespModel> queryAll() {
        List<ContactNewRespModel> contactNewRespModels = new ArrayList<>();
        try {
            contactNewRespModels = mContactDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contactNewRespModels;
    }

    /**
     * Returns null when no contact has that id or the lookup fails.
     */
    public ContactNewRespModel queryById(int id) {
        ContactNewRespModel user = null;
        try {
            user = mContactDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    public void deleteById(int id) {
        try {
            mContactDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row whose id appears in the list.
     */
    public void deleteByIds(List<Integer> ids) {
        try {
            mContactDao.deleteIds(ids);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // With no where clause, the builder deletes every contact row.
            DeleteBuilder<ContactNewRespModel, Integer> deleteBuilder = mContactDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ContactNewRespModel user) {
        try {
            mContactDao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the stored id of the row that user identifies to the given id.
     */
    public void updateById(ContactNewRespModel user, int id) {
        try {
            mContactDao.updateId(user, id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 测试方法
     *
     * @return
     * @throws SQLException
     */
    public List<ContactNewRespModel> queryBy() throws SQLException {
        // Runs WHERE id = 1 AND name = 'xxx', built on queryBuilder.
        QueryBuilder<ContactNewRespModel, Integer> queryBuilder = mContactDao.queryBuilder();
        Where<ContactNewRespModel, Integer> where = queryBuilder.where();
        where.eq("id", 1);
        where.and();
        where.eq("name", "xxx");
        mContactDao.queryBuilder().where().eq("id", 1).and().eq("name", "xxx");
        return queryBuilder.query();
    }

    /**
     * Returns rows whose classId and jwt both equal the arguments, so contacts stored under
     * another jwt for the same class are left out. The result is null if the query throws.
     */
    public Collection<? extends ContactNewRespModel> queryContactByClassId(String classId, String jwt) {
        List<ContactNewRespModel> list = null;
        try {
            list = mContactDao.queryBuilder()
                    .where().eq("classId", classId).and()
                    .eq("jwt", jwt).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
