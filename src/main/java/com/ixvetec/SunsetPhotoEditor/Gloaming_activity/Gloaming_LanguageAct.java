/*
 * Runs a language-picking screen: tapping one of six option rows fills that row's radio image,
 * clears the other five, and saves a language name under key "lang" in the private "MyPrefsFile"
 * preferences. onCreate inflates the layout and requests a big native ad only when the network is
 * connected or connecting. It then looks up the twelve views and wires the six option listeners
 * plus a next button. Both the next button and the back press go through AdManager interstitial
 * helpers, and they navigate or finish only inside the onAdClosed callback.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetec.SunsetPhotoEditor.R;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;

public class Gloaming_LanguageAct extends AppCompatActivity {
 /**
  * Radio images whose drawable, fill or unfill, is the only on-screen record of the current
  * choice; every option listener rewrites all six.
  */
 ImageView englishRadio, hindiRadio, gujaratiRadio, chineseRadio, spanishRadio, germanRadio;
 /**
  * Tappable rows, read only for their isClickable state when a language name is saved.
  */
 RelativeLayout englishOption, hindiOption, gujaratiOption, chineseOption, spanishOption, germanOption;

    /**
     * Does not call super, so the activity closes only if AdManager invokes onAdClosed on the
     * callback.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialByFrequency(Gloaming_LanguageAct.this,new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Gloaming_LanguageAct.this.finish();
                }
            });
        } catch (Exception | OutOfMemoryError exception) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_language);

        // Offline, the native ad request is skipped entirely and the rest of setup proceeds
        // unchanged.
        if (NetworkDialogHelper.isNetworkConnectedOrConnecting(Gloaming_LanguageAct.this)) {

            AdManager.showBigNativeAd(this);
        }

     // These fields must be assigned before any listener runs, because each listener dereferences
     // all six radio fields.
     englishRadio = findViewById(R.id.rd_f);
        hindiRadio = findViewById(R.id.rd_f1);
        gujaratiRadio = findViewById(R.id.rd_f2);
        chineseRadio = findViewById(R.id.rd_f3);
        spanishRadio = findViewById(R.id.rd_f4);
        germanRadio = findViewById(R.id.rd_f5);

        englishOption = findViewById(R.id.englishimg);
        hindiOption = findViewById(R.id.hinding);
        gujaratiOption = findViewById(R.id.gujratimg);
        chineseOption = findViewById(R.id.chineseicn);
        spanishOption = findViewById(R.id.spanishicnn);
        germanOption = findViewById(R.id.germanicn);




        // Registers on the same view as englishOption; setting a click listener also marks the
        // view clickable, so englishOption.isClickable() is true when this runs.
        findViewById(R.id.englishimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishRadio.setImageResource(R.drawable.cockcrow_install_vector_fill);
                hindiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                gujaratiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                chineseRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                spanishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                germanRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                SharedPreferences preferences = getSharedPreferences("MyPrefsFile",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The ternary picks "English" when the row is clickable and a single space
                // otherwise; with the listener above attached, a tap stores "English", replacing
                // any earlier value of "lang".
                editor.putString("lang", englishOption.isClickable() ? "English":" ");
                // apply queues the write asynchronously and returns without a success result; a
                // later tap on another row overwrites the same key.
                editor.apply();


            }
        });

        // Same pattern as the English row: fill the Hindi radio, clear the other five, then store
        // "Hindi".
        findViewById(R.id.hinding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hindiRadio.setImageResource(R.drawable.cockcrow_install_vector_fill);
                englishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                gujaratiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                chineseRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                spanishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                germanRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                SharedPreferences preferences = getSharedPreferences("MyPrefsFile",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Yields "Hindi" because this row was made clickable by the listener registration
                // above.
                editor.putString("lang", hindiOption.isClickable() ? "Hindi":" ");
                editor.apply();

            }
        });

        // Gujarati row: fills its radio, clears the rest and stores "Gujarati" under "lang".
        findViewById(R.id.gujratimg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gujaratiRadio.setImageResource(R.drawable.cockcrow_install_vector_fill);
                hindiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                englishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                chineseRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                spanishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                germanRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);

                SharedPreferences preferences = getSharedPreferences("MyPrefsFile",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("lang", gujaratiOption.isClickable() ? "Gujarati":" ");
                editor.apply();

            }
        });
        // Chinese row: fills its radio, clears the rest and stores "Chinese" under "lang".
        findViewById(R.id.chineseicn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chineseRadio.setImageResource(R.drawable.cockcrow_install_vector_fill);
                hindiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                gujaratiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                englishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                spanishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                germanRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);

                SharedPreferences preferences = getSharedPreferences("MyPrefsFile",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("lang", chineseOption.isClickable() ? "Chinese":" ");
                editor.apply();

            }
        });
        // Spanish row: fills its radio, clears the rest and stores "Spanish" under "lang".
        findViewById(R.id.spanishicnn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spanishRadio.setImageResource(R.drawable.cockcrow_install_vector_fill);
                hindiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                gujaratiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                chineseRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                englishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                germanRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);

                SharedPreferences preferences = getSharedPreferences("MyPrefsFile",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("lang", spanishOption.isClickable() ? "Spanish":" ");
                editor.apply();

            }
        });
        // German row: fills its radio, clears the rest and stores "German" under "lang".
        findViewById(R.id.germanicn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               germanRadio.setImageResource(R.drawable.cockcrow_install_vector_fill);
                hindiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                gujaratiRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                chineseRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                spanishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);
                englishRadio.setImageResource(R.drawable.cockcrow_install_vector_unfill);

                SharedPreferences preferences = getSharedPreferences("MyPrefsFile",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The last tap wins; for example, tapping English then German leaves "lang" as
                // "German".
                editor.putString("lang",germanOption.isClickable() ? "German":" ");
                editor.apply();

            }
        });

        // Proceeding does not require a choice; with no tap, "lang" keeps whatever value it
        // already held, or stays absent.
        findViewById(R.id.nextbtnn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves to the next screen only from the onAdClosed callback, so nothing happens
                // unless AdManager calls it.
                AdManager.showInterstitialByCount(Gloaming_LanguageAct.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // Starts the permission screen without finishing this one, so this screen
                        // stays on the back stack beneath it.
                        Intent i = new Intent(Gloaming_LanguageAct.this, Gloaming_PermissionAct.class);
                        startActivity(i);
                    }
                });
            }
        });

    }




}
