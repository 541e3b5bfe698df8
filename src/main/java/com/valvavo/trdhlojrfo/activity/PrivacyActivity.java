/*
 * Shows a titled text in the activity_content layout, chosen by the "type" extra. Type 0, or no
 * type, shows the privacy policy; any other type shows the user agreement. The protected start and
 * showContent let subclasses launch themselves with a type and fill the same layout.
 */
package com.valvavo.trdhlojrfo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.base.BaseActivity;

/**
 * Type 0 shows the privacy policy, type 1 the user agreement.
 */
public class PrivacyActivity extends BaseActivity {

    public static void start(Context context, int type) {
        start(context, type, PrivacyActivity.class);
    }

    /**
     * The screen parameter lets a subclass's own static start reuse this intent building while
     * opening its own class.
     */
    protected static void start(Context context, int type, Class<? extends PrivacyActivity> screen) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initView() {
        if (getIntent().getIntExtra("type", 0) == 0) {
            showContent("隐私政策", getString(R.string.privacy_policy));
        } else {
            showContent("用户协议", getString(R.string.user_agreement));
        }
    }

    protected void showContent(String title, String content) {
        setTopBar(title);
        ((TextView) findViewById(R.id.content)).setText(content);
    }
}
