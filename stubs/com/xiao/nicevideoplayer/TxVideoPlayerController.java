// Stand-in for the NiceVideoPlayer library (not served here): the controller shows the title.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class TxVideoPlayerController extends TextView {
    public TxVideoPlayerController(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setPadding(24, 24, 24, 24);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
