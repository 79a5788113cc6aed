/*
 * Button subclass that adds nothing: it takes the layout's attributes and behaves as a plain
 * Button.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The app's button. */
public class ZMButton extends Button {

    public ZMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
