/*
 * Callback that hands a loaded result back as an untyped Object.
 */
package com.rennomex.hrbeducationyun.widget.classmoments;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
