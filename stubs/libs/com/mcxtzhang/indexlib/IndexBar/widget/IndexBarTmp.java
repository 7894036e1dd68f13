/*
 * Stand-in for the IndexBarTmp view the app takes from its copy of SuspensionIndexBar's indexlib
 * (not served by any registry). It behaves as IndexBar; the app uses it for the teacher lists.
 */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.util.AttributeSet;

public class IndexBarTmp extends IndexBar {

    public IndexBarTmp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
