/*
 * Reuses the picker's storage scan and ticking, but accepts only pictures whose parent folder is
 * named exactly "Screenshots". Confirming deletes the ticked files, then scans again.
 */
package com.valvavo.trdhlojrfo.activity;

import android.widget.TextView;

import com.valvavo.trdhlojrfo.R;
import com.valvavo.trdhlojrfo.advertise.ToastUtils;
import com.valvavo.trdhlojrfo.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the screenshots on external storage; the button deletes the ticked ones.
 */
public class ScreenshotCleanupActivity extends PickerMediaActivity {

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.btnConfirm)).setText("删除");
    }

    @Override
    protected String getScreenTitle() {
        return "截图清理";
    }

    @Override
    protected boolean accept(File file) {
        // The folder name is compared case-sensitively, while the file name is lower-cased before
        // matching PICTURE.
        return file.getParentFile().getName().equals("Screenshots") && file.getName().toLowerCase().matches(PICTURE);
    }

    @Override
    protected void onConfirm(ArrayList<MediaModel> picked) {
        if (picked.isEmpty()) {
            ToastUtils.show(this, "请选择要删除的文件");
            return;
        }
        for (MediaModel media : picked) {
            // delete's result is not checked, so the toast reports the number ticked.
            new File(media.getPath()).delete();
        }
        ToastUtils.show(this, "已删除" + picked.size() + "个文件");
        // The rescan also clears the ticks, since loadMedia empties picked before showing the new
        // list.
        loadMedia();
    }
}
