/*
 * Network check screen that pings the host of the app's API URL and shows the raw ping output.
 * Tapping the right button clears the text, shows a progress dialog and runs runPing on a
 * background task. runPing then hands the output, or the error message, back to the UI thread,
 * where showResult closes the progress and displays it. The left button closes the screen.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.mine.R;

import app.util.TaskDispatcher;
import app.util4.UrlRouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkDiagActivity extends BaseActivity {

    public TextView infoView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NetworkDiagActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_diag;
    }

    @Override
    public void installViews() {
        infoView = findViewById(R.id.tvInfo);

        findViewById(R.id.rl_left1).setOnClickListener(this);
        findViewById(R.id.rl_right1).setOnClickListener(this);

    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.rl_right1) {
            infoView.setText("");
            showMProgress("正在检测");

            // The ping runs off the main thread because reading its output blocks until the
            // process stops writing.
            TaskDispatcher.postNormal(this::runPing);
        } else if (viewId == R.id.rl_left1) {
            finish();
        }
    }

    //ping 接口域名并在界面上显示输出
    public void runPing() {
        String host = UrlRouter.getHost(HttpUrlManager.getAppHttpUrl());
        Process process = null;
        BufferedReader in = null;
        try {
            // Sends 4 echo requests with an overall deadline of 100 seconds (-c 4, -w 100).
            process = Runtime.getRuntime().exec(
                    "ping -c " + 4 + " -w " + 100 + " " + host);
            InputStream input = process.getInputStream();
            in = new BufferedReader(new InputStreamReader(input));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            // Reads standard output only, line by line, until it ends, keeping a newline after
            // each line.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }

            runOnUiThread(() -> showResult(buffer));
        } catch (IOException e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so showResult
            // always gets a non-null buffer.
            runOnUiThread(() -> showResult(new StringBuffer(String.valueOf(e.getMessage()))));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                // The process is destroyed even after a normal read, so no ping process outlives
                // this call.
                process.destroy();
            }
        }

    }

    private void showResult(StringBuffer buffer) {
        // This closes the progress dialog opened in onClick, on both the success and the failure
        // path.
        closeProgress();
        infoView.setText(buffer.toString());
    }
}
