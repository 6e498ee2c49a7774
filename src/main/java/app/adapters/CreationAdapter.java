/*
 * Shows saved creation images by file path in a RecyclerView, with null entries in the path list
 * standing in as native-ad rows. Each image row loads its file with Glide and wires four actions:
 * tapping the card opens a full-screen dialog with the image and, when online, a small native ad;
 * delete hands the adapter and position to DeleteClickListener; share sends the file to a chooser;
 * and the set-as button opens the app's store listing. Ad rows get a list-style native ad from
 * AdManager.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.AdManager;
import com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller.NetworkDialogHelper;
import com.ixvetec.SunsetPhotoEditor.R;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the caller's list in the constructor; the adapter reads that list directly
     * rather than copying it.
     */
    public ArrayList<String> paths = new ArrayList<>();
    Activity activity;

    private final int adType = 12;
    private final int creationType = 0;


    public CreationAdapter(Activity activity, ArrayList<String> paths) {

        this.activity = activity;
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null path marks an ad row, so a list [p1, null, p2] yields types 0, 12, 0.
        return (paths.get(position) == null) ? adType : creationType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        int currentType = getItemViewType(position);
        if (currentType == creationType) {

            CreationHolder cHolder = (CreationHolder) holder;


            ((CreationHolder) holder).card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
                    // Window features must be requested before setContentView, so this order is
                    // required.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.cockcrow_dialog_image);



                    // The native ad is requested only when a connection exists or is being made;
                    // offline, the ad layout stays as inflated.
                    if (NetworkDialogHelper.isNetworkConnectedOrConnecting(activity)) {

                        RelativeLayout adLayout = dialog.findViewById(R.id.relAd_smallnativetemp);
                        AdManager.showNativeAdInLayout(activity, adLayout);
                    }


                    ImageView header = dialog.findViewById(R.id.headerimageback);
                    final ImageView fullimage = dialog.findViewById(R.id.fullimage);

                    // Besides the back key, which works because the dialog is cancelable, tapping
                    // the header image dismisses the dialog.
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Loads the same path as the row thumbnail, read with the bound position when
                    // the card is tapped.
                    Glide.with(activity).load(paths.get(position)).into(fullimage);

                    dialog.show();

                }
            });


            Glide.with(activity).load(paths.get(position)).into(cHolder.frame);

            // DeleteClickListener receives this adapter and the position captured at bind time
            // rather than a live position.
            cHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

            ((CreationHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    String filePath = paths.get(position);
                    // The text carries the app name and a store link built from the package name,
                    // alongside the image stream.
                    share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " Created By : http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    // The stream is a file-scheme Uri built directly from the stored path.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                    activity.startActivity(Intent.createChooser(share, "Share Image using"));


                }
            });

            ((CreationHolder) holder).setAsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Despite the button's name, this opens the app's page in a store app
                        // through the market scheme.
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the history stack, and
                        // NEW_DOCUMENT with MULTIPLE_TASK launches it as a separate task.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            activity.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // With no app registered for the market scheme, the same listing opens
                            // as a web URL instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + activity.getPackageName())));
                        }
                    } catch (Exception e) {
                        // The outer catch also covers the fallback launch, so if neither Intent
                        // can be handled the tap only prints a stack trace.
                        e.printStackTrace();
                    }

                }
            });

        } else if (currentType == adType) {

            // Ad rows pass their container and the list style to AdManager each time they are
            // bound.
            AdManager.showNativeAdInRecycler(activity, ((CreationAdHolder) holder).adLayout,"list");



        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == creationType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_my_creation, parent, false);
            return new CreationHolder(view);
        }else if (viewType == adType) {
            return new CreationAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_item_ad, parent, false));
        }


        // Not reached for types produced by getItemViewType.
        return  null;
    }

    public class CreationHolder extends RecyclerView.ViewHolder {

        ImageView frame;
        LinearLayout deleteButton;
        LinearLayout shareButton;
        LinearLayout setAsButton;
        CardView card;

        public CreationHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.itemofframe);
            frame = itemView.findViewById(R.id.frame);
            deleteButton = itemView.findViewById(R.id.imgDelete);
            shareButton = itemView.findViewById(R.id.imgShare);

            setAsButton = itemView.findViewById(R.id.imgSetAs);
        }
    }

    public class CreationAdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adLayout;

        public CreationAdHolder(View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.relAd_bignative);
        }
    }
}
