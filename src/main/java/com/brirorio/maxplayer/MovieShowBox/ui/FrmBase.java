/*
 * Activity base that adds no behaviour of its own. Each override here only calls the BaseActivity
 * method it replaces, so subclasses such as FrmHomeNew get BaseActivity's creation, view inflation
 * and state saving unchanged, and can override the same hooks in turn.
 */
package com.brirorio.maxplayer.MovieShowBox.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.brirorio.maxplayer.helpers.BaseActivity;

public class FrmBase extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet
            attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
