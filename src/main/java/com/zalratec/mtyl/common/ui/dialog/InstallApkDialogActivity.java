/*
 * Asks, in a full-screen dialog-style activity, whether to install a downloaded update. Cancel
 * just finishes. Confirm builds an ACTION_VIEW intent whose data is the APK URI from
 * UpdateManager.getApkUri and whose type is the package-archive MIME type, starts it, then
 * finishes.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.helper.UpdateManager;

import java.io.File;

public class InstallApkDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // Read once here and used only when confirm is tapped; if the extra is missing, new File
        // throws NullPointerException at that point.
        final String apkPath = intent.getStringExtra("newApkFilePath");//最新APK文件存在的路径及文件名

        setContentView(R.layout.layout_public_dialog);

        TextView tvTitle = (TextView)findViewById(R.id.tvTitle_publicDialog);
        TextView tvContent = (TextView)findViewById(R.id.tvContent_publicDialog);
        TextView tvCancel = (TextView)findViewById(R.id.tvCancel_publicDialog);
        TextView tvConfirm = (TextView)findViewById(R.id.tvConfirm_publicDialog);
        tvTitle.setText(R.string.hint);
        tvCancel.setText(R.string.cancel2);
        tvConfirm.setText(R.string.confirm);
        tvContent.setText(R.string.whether_to_start_the_update);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动APK安装程序
                Intent installIntent = new Intent(
                    "android.intent.action.VIEW");
                // The package-archive MIME type is what lets the system route this VIEW intent to
                // a package installer.
                installIntent.setDataAndType(
                    UpdateManager.getApkUri(InstallApkDialogActivity.this, new File(apkPath), installIntent),
                    "application/vnd.android.package-archive");
                startActivity(installIntent);
                // Finishing after startActivity removes the prompt so it is not left behind the
                // installer.
                finish();
            }
        });
    }
}
