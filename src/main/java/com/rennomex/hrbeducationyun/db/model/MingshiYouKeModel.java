/*
 * Read-only response split into five lists, resModels1 to resModels5, each holding items of its
 * own nested type. All five nested types have the same shape (id, level, name) but are distinct
 * classes. An item from one list therefore cannot be stored in another list without copying. Any
 * list is null if it was never filled, so callers need to check before iterating.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * YxApi.postMingShi 返回的数据
 */
public class MingshiYouKeModel {

    private List<ResModels1Bean> resModels1;
    private List<ResModels2Bean> resModels2;
    private List<ResModels3Bean> resModels3;
    private List<ResModels4Bean> resModels4;
    private List<ResModels5Bean> resModels5;

    public List<ResModels1Bean> getResModels1() {
        return resModels1;
    }

    public List<ResModels2Bean> getResModels2() {
        return resModels2;
    }

    public List<ResModels3Bean> getResModels3() {
        return resModels3;
    }

    public List<ResModels4Bean> getResModels4() {
        return resModels4;
    }

    public List<ResModels5Bean> getResModels5() {
        return resModels5;
    }

    /**
     * The five item classes share no supertype beyond Object, so code that treats every list alike
     * has to be written once per type.
     */
    public static class ResModels1Bean {

        private String id;
        /**
         * level is an int and reads 0 when absent.
         */
        private int level;
        private String name;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }

    public static class ResModels2Bean {

        private String id;
        private int level;
        private String name;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }

    public static class ResModels3Bean {

        private String id;
        private int level;
        private String name;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }

    public static class ResModels4Bean {

        private String id;
        private int level;
        private String name;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }

    public static class ResModels5Bean {

        private String id;
        private int level;
        private String name;

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }
}
