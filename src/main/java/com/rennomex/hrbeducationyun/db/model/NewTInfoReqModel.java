/*
 * Write-only teacher request: teacherName, schoolId, remarks and a list that nests courses over
 * classes. Each ListBeanX holds one courseName and its own list of ListBean, and each ListBean
 * holds a classId and className. A teacher with 2 courses of 3 classes each is built as 2
 * ListBeanX with 3 ListBean apiece.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.postAppNewTInfo 的请求体
 */
public class NewTInfoReqModel {

    private List<ListBeanX> list;
    private String remarks;
    private String schoolId;
    private String teacherName;

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public static class ListBeanX {

        private String courseName;
        /**
         * The inner field reuses the name list but holds ListBean, not ListBeanX.
         */
        private List<ListBean> list;

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String classId;
            private String className;

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}
