/*
 * Shows the bundled help text from a raw resource and opens the backup help screen when the backup
 * text is tapped. The resource is read line by line into one string, and an IOException finishes
 * the activity.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpActivity extends AppCompatActivity {

    private TextView helpText;
    private TextView backupText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        helpText = findViewById(R.id.help_text);
        InputStream inputStream = getResources().openRawResource(R.raw.medlisthelp);
        String str;
        String lines = "";
        try (BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {
            // readLine drops line endings, so a newline is appended after every line, the last one
            // included.
            while ((str = in.readLine()) != null) {
                lines += (str + "\n");
            }
        } catch (IOException e) {
            finish();
        }
        helpText.setText(lines);

        backupText = findViewById(R.id.backup_text);
        backupText.setOnClickListener(
                view -> {
                    Intent intent = new Intent(getApplicationContext(), HelpBackupActivity.class);
                    startActivity(intent);
                }
        );
    }
}
