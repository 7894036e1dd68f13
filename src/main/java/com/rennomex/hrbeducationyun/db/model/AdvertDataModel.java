/*
 * Image, title and link of an advert. It is Serializable, so it can be put whole into an Intent
 * extra or a Bundle.
 */
package com.rennomex.hrbeducationyun.db.model;

import java.io.Serializable;

/**
 * Response of YxApi#getAdvertData.
 */
public class AdvertDataModel implements Serializable {

    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
