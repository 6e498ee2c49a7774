/*
 * Test activity whose whole content is a vertical stack of the two empty native-ad containers,
 * each a RelativeLayout carrying the id that code looks up.
 */
package com.ixvetec.SunsetPhotoEditor;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Test-only screen with the two ad containers that AdManager looks up on any activity. */
public class HostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Only the ids are set; the containers start empty and nothing else is in the layout.
        for (int id : new int[]{R.id.relAd_bignative, R.id.relAd_smallnativetemp}) {
            RelativeLayout container = new RelativeLayout(this);
            container.setId(id);
            root.addView(container);
        }
        setContentView(root);
    }
}
