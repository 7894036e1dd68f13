/*
 * Checks that ClassNewDao stores a batch of classes, filters them by school and by the id_duty
 * flag, and then empties its table. The test wipes the whole database before it starts, so the
 * counts it asserts cover only its own three rows.
 */
package com.rennomex.hrbeducationyun.db;

import static org.junit.Assert.assertEquals;

import com.rennomex.hrbeducationyun.db.dao.ClassNewDao;
import com.rennomex.hrbeducationyun.db.model.ClassNewRespModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The class table that login fills and the class pickers read (roll call takes the homeroom classes). */
@RunWith(RobolectricTestRunner.class)
public class ClassNewDaoTest {

    /**
     * Builds one class row with only the fields the queries use. The nickname is the id plus a
     * suffix, so every row gets a distinct, non-empty nickname.
     */
    private static ClassNewRespModel clazz(String classId, String schoolId, boolean duty) {
        ClassNewRespModel c = new ClassNewRespModel();
        c.classId = classId;
        c.classNick = classId + "班";
        c.schoolId = schoolId;
        c.id_duty = duty;
        return c;
    }

    @Test
    public void storedClassesAreReadBackPerSchoolAndDuty() throws Exception {
        DatabaseHelper.getInstance().deletedAll(); // the helper is one per JVM, so earlier tests' rows are still there
        ClassNewDao dao = new ClassNewDao();
        dao.insertClasses(Arrays.asList(clazz("c1", "s1", true), clazz("c2", "s1", false), clazz("c3", "s2", true)));

        // The three rows are spread so each filter has to drop one. School s1 holds c1 (duty) and
        // c2 (not duty), while s2 holds c3 (duty). Asking for s1 must therefore give 2 rows.
        assertEquals(2, dao.queryListBySchoolId("s1").size());
        List<ClassNewRespModel> homeroom = dao.queryToListYouErId_duty("s1", true);
        // Only c1 passes both filters. c2 fails the duty flag, and c3 has the flag but belongs to
        // the other school, so it shows that the school filter still applies.
        assertEquals(1, homeroom.size());
        assertEquals("c1", homeroom.get(0).classId);

        // deleteAll must empty the table itself, not just one school's rows. So queryAll is
        // expected to return nothing afterwards.
        dao.deleteAll();
        assertEquals(0, dao.queryAll().size());
    }
}
