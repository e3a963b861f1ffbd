/*
 * Lets a developer turn file logging on or off, and view or clear the log. The static
 * FileLogger.enabled flag and the saved UserPrefs debug setting are switched together. The switch
 * icon and the list's visibility follow that flag. loadLogs builds a new adapter from FileLogger's
 * log each time it is called.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.FileLogger;
import com.telnerex.b2c.util.UserPrefs;

/**
 * Description:开发者调试日志
 */
public class DeveloperDebugLogActivity extends BaseActivity {
    ListView logList;
    ImageView openSwitch;
    private DeveloperLogAdapter logAdapter;
    private Button clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_developer_logs);
        initCommon();
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(getString(R.string.title_debug_logview));
        logList = (ListView) findViewById(R.id.lst_developer);
        openSwitch = (ImageView) findViewById(R.id.log_open);
        clearButton = (Button) findViewById(R.id.log_clear);
        // The starting state comes from the live FileLogger.enabled flag, not from the saved
        // preference.
        if (!FileLogger.enabled) {
            openSwitch.setImageResource(R.drawable.ic_nosel);
            logList.setVisibility(View.INVISIBLE);
        } else {
            openSwitch.setImageResource(R.drawable.ic_selected);
            logList.setVisibility(View.VISIBLE);
        }
        openSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FileLogger.enabled) {
                    FileLogger.enabled = true;
                    // The log is reloaded when logging is enabled, so the list is current before
                    // it becomes visible.
                    loadLogs();
                    logList.setVisibility(View.VISIBLE);
                    UserPrefs.setDebugOn(true);
                    openSwitch.setImageResource(R.drawable.ic_selected);
                } else {
                    FileLogger.enabled = false;
                    UserPrefs.setDebugOn(false);
                    openSwitch.setImageResource(R.drawable.ic_nosel);
                    logList.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears log 1, the same log loadLogs reads, then reloads so the list shows its
                // cleared contents.
                FileLogger.getInstance().clearLog(1);
                loadLogs();
            }
        });
        // Loaded even while logging is off; in that case the list is only hidden.
        loadLogs();
    }

    /**
     * 加载日志列表
     */
    final void loadLogs() {
        // A new adapter replaces the old one on each call instead of updating it.
        logAdapter = new DeveloperLogAdapter(this, this, FileLogger.getInstance().readLog(1));
        logList.setAdapter(logAdapter);
    }
}
