/*
 * Holds only the media path, which PlayerService compares to tell whether an event targets the
 * source already loaded.
 */
package com.rennomex.hrbeducationyun.widget.player;

/**
 * 播放源：音频地址
 */
public class Song {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
