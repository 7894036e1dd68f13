/*
 * Keeps the single SQLite database behind the app's local cache, using OrmLite, and shares it
 * among the DAO classes. onCreate builds one table for each of the five model classes. onUpgrade
 * from any schema below 6 drops all five tables and rebuilds them empty, and deletedAll empties
 * them but keeps their schemas. initOrmLite stores the context that the lazily built instance
 * needs, so it must run before the first getInstance call. Each DAO asks getDao for its OrmLite
 * Dao, which is cached by the model's simple class name so later calls share one Dao.
 */
package com.rennomex.hrbeducationyun.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rennomex.hrbeducationyun.db.model.AppModuleModel;
import com.rennomex.hrbeducationyun.db.model.ChildrenNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;
import com.rennomex.hrbeducationyun.db.model.ContactNewRespModel;
import com.rennomex.hrbeducationyun.db.model.UserNewRespModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Passed to the super constructor as the name of the database file.
     */
    private static final String TABLE_NAME = "hrb.db";
    /**
     * Cache of OrmLite Dao objects keyed by the model class's simple name; only getDao fills it.
     */
    private Map<String, Dao> daoMaps;
    private static DatabaseHelper instance;
    /**
     * Schema version; raising it makes Android call onUpgrade with the stored version as
     * oldVersion.
     */
    private static final int version = 6;
    private static Context mApplicationContext;

    private DatabaseHelper(Context context) {
        super(context, TABLE_NAME, null, version);
        daoMaps = new HashMap<String, Dao>();
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Android calls this only when the database file does not exist yet. All five calls share
        // one try, so a failure on one table is printed and the tables after it are not created.
        try {
            TableUtils.createTable(connectionSource,ChildrenNewRespModel.class);
            TableUtils.createTable(connectionSource,UserNewRespModel.class);
            TableUtils.createTable(connectionSource,ClassNewRespModel.class);
            TableUtils.createTable(connectionSource,ContactNewRespModel.class);
            TableUtils.createTable(connectionSource,AppModuleModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.e("TTT","DatabaseHelper onUpgrade() oldVersion:"+oldVersion+",newVersion:"+newVersion);
        // Older schemas are rebuilt, not migrated, so every cached row is lost. For example,
        // oldVersion 5 and newVersion 6 take this path, while oldVersion 6 leaves the tables
        // alone. The true flag makes dropTable skip a table that does not exist.
        if (oldVersion < 6) {
            try {
                TableUtils.dropTable(connectionSource, ChildrenNewRespModel.class, true);
                TableUtils.dropTable(connectionSource, UserNewRespModel.class, true);
                TableUtils.dropTable(connectionSource, ClassNewRespModel.class, true);
                TableUtils.dropTable(connectionSource, ContactNewRespModel.class, true);
                TableUtils.dropTable(connectionSource, AppModuleModel.class, true);
                onCreate(db, connectionSource);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Call this once before any DAO's getInstance; otherwise synInit builds the helper with a null
     * context.
     */
    public static void initOrmLite(Context context) {
        mApplicationContext = context;
        getInstance();
    }

    /**
     * The null test outside the lock skips locking once the helper exists, and synInit repeats the
     * test under the class lock so that racing first calls do not both construct a helper.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synInit(mApplicationContext);
        }
        return instance;
    }

    private static synchronized void synInit(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
    }

    /**
     * Synchronized so the check and put on the HashMap happen under the helper's lock. Because the
     * key is getSimpleName, two model classes with the same simple name in different packages
     * would share one entry.
     */
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daoMaps.containsKey(className)) {
            dao = daoMaps.get(className);
        } else {
            dao = super.getDao(clazz);
            daoMaps.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoMaps.keySet()) {
            Dao dao = daoMaps.get(key);
        }
    }

    /**
     * Uses the connectionSource inherited from OrmLiteSqliteOpenHelper. As in onCreate, a failure
     * on one table stops the tables after it from being cleared.
     */
    public void deletedAll() {
        try {
            TableUtils.clearTable(connectionSource, ChildrenNewRespModel.class);
            TableUtils.clearTable(connectionSource, UserNewRespModel.class);
            TableUtils.clearTable(connectionSource, ClassNewRespModel.class);
            TableUtils.clearTable(connectionSource, ContactNewRespModel.class);
            TableUtils.clearTable(connectionSource, AppModuleModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
