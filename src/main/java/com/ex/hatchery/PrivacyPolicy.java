/*
 * Gates entry to Login behind a consent checkbox. Next is grey and ignores clicks until the box is
 * checked. Once checked, it opens or creates the local HMSData.db database, closes it at once, and
 * starts Login.
 */
package com.ex.hatchery;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    /**
     * openOrCreateDatabase creates this file in app storage if it is absent.
     */
    private static String DB_NAME = "HMSData.db";

    Button btn_next;
    CheckBox checkBox_agreeTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        btn_next = (Button) findViewById(R.id.id_btn_next);
        checkBox_agreeTo = (CheckBox) findViewById(R.id.checkBox_agree_to);

        checkBox_agreeTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_agreeTo.isChecked()){
                    // The colour shows that Next now goes on to Login.
                    btn_next.setBackgroundColor(Color.parseColor("#8080ff"));
                }else{
                    // Unchecking the box restores the grey of an inactive Next.
                    btn_next.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }
            }
        });

        // Next starts grey until a checkbox click changes it.
        btn_next.setBackgroundColor(Color.parseColor("#f0f0f0"));

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without consent the click is ignored, whatever colour the button shows.
                if(!checkBox_agreeTo.isChecked()){
                    return;
                }
                // If opening the database throws, the stack trace is printed and Login is not
                // started.
                try{

                    SQLiteDatabase database =openOrCreateDatabase(DB_NAME, MODE_PRIVATE,null);
                    database.close();
                    Intent i = new Intent(PrivacyPolicy.this,Login.class);
                    startActivity(i);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
