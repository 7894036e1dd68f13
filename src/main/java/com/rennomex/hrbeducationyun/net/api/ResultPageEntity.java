/*
 * Read-only generic page wrapper whose T is the type of content; YxService.flatResultPage keeps
 * only content and drops the page counts.
 */
package com.rennomex.hrbeducationyun.net.api;

/**
 * One page of a paged list: {"content":[...],"totalPages":3,"totalElements":25,"size":10}.
 * Pages are numbered from 0, so callers stop loading more once page >= totalPages - 1.
 */
public class ResultPageEntity<T> {
    private T content;
    private int totalPages;
    /**
     * totalElements is a long while totalPages and size are int.
     */
    private long totalElements;
    private int size;

    public T getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public int getSize() {
        return size;
    }
}
