package com.ixvetec.SunsetPhotoEditor.Gloaming_activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvetec.SunsetPhotoEditor.R;

import java.util.ArrayList;

import models.Quote;

/**
 * The quote viewer opened from the quotes list: the list comes in the "arr" extra and the tapped
 * position in "pos". One quote is shown at a time, in its colour and font; previous and next page
 * through the list and share sends the shown quote as text.
 */
public class Gloaming_QuotesShowActivity extends AppCompatActivity {
    ArrayList<Quote> quotes;
    int position;
    TextView quoteText;
    TextView positionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cockcrow_activity_quotes_show);
        // "arr" must hold at least one quote and "pos" must be an index into it, because showQuote
        // reads quotes.get(position) straight away.
        quotes = (ArrayList<Quote>) getIntent().getSerializableExtra("arr");
        // With no "pos" extra the first quote is shown.
        position = getIntent().getIntExtra("pos", 0);
        quoteText = findViewById(R.id.quote_show_text);
        positionText = findViewById(R.id.quote_show_position);
        showQuote();

        findViewById(R.id.quote_show_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.quote_show_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first quote; paging does not wrap round.
                if (position > 0) {
                    position--;
                    showQuote();
                }
            }
        });
        findViewById(R.id.quote_show_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last quote, whose index is size - 1.
                if (position < quotes.size() - 1) {
                    position++;
                    showQuote();
                }
            }
        });
        findViewById(R.id.quote_show_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same text the quotes list shares.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_via));
                // The quote, a blank line, then the app name and the store page of this package.
                shareIntent.putExtra(Intent.EXTRA_TEXT, quotes.get(position).getText() + "\n\n" + getString(R.string.app_name) + " - " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            }
        });
    }

    /**
     * Call after every change of position: it redraws the counter, the text, its colour and its
     * font.
     */
    void showQuote() {
        Quote quote = quotes.get(position);
        // One-based for display, e.g. index 0 of 12 quotes shows "1 / 12".
        positionText.setText((position + 1) + " / " + quotes.size());
        quoteText.setText(quote.getText());
        // A blank colour falls back to the editor text colour; anything else must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        quoteText.setTextColor(quote.getTextColor().trim().equals("") ? getResources().getColor(R.color.editor_text) : Color.parseColor(quote.getTextColor()));
        // Fonts of the quotes live in assets/fonts/quotes/, as the quotes list loads them.
        quoteText.setTypeface(quote.getFont().trim().equals("") ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/quotes/" + quote.getFont()));
    }
}
