/*
 * Reuses PrivacyActivity's layout and showContent for two pages. Type 4 shows the app name,
 * version and about text. Any other type shows a feedback box and a button that shares the trimmed
 * text through the system chooser. Its static start passes its own class to the parent's launcher.
 */
package com.valvavo.trdhlojrfo.advertise;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.activity.PrivacyActivity;

/**
 * Type 4 is about the app; type 5 is the feedback screen, whose text is sent with ACTION_SEND.
 */
public class AboutContentActivity extends PrivacyActivity {

    public static void start(Context context, int type) {
        start(context, type, AboutContentActivity.class);
    }

    @Override
    protected void initView() {
        // The default of 4 means a missing extra shows the about page.
        if (getIntent().getIntExtra("type", 4) == 4) {
            showContent("关于我们", getString(R.string.app_name) + " " + getVersionName() + "\n\n" + getString(R.string.about_text));
            return;
        }
        showContent("意见反馈", "请写下您的意见或建议：");
        EditText feedback = findViewById(R.id.feedback);
        feedback.setVisibility(View.VISIBLE);
        findViewById(R.id.btnConfirm).setVisibility(View.VISIBLE);
        findViewById(R.id.btnConfirm).setOnClickListener(v -> sendFeedback(feedback.getText().toString().trim()));
    }

    private String getVersionName() {
        try {
            // A versionName of "1.2" gives "v1.2". If the lookup fails, the empty string leaves
            // just the app name and a space before the text.
            return "v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void sendFeedback(String text) {
        // Input made only of spaces trims to empty and gets a toast instead of being sent.
        if (text.isEmpty()) {
            ToastUtils.show(this, "请输入反馈内容");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "意见反馈"));
    }
}
