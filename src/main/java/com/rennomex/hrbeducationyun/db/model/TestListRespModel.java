/*
 * Describes a set of test questions: a book id and content text plus four lists giving difficulty
 * labels, knowledge ids, question types and source types. The lists are independent; nothing here
 * ties them together or checks their lengths, so code that reads them by a shared index must check
 * each size first.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;
import java.util.List;

/**
 * 答题器界面答题情况model
 */
public class TestListRespModel implements Serializable {

    /**
     * bookId : a93a57ed-7eab-4496-9276-dcb550f66d74
     * bookcontent : 极限的概念
     * difficultyLevel : ["难","易","难","易","难","易","难","易","难","易"]
     * knowIds : [3,27,28,31,33,117,121,155,160,161]
     * questionType : ["选择题","选择题","选择题","选择题","选择题","选择题","选择题","选择题","选择题","选择题"]
     * srcType : ["期中考试","期中考试","期中考试","期中考试","期中考试","期中考试","期中考试","期中考试","期中考试","期中考试"]
     */

    private String bookId;
    private String bookcontent;
    private List<String> difficultyLevel;
    /**
     * knowIds holds Integer objects, so entries can be null, and unboxing a null entry into an int
     * throws NullPointerException.
     */
    private List<Integer> knowIds;
    private List<String> questionType;
    private List<String> srcType;

    @Override
    public String toString() {
        // Lists are printed through their own toString without quotes, unlike the two String
        // fields.
        return "TestListRespModel{" +
                "bookId='" + bookId + '\'' +
                ", bookcontent='" + bookcontent + '\'' +
                ", difficultyLevel=" + difficultyLevel +
                ", knowIds=" + knowIds +
                ", questionType=" + questionType +
                ", srcType=" + srcType +
                '}';
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookcontent() {
        return bookcontent;
    }

    public void setBookcontent(String bookcontent) {
        this.bookcontent = bookcontent;
    }

    public List<String> getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(List<String> difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public List<Integer> getKnowIds() {
        return knowIds;
    }

    /**
     * Setters keep the caller's list reference, so later edits to that list show up here.
     */
    public void setKnowIds(List<Integer> knowIds) {
        this.knowIds = knowIds;
    }

    public List<String> getQuestionType() {
        return questionType;
    }

    public void setQuestionType(List<String> questionType) {
        this.questionType = questionType;
    }

    public List<String> getSrcType() {
        return srcType;
    }

    public void setSrcType(List<String> srcType) {
        this.srcType = srcType;
    }
}
