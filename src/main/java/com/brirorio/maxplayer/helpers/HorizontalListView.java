/*
 * A widget meant for layouts: only the XML-inflation constructor is declared, so code that builds
 * one must pass a Context and an AttributeSet.
 */
package com.brirorio.maxplayer.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A horizontal, scrolling AdapterView: the framework's Gallery. */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
