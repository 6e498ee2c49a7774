/*
 * Shows a RecyclerView grid of quote images with formatted like, view and download counts; null
 * entries become native ad cells, and the position equal to items.size() is typed as a progress
 * footer. A tap on a card's frame restores this adapter's full list into the static allItems,
 * copies items into the shared AppState quote list and runs GridDownloadTask to save the image
 * under the app's external data folder. On success in save mode, the task stores the file Uri in
 * AppConfig.imageUri and opens the photo editor at the quote's index in allItems. Each new adapter
 * or bind rewrites the static formatter and lastBoundPosition.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_activity.Gloaming_PhotoEdit_Activity;
import com.ixvetec.SunsetPhotoEditor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import callbacks.PlaceholderCallback;
import utils.ApiHelper;
import utils.AppConfig;
import utils.AppState;
import imageloader.ImageLoadCallback;
import imageloader.ImageLoader;
import models.Quote;

public class QuoteGridAdapter extends RecyclerView.Adapter {
    /**
     * Static and replaced by each new adapter, so all instances format counts and build image URLs
     * with the last one created.
     */
    public static ApiHelper formatter;
    public ArrayList<Quote> items;
    // The editor reads the tapped grid's full list here, so each tap puts back this grid's own.
    public static ArrayList<Quote> allItems;
    /**
     * Holds the list this instance was given, so a tap can put it back into the static field after
     * a later adapter's constructor has pointed that field at another list.
     */
    private ArrayList<Quote> ownAllItems;
    /**
     * Set to the position of the last quote card bound by any instance.
     */
    public static int lastBoundPosition;
    public Context context;
    /**
     * View-type codes are -1 for the footer, 2 for null (ad) entries and 0 for quotes; creation
     * and binding branch on these same values.
     */
    private final int viewTypeProgress = -1;
    private final int viewTypeAd = 2;
    private final int viewTypeItem = 0;
    private Boolean showBadge = Boolean.FALSE;

    /**
     * Downloads one image URL to a file and, in save mode, opens the editor on it. Mode "save"
     * picks the dialog text and triggers the media scan, while any other mode only dismisses the
     * dialog on success. position becomes the editor's "position" extra.
     */
    public class GridDownloadTask extends AsyncTask<String, String, String> {
        File file;
        String itemId;
        String mode;
        private ProgressDialog progressDialog;
        URL url;
        int position;

        GridDownloadTask(String mode, String itemId, int position) {
            this.mode = mode;
            this.itemId = itemId;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the main thread before doInBackground starts, and it is
            // dismissed at the end of onPostExecute whatever the result.
            this.progressDialog = new ProgressDialog(QuoteGridAdapter.this.context, AlertDialog.THEME_HOLO_DARK);
            if (this.mode.equals("save")) {
                this.progressDialog.setMessage(QuoteGridAdapter.this.context.getResources().getString(R.string.downloading));
            } else {
                this.progressDialog.setMessage(QuoteGridAdapter.this.context.getResources().getString(R.string.please_wait));
            }
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.show();
        }

        // Returns "1" when the file was downloaded, "2" when it already existed, "0" on failure.
        @Override
        protected String doInBackground(String... urls) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                String urlString = urls[0];
                this.url = new URL(urlString);
                String path = this.url.getPath();
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                File directory = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + QuoteGridAdapter.this.context.getPackageName() + "/Files");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                this.file = new File(directory.getPath() + File.separator + fileName);
                // An existing file with the same name counts as already saved, so no network
                // request is made.
                if (!this.file.exists()) {
                    // The scheme test is a substring match on the whole URL. Both branches connect
                    // the same way, and the connection is kept in httpURLConnection so the finally
                    // block can disconnect it.
                    if (urlString.contains("https://")) {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) this.url.openConnection();
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.connect();
                        httpURLConnection = httpsURLConnection;
                    } else {
                        httpURLConnection = (HttpURLConnection) this.url.openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.connect();
                    }
                    inputStream = httpURLConnection.getInputStream();
                    // Written under a .part name and renamed once complete, so a download that
                    // breaks off never leaves a file that the exists check takes as saved.
                    File partFile = new File(this.file.getPath() + ".part");
                    fileOutputStream = new FileOutputStream(partFile);
                    // Copies the stream in 4096-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        } else if (isCancelled()) {
                            inputStream.close();
                            return null;
                        } else {
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    partFile.renameTo(this.file);
                    // Only save mode asks the media scanner to index the new file, and its
                    // completion callback does nothing.
                    if (this.mode.equals("save")) {
                        MediaScannerConnection.scanFile(QuoteGridAdapter.this.context, new String[]{this.file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String scannedPath, Uri uri) {
                            }
                        });
                    }
                    return "1";
                }
                return "2";
            } catch (Exception e) {
                // Any failure, from a malformed URL to a network or disk error, is printed and
                // reported as "0".
                e.printStackTrace();
                return "0";
            } finally {
                // Every path, a cancel or a read that fails midway too, releases the streams and the
                // connection.
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException ignored) {
                }
                if (httpURLConnection != null) httpURLConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // In save mode, "1" and "2" both publish the file Uri and open the editor with the
            // index and type "online"; only the toast text differs. A non-save mode just closes
            // the dialog.
            if (result.equals("1") || result.equals("2")) {
                if (!this.mode.equals("save")) {
                    this.progressDialog.dismiss();
                } else if (result.equals("2")) {
                    Context ctx = QuoteGridAdapter.this.context;
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.quote_already_saved), Toast.LENGTH_SHORT).show();
                    AppConfig.imageUri = Uri.fromFile(this.file);
                    Intent intent = new Intent(QuoteGridAdapter.this.context, Gloaming_PhotoEdit_Activity.class);
                    intent.putExtra("position", this.position);
                    intent.putExtra("type", "online");
                    Bundle bundle = ActivityOptions.makeCustomAnimation(QuoteGridAdapter.this.context.getApplicationContext(),
                            R.anim.cockcrow_animation1, R.anim.cockcrow_animation2).toBundle();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    QuoteGridAdapter.this.context.startActivity(intent, bundle);
                } else {
                    Context ctx = QuoteGridAdapter.this.context;
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.quote_saved), Toast.LENGTH_SHORT).show();
                    AppConfig.imageUri = Uri.fromFile(this.file);
                    Intent intent2 = new Intent(QuoteGridAdapter.this.context, Gloaming_PhotoEdit_Activity.class);
                    intent2.putExtra("position", this.position);
                    intent2.putExtra("type", "online");
                    Bundle bundle2 = ActivityOptions.makeCustomAnimation(QuoteGridAdapter.this.context.getApplicationContext(),
                            R.anim.cockcrow_animation1, R.anim.cockcrow_animation2).toBundle();
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    QuoteGridAdapter.this.context.startActivity(intent2, bundle2);
                }
            } else {
                // A "0" result only shows a retry toast, and no editor is opened.
                Context ctx = QuoteGridAdapter.this.context;
                Toast.makeText(ctx, ctx.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
            this.progressDialog.dismiss();
        }
    }

    /**
     * Holds one quote card's views. frameClick, not the image, receives the tap, and the status
     * icon gets its tooltip once, at creation.
     */
    class GridImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ProgressBar loader;
        ImageView statusIcon;
        TextView likesText;
        TextView viewsText;
        TextView downloadsText;
        RelativeLayout frameClick;

        GridImageViewHolder(View view) {
            super(view);
            this.image = (RoundedImageView) view.findViewById(R.id.iv_by_cat);
            this.statusIcon = (ImageView) view.findViewById(R.id.iv_img_status);
            this.likesText = (TextView) view.findViewById(R.id.tv_img_likes);
            this.viewsText = (TextView) view.findViewById(R.id.tv_img_views);
            this.downloadsText = (TextView) view.findViewById(R.id.tv_img_downloads);
            this.loader = (ProgressBar) view.findViewById(R.id.pb_image_by_cat);
            this.frameClick = (RelativeLayout) view.findViewById(R.id.frame_click_rl);
            TooltipCompat.setTooltipText(this.statusIcon, QuoteGridAdapter.this.context.getString(R.string.approved));
        }
    }

    public class GridAdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public GridAdViewHolder(View view) {
            super(view);
            this.adContainer = (RelativeLayout) view.findViewById(R.id.relAd_bignative);
        }
    }


    /**
     * progressBar is static, so it points to the bar in whichever footer holder was created last,
     * and every adapter instance shares it.
     */
    private static class GridProgressViewHolder extends RecyclerView.ViewHolder {

        private static CircularProgressBar progressBar;

        private GridProgressViewHolder(View view) {
            super(view);
            progressBar = (CircularProgressBar) view.findViewById(R.id.pb);
        }
    }

    /**
     * allItems and ownAllItems receive the same list, and the static formatter is replaced for
     * every instance.
     */
    public QuoteGridAdapter(Context context, Boolean showBadge, ArrayList<Quote> itemList, ArrayList<Quote> allItemList) {
        items = itemList;
        allItems = allItemList;
        ownAllItems = allItemList;
        this.context = context;
        this.showBadge = showBadge;
        // placeholderCallback is declared below the constructor, but field initializers run before
        // the constructor body, so it is already set here.
        formatter = new ApiHelper(context, this.placeholderCallback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return this.viewTypeProgress;
        }
        // isFooterPosition is true only for position == items.size(). Below that, a null entry is
        // an ad and anything else is a quote.
        return items.get(position) == null ? this.viewTypeAd : this.viewTypeItem;
    }

    private PlaceholderCallback placeholderCallback = new PlaceholderCallback() {
    };

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == this.viewTypeItem) {
            if (holder instanceof GridImageViewHolder) {
                lastBoundPosition = position;
                final GridImageViewHolder imageHolder = (GridImageViewHolder) holder;
                // The three counts are stored as strings and parsed with Double.parseDouble, so
                // each must be numeric text or binding throws NumberFormatException.
                imageHolder.likesText.setText(formatter.formatCount(Double.parseDouble(items.get(position).getLikes())));
                imageHolder.downloadsText.setText(formatter.formatCount(Double.parseDouble(items.get(position).getDownloads())));
                imageHolder.viewsText.setText(formatter.formatCount(Double.parseDouble(items.get(position).getViews())));
                // The approved badge shows only when showBadge is true and the quote is approved.
                if (!this.showBadge || !items.get(position).isApproved()) {
                    imageHolder.statusIcon.setVisibility(View.GONE);
                } else {
                    imageHolder.statusIcon.setVisibility(View.VISIBLE);
                }
                imageHolder.frameClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception in this handler is printed, and the download is not
                        // started.
                        try {
                            // Restores this grid's list first, because another adapter's
                            // constructor may have pointed the static allItems elsewhere, and the
                            // editor reads it by index.
                            allItems = ownAllItems;
                            // The index uses the holder's current adapter position, while the id
                            // and download URL below use the position captured at bind time.
                            int indexInAllItems = QuoteGridAdapter.this.indexInAllItems(holder.getAdapterPosition());
                            AppState.getInstance().getQuotes().clear();
                            AppState.getInstance().getQuotes().addAll(items);
                            new GridDownloadTask("save", items.get(position).getId(), indexInAllItems).execute(new String[]{items.get(position).getDownloadUrl()});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The spinner shows while the image loads and is hidden by either callback,
                // success or error.
                imageHolder.loader.setVisibility(View.VISIBLE);
                ImageLoader.with(this.context)
                        .load(formatter.buildImageUrl(items.get(position).getImageUrl(), this.context.getString(R.string.latest)))
                        .placeholder(R.drawable.cockcrow_place_banner)
                        .into(imageHolder.image, new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                                ((GridImageViewHolder) holder).loader.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                ((GridImageViewHolder) holder).loader.setVisibility(View.GONE);
                            }
                        });
                return;
            }
            // Reached when a quote-type position is bound to a holder that is not an image holder;
            // with exactly one entry, it hides the static footer progress bar.
            if (getItemCount() == 1) {
                GridProgressViewHolder.progressBar.setVisibility(View.GONE);
            }
        } else if (itemViewType == this.viewTypeAd) {
            // Ad cells cast context to Activity, so the adapter must be created with an Activity
            // context when items holds nulls.
            AdManager.showNativeAdInRecycler((Activity) this.context, ((GridAdViewHolder) holder).adContainer, "grid");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == this.viewTypeProgress) {
            return new GridProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cockcrow_layout_progressbar, viewGroup, false));
        }
        if (viewType == this.viewTypeItem) {
            return new GridImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cockcrow_layout_quotes_image, viewGroup, false));
        }
        // Any view type other than -1, 0 or 2 yields null.
        return viewType == this.viewTypeAd ? new GridAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cockcrow_item_ad, viewGroup, false)) : null;
    }

    /**
     * Searches allItems in order for the id of items[position]. For example, allItems ids [a, b,
     * c] and a quote with id c give 2. No match returns 0, and so does any exception, such as a
     * null entry or an out-of-range position, which is logged.
     */
    public int indexInAllItems(int position) {
        try {
            for (int index = 0; index < allItems.size(); index++) {
                if (allItems.get(index).getId().equals(items.get(position).getId())) {
                    return index;
                }
            }
            return 0;
        } catch (Exception e) {
            Log.e("#eee", "" + e.getMessage());
            e.printStackTrace();
            return 0;
        }
    }

    public boolean isFooterPosition(int position) {
        return position == items.size();
    }
}
