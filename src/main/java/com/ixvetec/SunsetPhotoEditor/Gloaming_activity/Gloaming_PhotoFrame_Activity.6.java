package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.ixvetec.SunsetPhotoEditor.R;

import oa.FrameStore;

import x9.Quote;

import s9.AppConfig;

public class Gloaming_PhotoFrame_Activity extends Activity implements View.OnClickListener {

    private String fontName;
    private File savedFile;
    private File saveDir;
    FrameLayout canvasContainer;
    private String quoteString;
    ArrayList<Quote> frameItems = new ArrayList<Quote>();

    int selectedIndex;
    private Bitmap previewBitmap;
    private FrameStore frameStore;
    private Bitmap cachedBitmap;







    /**
     * Saves the rendered frame as an image file, then opens the share screen with its path.
     * onPreExecute runs on the UI thread before doInBackground, and onPostExecute runs on it
     * after.
     */
    private class SaveImageTask extends AsyncTask<File, String, File> {

        ProgressDialog progressDialog;


        @Override
        protected File doInBackground(File... params) {

            try {

                // Throws if selectedIndex is outside frameItems; only OutOfMemoryError is caught
                // here, so any other exception escapes.
                fetchQuotes(frameItems.get(selectedIndex).getText());
                Log.e("#Asy_2", String.valueOf(params));

                canvasContainer.setDrawingCacheEnabled(true);
                // Reads the drawing cache built in onPreExecute; the view is touched here from the
                // background thread.
                cachedBitmap = canvasContainer.getDrawingCache();


                fontName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                saveDir = new File(fontName + "/" + getString(R.string.app_name));

                Log.println(7, "myDir", saveDir + "--");
                saveDir.mkdirs();
                Log.e("#Asy_3", String.valueOf(saveDir));

                // The millisecond timestamp makes each name distinct, so the exists check below
                // matters only if two saves land in the same millisecond.
                savedFile = new File(saveDir, getString(R.string.app_name) + System.currentTimeMillis() + ".jpg");
                quoteString = savedFile.getPath();
                if (savedFile.exists()) {
                    savedFile.delete();
                }


                try {

                    if (!savedFile.exists()) {
                        savedFile.createNewFile();

                    }
                    Log.e("#Asy_4", String.valueOf(quoteString));

                    FileOutputStream out = new FileOutputStream(savedFile);


                    // Writes PNG data into a file named .jpg. PNG is lossless, so the quality
                    // value 10 has no effect.
                    cachedBitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                    out.close();

                    // Decodes the written file again, so a second full-size bitmap is held in
                    // AppConfig.
                    AppConfig.savedBitmap = BitmapFactory.decodeFile(String.valueOf(savedFile));

                    canvasContainer.setDrawingCacheEnabled(false);


                } catch (Exception e) {

                    e.printStackTrace();
                }


                Log.e("#Asy_5", "String.valueOf(filepath123)");


                // A write failure is caught above, so the scan is still requested for a path that
                // may hold no file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(quoteString)));
                sendBroadcast(intent);


            } catch (OutOfMemoryError e1) {
                Toast.makeText(getApplicationContext(), "Out Of Memory", 0).show();
            }

            // Stays null if the OutOfMemoryError fires before savedFile is set. onPostExecute
            // would then throw on result.toString().
            return savedFile;


        }

        @Override
        protected void onPostExecute(File result) {
            progressDialog.dismiss();

            // Enables the drawing cache again after doInBackground disabled it on success.
            canvasContainer.setDrawingCacheEnabled(true);

            Log.e("#Asy_1", String.valueOf(result));

            MediaScannerConnection.scanFile(Gloaming_PhotoFrame_Activity.this, new String[]{result.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

            Toast.makeText(Gloaming_PhotoFrame_Activity.this, "Save", 0).show();

            Intent intent = new Intent(getApplicationContext(), Gloaming_ShareActivity.class);
            // The share screen reads the path under the key "parth".
            intent.putExtra("parth", quoteString);
            startActivity(intent);
        }

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(Gloaming_PhotoFrame_Activity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            canvasContainer.buildDrawingCache();
        }
    }
}
