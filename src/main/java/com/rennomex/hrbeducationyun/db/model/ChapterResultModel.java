/*
 * Represents the chapter tree returned for a textbook: a status code and message plus a list of
 * top-level nodes. Each node is a BookContentBean that holds its own list of child nodes of the
 * same type, so the tree nests to any depth; in the sample a book node at hierarchy 1 holds
 * chapter nodes at hierarchy 2 whose pId is the book's id. Nothing here builds or checks that
 * linkage; the objects only carry it.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * 最终的章节model
 */
public class ChapterResultModel {

    /**
     * code : 200
     * message : ok
     * bookContent : [{"id":"872351","hierarchy":1,"haseChild":true,"isSelect":true,"pId":"872345","name":"华东师大版七年级上册"}]
     */

    private int code;
    private String message;
    /**
     * Top-level nodes only; deeper levels are reached through each node's childs.
     */
    private List<BookContentBean> bookContent;

    @Override
    public String toString() {
        return "ChapterResultModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", bookContent=" + bookContent +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BookContentBean> getBookContent() {
        return bookContent;
    }

    public void setBookContent(List<BookContentBean> bookContent) {
        this.bookContent = bookContent;
    }

    /**
     * One node of the tree, tied to its parent both by position, sitting in the parent's childs,
     * and by pId holding the parent's id.
     */
    public static class BookContentBean {

        /**
         * id : 872351
         * hierarchy : 1
         * haseChild : true
         * isSelect : true
         * pId : 872345
         * name : 华东师大版七年级上册
         * childs : [{"id":"874106","hierarchy":2,"haseChild":true,"isSelect":true,"pId":"872351","name":"第1章 从自然数到数的飞跃"},{"id":"875559","hierarchy":2,"haseChild":true,"isSelect":true,"pId":"872351","name":"第2章 代数式"},{"id":"876479","hierarchy":2,"haseChild":true,"isSelect":true,"pId":"872351","name":"第3章 图形与坐标"},{"id":"885376","hierarchy":2,"haseChild":true,"isSelect":true,"pId":"872351","name":"第4章 基本平面图形"},{"id":"888506","hierarchy":2,"haseChild":true,"isSelect":true,"pId":"872351","name":"第5章 一元一次方程"},{"id":"889836","hierarchy":2,"haseChild":true,"isSelect":true,"pId":"872351","name":"第6章 数据离散现象"}]
         */

        private String id;
        private int hierarchy;
        /**
         * haseChild is its own flag and is not derived from childs; in the sample the chapter
         * entries say true yet carry no childs key, so childs can be null even when the flag is
         * set.
         */
        private boolean haseChild;
        private boolean isSelect;
        private String pId;
        private String name;
        private List<BookContentBean> childs;

        @Override
        public String toString() {
            // Recurses through childs via the list's toString, so printing a large tree prints
            // every node; the trailing newline puts each node on its own line, and hierarchy,
            // though an int, is printed quoted like the strings.
            return "BookContentBean{" +
                    "id='" + id + '\'' +
                    ", hierarchy='" + hierarchy + '\'' +
                    ", haseChild='" + haseChild + '\'' +
                    ", isSelect='" + isSelect + '\'' +
                    ", pId='" + pId + '\'' +
                    ", name='" + name + '\'' +
                    ", childs=" + childs +
                    '}' + '\n';
        }

        public int getHierarchy() {
            return hierarchy;
        }

        public void setHierarchy(int hierarchy) {
            this.hierarchy = hierarchy;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isHaseChild() {
            return haseChild;
        }

        public void setHaseChild(boolean haseChild) {
            this.haseChild = haseChild;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPId() {
            return pId;
        }

        public void setPId(String pId) {
            this.pId = pId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<BookContentBean> getChilds() {
            return childs;
        }

        public void setChilds(List<BookContentBean> childs) {
            this.childs = childs;
        }

    }
}
