/*
 * Holds one student's answer to a task question: the task and question ids, two answer texts, a
 * duration, a URL, and lists of audio and image references. Most fields are public, but yuduUrl is
 * private and reachable only through its getter and setter. The list setters keep the caller's
 * list object itself, so later changes to that list show up here too.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.util.List;

public class OnlineWorkAnswerModel {
	public String taskId;
	public String studnetId;
	public String answerText;
	public String answerOfMy;
	/**
	 * Duration is a primitive int, so an unset value reads as 0 rather than null.
	 */
	public int duration;
	public String quesId;
	private String yuduUrl;
	public List<String> audioAnswers;
	public List<String> images;

	@Override
	public String toString() {
        // Builds a log string; the lists are embedded through their own toString, and a null list
        // prints as null.
        return "OnlineWorkAnswerModel{" +
                "taskId='" + taskId + '\'' +
                ", studnetId='" + studnetId + '\'' +
                ", studnetId='" + studnetId + '\'' +
                ", yuduUrl='" + yuduUrl + '\'' +
                ", answerText='" + answerText + '\'' +
                ", answerOfMy='" + answerOfMy + '\'' +
                ", duration=" + duration +
                ", quesId='" + quesId + '\'' +
                ", images='" + images + '\'' +
                ", audioAnswers='" + audioAnswers + '\'' +
                '}';
    }

	public List<String> getAudioAnswers() {
		return audioAnswers;
	}
	public void setAudioAnswers(List<String> audioAnswers) {
		this.audioAnswers = audioAnswers;
	}
	public List<String> getImages() {
		return images;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}
	public String getYuduUrl() {
		return yuduUrl;
	}
	public void setYuduUrl(String yuduUrl) {
		this.yuduUrl = yuduUrl;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getStudnetId() {
		return studnetId;
	}
	public void setStudnetId(String studnetId) {
		this.studnetId = studnetId;
	}
	public String getAnswerText() {
		return answerText;
	}
	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}
	public String getAnswerOfMy() {
		return answerOfMy;
	}
	public void setAnswerOfMy(String answerOfMy) {
		this.answerOfMy = answerOfMy;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public String getQuesId() {
		return quesId;
	}
	public void setQuesId(String quesId) {
		this.quesId = quesId;
	}


}
