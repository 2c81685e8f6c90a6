package com.telrolia.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the lines that the screen logs; log may be called from any thread.
 */
public class TelroliaDebugLog extends TextView {

    public TelroliaDebugLog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void log(final String line) {
        post(new Runnable() {

            public void run() {
                append(line + "\n");
            }
        });
    }
}
