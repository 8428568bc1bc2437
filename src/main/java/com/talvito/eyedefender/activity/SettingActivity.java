/*
 * Shows two checkboxes that switch the "icon" and "vibrate" flags in the shared "app" preferences.
 * onResume shows the stored values, which are true when unset, and each click stores the new state
 * through setEnabledFlag and shows a toast.
 */
package com.talvito.eyedefender.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talvito.eyedefender.R;

public class SettingActivity extends BaseActivity  {
    private CheckBox iconCheck;
    private CheckBox vibrateCheck;
    private SharedPreferences prefs;

    /**
     * Stores the checkbox state as enable.<name>, then toasts the ok or cancel message depending
     * on that state.
     */
    private synchronized void saveCheckBox(final CheckBox check, String name) {
        super.setEnabledFlag(name, check.isChecked());
        if (check.isChecked()) {
            Toast.makeText(SettingActivity.this, R.string.setting_msg_ok,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SettingActivity.this, R.string.setting_msg_cancel,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes by view id, and any other id is ignored.
     */
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.iconCheck: this.saveCheckBox(iconCheck, "icon");
        break;
        case R.id.vibrateCheck: this.saveCheckBox(vibrateCheck, "vibrate");
        break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.setting);
        super.getActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);

        iconCheck = (CheckBox) findViewById(R.id.iconCheck);
        vibrateCheck = (CheckBox) findViewById(R.id.vibrateCheck);
        prefs = super.getSharedPreferences("app", MODE_PRIVATE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // Both flags read as true until a key has been written, so a fresh install shows both
        // boxes checked.
        iconCheck
                .setChecked(prefs.getBoolean("enable.icon", true));
        vibrateCheck.setChecked(prefs
                .getBoolean("enable.vibrate", true));
        super.onResume();
    }
}
