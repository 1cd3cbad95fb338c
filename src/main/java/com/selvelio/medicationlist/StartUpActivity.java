/*
 * Shows a start-up message: a raw resource is read line by line into one string, each line
 * followed by a newline, and that text is placed in the startup_text view.
 */
package com.selvelio.medicationlist;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StartUpActivity extends AppCompatActivity {

    TextView startupMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        startupMsg = findViewById(R.id.startup_text);
        InputStream is = getResources().openRawResource(R.raw.startupmsg131);
        String str = "";
        String line;
        try (BufferedReader br =
                new BufferedReader(new InputStreamReader(is))) {
            while ((line = br.readLine()) != null) {
                str += line + "\n";
            }
        } catch (IOException e) {
            // On a read error the activity is asked to finish, but setText below still runs with
            // whatever text was read before the error.
            finish();
        }
        startupMsg.setText(str);
    }
}
