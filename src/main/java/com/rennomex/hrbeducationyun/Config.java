/*
 * Declares shared string constants that other classes read statically and that never change at
 * runtime: a share-image fallback and two role ids.
 */
package com.rennomex.hrbeducationyun;

/**
 * App-wide constants.
 */
public class Config {
    /**
     * Image shared when a post has no avatar. Empty: the share then goes out without an image.
     */
    public static final String DEFAULT_IMAGE = "";
    /**
     * Role ids as stored by Spf4RefreshUtils.getRoleId.
     */
    public static final String ROLE_PARENTS = "ROLE_PARENTS";
    public static final String ROLE_EDU_ADMIN = "ROLE_EDU_ADMIN";
}
