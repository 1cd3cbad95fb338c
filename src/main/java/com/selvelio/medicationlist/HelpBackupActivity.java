/*
 * Shows backup help text from a raw resource, using the resource id passed under "rawfileid" when
 * the caller supplies one and the backup help file otherwise.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import utility.FileUtil;

public class HelpBackupActivity extends AppCompatActivity {

    private static final String RAWFILEID = "rawfileid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_backup);

        Intent intent = getIntent();
        int rawFileId = intent.getIntExtra(RAWFILEID, R.raw.backuphelp);
        TextView helpTextView = findViewById(R.id.help_backup);

        helpTextView.setText(FileUtil.getRawTxtContent(this, rawFileId));
    }
}
