/*
 * Describes one knowledge point: an int id, a name, an orderNum and the list of bookContentIds it
 * links to. The int fields read as 0 when absent.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

/**
 * Response item of YxApi#findKnowledge.
 */
public class FindKnowledgeRespModel {

    private List<String> bookContentIds;
    private int knowledgeId;
    private String knowledgeName;
    private int orderNum;

    public List<String> getBookContentIds() {
        return bookContentIds;
    }

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
