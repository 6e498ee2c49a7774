/*
 * Renders text quotes with their like and view counts, an optional approved badge, and a per-quote
 * text color and font asset. Each row wires three taps: the text area copies the whole list into
 * the shared AppState quote list, share sends the quote text from allQuotes plus a store link, and
 * like calls toggleLike, which sends a get_text_like request through ApiTask and, on a result of
 * "1", adjusts the stored like count and rebinds the row. Both lists are read by adapter position,
 * so they must stay aligned.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;
import java.util.HashMap;

import callbacks.ApiCallback;
import callbacks.PlaceholderCallback;
import models.Quote;
import tasks.ApiTask;
import utils.ApiHelper;
import utils.AppConfig;
import utils.AppState;

public class QuotesAdapter extends RecyclerView.Adapter {

    //VARIABLES

    public Context context;
    PlaceholderCallback callback = new PlaceholderCallback()
    {

    };

    private ArrayList<Quote> quotes;
    /**
     * Separate from quotes; sharing indexes it with the row's adapter position, so entry i must be
     * the same quote as quotes entry i.
     */
    private ArrayList<Quote> allQuotes;
    private ApiHelper helper;
    /**
     * Boxed; a null value would throw on unboxing during bind, which the bind's catch swallows.
     */
    private Boolean showBadge;

    //CONSTRUCTOR
    public QuotesAdapter(Context context,Boolean showBadge,ArrayList<Quote> quotes,ArrayList<Quote> allQuotes) {

        this.quotes = quotes;
        this.allQuotes=allQuotes;
        this.context = context;
        this.showBadge = showBadge;
        helper = new ApiHelper(context);

    }


    /**
     * This method is used to like or unlike any quote
     */
    //LIKE QUOTE METHOD STARTS
    private void toggleLike(String quoteId, final int position){

        // status is "1" to like and "0" to unlike, chosen from the quote's current liked flag; the
        // row itself changes only after the server answers.
        String status;

        if(helper.isNetworkAvailable()){

            //do like unlike
            if(!quotes.get(position).isLiked()) {
                status = "1";
            }
            else {
                status = "0";
            }

            ApiCallback apiCallback = new ApiCallback() {
                @Override
                public void onResponse(String result, String status, String msg) {
                    // The status and msg here come from the response and shadow the request
                    // status. Only result "1" updates the model: likes "12" with status "1"
                    // becomes "13" and liked true, while status "0" makes it "11" and liked false.
                    if(result.equals("1")){

                        String likeCount;
                        if(status.equals("1")) {
                            // getLikes must hold an integer string; anything else makes parseInt
                            // throw inside this callback.
                            likeCount = String.valueOf(Integer.parseInt(quotes.get(position).getLikes()) + 1);
                            quotes.get(position).setLiked(true);
                        }
                        else {
                            likeCount = String.valueOf(Integer.parseInt(quotes.get(position).getLikes()) - 1);
                            quotes.get(position).setLiked(false);
                        }

                        quotes.get(position).setLikes(likeCount);
                        // Rebinding the row refreshes the icon and the formatted count from the
                        // updated quote.
                        notifyItemChanged(position);

                        // The server message is shown through showError after every successful
                        // toggle.
                        helper.showError(msg);
                    }

                }

                @Override
                public void onStart() {

                }
            };

            // The long positional list follows getParams' parameter order; only the action name,
            // quote id, status and current user's id are filled, so AppConfig.currentUser must be
            // set before a like.
            HashMap<String, String> params = helper.getParams("get_text_like", 0,
                    quoteId, "", status,"",
                    "", "", "",
                    "", "", "",
                    "", "", "",
                    AppConfig.currentUser.getId(), "", null);

            ApiTask likeTask = new ApiTask(apiCallback,params );
            likeTask.execute();

        }else {

            // Without a network connection no request is made and the user only sees the
            // not-connected error.
            helper.showError(context.getString(R.string.err_internet_not_conn));
        }

    }


    //LIKE QUOTE METHOD ENDS



    //GETTERS
    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a quote when the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only ever
        // reused for the same position; onCreateViewHolder ignores the value.
        return position;
    }

    /**
     * This method is used to display quotes
     */
    //BIND VIEW HOLDER METHOD STARTS
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder always returning a QuoteHolder.

        // Any failure (bad color string, unparseable count) aborts the rest of the binding for that
        // row, leaving earlier fields set and later ones stale.
        try {

            // change color of view filter
            ((QuoteHolder) holder).viewsIcon.setColorFilter(context.getResources().getColor(R.color.black));

            // The badge shows only when the adapter was created with showBadge true and the quote
            // is approved; otherwise it is removed from layout with GONE.
            if(showBadge && quotes.get(position).isApproved()){
                ((QuoteHolder) holder).statusIcon.setVisibility(View.VISIBLE);
            }
            else {
                ((QuoteHolder) holder).statusIcon.setVisibility(View.GONE);
            }

            // set textcolor if not empty
            if (!quotes.get(position).getTextColor().trim().equals("")) {
                ((QuoteHolder) holder).quoteText.setTextColor(Color.parseColor(quotes.get(position).getTextColor()));
            }

            // set font if not empty
            if (!quotes.get(position).getFont().trim().equals("")) {
                // If the named font asset fails to load, the row keeps the default font.
                try{
                    ((QuoteHolder) holder).typeface = Typeface.createFromAsset(context.getAssets(), "fonts/quotes/" + quotes.get(position).getFont());
                }catch (Exception e){
                    ((QuoteHolder) holder).typeface = Typeface.DEFAULT;
                }
                ((QuoteHolder) holder).quoteText.setTypeface(((QuoteHolder) holder).typeface);
            }


            // set count
            ((QuoteHolder) holder).likeCountText.setText(helper.formatCount(Double.parseDouble(quotes.get(position).getLikes())));
            ((QuoteHolder) holder).viewCountText.setText(helper.formatCount(Double.parseDouble(quotes.get(position).getViews())));


            // set quote
            ((QuoteHolder) holder).quoteText.setText(quotes.get(position).getText());

            // The filled or outline heart reflects the stored liked flag, which toggleLike updates
            // on success.
            if(quotes.get(position).isLiked()){
                ((QuoteHolder) holder).likeIcon.setImageResource(R.drawable.cockcrow_likefill);
            }else {
                ((QuoteHolder) holder).likeIcon.setImageResource(R.drawable.cockcrow_like);
            }

            // text layout click event
            ((QuoteHolder) holder).textLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // add all quotes to appstate list

                    AppState.getInstance().getQuotes().clear();
                    // Clearing first makes the shared list an exact copy of this adapter's list at
                    // tap time rather than an accumulation across taps.
                    AppState.getInstance().getQuotes().addAll(quotes);



                }
            });

            // share layout click event listener
            ((QuoteHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // share quote
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_via));
                    // The row's current adapter position, read at tap time rather than the bound
                    // position, indexes allQuotes.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, allQuotes.get(holder.getAdapterPosition()).getText() + "\n\n" + context.getResources().getString(R.string.app_name) + " - " + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_via)));
                }
            });

            // like layout click event
            ((QuoteHolder) holder).likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the live adapter position for both the id lookup and the later update,
                    // so they refer to the same row.
                    toggleLike(quotes.get(holder.getAdapterPosition()).getId(),holder.getAdapterPosition());
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BIND VIEW HOLDER METHOD ENDS


    //VIEW HOLDER METHOD STARTS
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type inflates the same quote layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cockcrow_layout_quotes_text, parent, false);
        return new QuoteHolder(view);
    }
    //VIEW HOLDER METHOD ENDS


    class QuoteHolder extends RecyclerView.ViewHolder {

        RelativeLayout textLayout;
        LinearLayout shareLayout;
        LinearLayout likeLayout;
        ImageView likeIcon;
        ImageView viewsIcon;
        ImageView statusIcon;
        TextView quoteText;
        TextView likeCountText;
        TextView viewCountText;
        /**
         * Holds the font last applied to this row, or DEFAULT when its asset failed to load.
         */
        Typeface typeface;




        QuoteHolder(View itemView) {

            super(itemView);
            textLayout = itemView.findViewById(R.id.ll_text);
            shareLayout = itemView.findViewById(R.id.ll_text_share);
            likeLayout = itemView.findViewById(R.id.ll_text_like);
            likeIcon = itemView.findViewById(R.id.iv_like_text);
            viewsIcon = itemView.findViewById(R.id.iv_views_text);
            statusIcon = itemView.findViewById(R.id.iv_img_status);
            quoteText = itemView.findViewById(R.id.tv_quote);
            likeCountText = itemView.findViewById(R.id.tv_like_text);
            viewCountText = itemView.findViewById(R.id.tv_views_text);


            // QuoteHolder is an inner class, so it reads the adapter's context for the tooltip
            // text.
            TooltipCompat.setTooltipText(statusIcon,context.getString(R.string.approved));


        }
    }
}
