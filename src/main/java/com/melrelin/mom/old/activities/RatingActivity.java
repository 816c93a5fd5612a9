/*
 * Runs a five-star rating screen for one order, whose id, amount and timestamp arrive as intent
 * extras. A star tap in onClick redraws the star row and calls showOptionsForLevel. That method
 * finds the tapped level in RatingManager.levels, sets its question and fills up to six option
 * labels. Tapping a label flips it between two color styles in toggleOptionStyle. submitButton
 * sends the star count, the labels whose text is not blue (from collectSelectedOptions) and the
 * trimmed comment to RatingManager.submitRating, while the submit image calls skipRating instead.
 * Which options are chosen is held only in the label text colors, so the blue checks in
 * toggleOptionStyle and collectSelectedOptions must stay in step.
 */
package com.melrelin.mom.old.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelin.mom.R;
import com.melrelin.mom.common.FontType;
import com.melrelin.mom.rating.RatingManager;
import com.melrelin.mom.old.api.dataStruct.PendingRatingsData;
import com.melrelin.mom.old.api.interfaces.IActivityUtils;
import com.melrelin.mom.old.models.CommonMethod;
import com.melrelin.mom.old.models.TypeFaceHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class RatingActivity extends AppCompatActivity implements IActivityUtils, View.OnClickListener{
    private Context context;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed.
     */
    public static Activity activity;
    /**
     * Time of the previous submit tap in milliseconds; starting at 0 lets the first tap pass the
     * one-second check.
     */
    private long lastClickTime = 0;
    private ImageView star1,star2,star3,star4,star5;
    private ImageView submitImage;
    private TextView option1TextView,option2TextView,option3TextView,option4TextView,option5TextView,option6TextView;
    private LinearLayout ratingStateLayout;
    private EditText commentsEditText;
    /**
     * Taken from RatingManager.levels in onCreate; when null or empty, star taps never show the
     * options panel.
     */
    private ArrayList<PendingRatingsData.Levels> levels;
    private TextView questionText;
    private TextView submitText;
    /**
     * Star count 1 to 5 set by showOptionsForLevel; it stays 0 until a star is tapped, and
     * submitButton sends whatever it holds.
     */
    private int selectedRating;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        context = this;
        activity = this;

        setContentView(R.layout.activity_rating);
        CommonMethod.getAppAndDeviceInfo(context);

        star1 = (ImageView)findViewById(R.id.ratingStar1);
        star2 = (ImageView)findViewById(R.id.ratingStar2);
        star3 = (ImageView)findViewById(R.id.ratingStar3);
        star4 = (ImageView)findViewById(R.id.ratingStar4);
        star5 = (ImageView)findViewById(R.id.ratingStar5);
        submitImage = (ImageView)findViewById(R.id.submitImageView);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        submitImage.setOnClickListener(this);

        option1TextView = (TextView)findViewById(R.id.option1TextView);
        option2TextView = (TextView)findViewById(R.id.option2TextView);
        option3TextView = (TextView)findViewById(R.id.option3TextView);
        option4TextView = (TextView)findViewById(R.id.option4TextView);
        option5TextView = (TextView)findViewById(R.id.option5TextView);
        option6TextView = (TextView)findViewById(R.id.option6TextView);

        option1TextView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        option2TextView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        option3TextView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        option4TextView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        option5TextView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        option6TextView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

        String amount = "";
        String timestamp = "";
        try{
            // If getExtras() returns null the call throws, and the catch leaves orderId and amount
            // as "" while timestamp keeps "".
            orderId = getIntent().getExtras().getString("order_id","");
            amount = getIntent().getExtras().getString("amount","");
            timestamp = getIntent().getExtras().getString("timestamp","");
        }catch(Exception ex){
            orderId = "";
            amount = "";
        }
        TextView dateTextView = (TextView) findViewById(R.id.dateTextView);
        TextView yourLastOrderTextView = (TextView) findViewById(R.id.yourLastOrderTextView);

        yourLastOrderTextView.setTypeface(mSetTypeFace(FontType.mRobotoUIBoldMedium.getFileName()));
        dateTextView.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        // formatTimestamp returns "" for an empty or unparsable timestamp, which leaves the date
        // line blank.
        dateTextView.setText(formatTimestamp(timestamp));
        // For example, amount "250" becomes the rs string, a space, then "250".
        amount = getResources().getString(R.string.rs) + " " + amount;
        TextView amountTextView = (TextView) findViewById(R.id.amountTextView);
        amountTextView.setTypeface(mSetTypeFace(FontType.mRobotoUIBold.getFileName()));
        amountTextView.setText(amount);

        levels = RatingManager.levels;
        questionText = (TextView)findViewById(R.id.whatWentWrongTextView);
        questionText.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));

        submitText = (TextView)findViewById(R.id.submitButtonTextView);
        submitText.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        // showOptionsForLevel uses this flag to recognise the first star tap, which is when the
        // button turns green and clickable.
        submitText.setClickable(false);
        ratingStateLayout = (LinearLayout)findViewById(R.id.ratingStateLL);
        commentsEditText = (EditText)findViewById(R.id.editTextAddComments);
        commentsEditText.setTypeface(mSetTypeFace(FontType.mRobotoUIRegular.getFileName()));
        // The options panel stays hidden and the generic question shows until a star is chosen.
        ratingStateLayout.setVisibility(View.GONE);
        questionText.setText(getResources().getString(R.string.rate_us));
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
        return;
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance that has already replaced the static reference from
        // being cleared by an older one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public Typeface mSetTypeFace(String mFontType) {
        // Loads the named font file from the app assets; every label in onCreate is styled through
        // this.
        return TypeFaceHandler.setTypeFace(getAssets(), mFontType);
    }

    // Selected options are shown as white text on green, unselected ones as blue text
    private void toggleOptionStyle(View view){
        // The current text color is the only record of selection: a blue label becomes selected
        // (white on green), and a label of any other color goes back to blue.
        TextView optionTextView = (TextView)view;

        if(optionTextView.getCurrentTextColor() == getResources().getColor(R.color.blue)){
            optionTextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.solid_green_submit) );
            optionTextView.setTextColor(getResources().getColor(R.color.white));
        }else{
            optionTextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.cornerlayout_rating) );
            optionTextView.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Matches the rating as a string against each level's getLevel, and the first match wins. For
     * example, rating 2 looks for "2"; if that level has three options, labels 1 to 3 show in the
     * unselected style, labels 4 to 6 stay hidden and the panel shows. If no level matches, all
     * labels end hidden but the panel and question keep their previous state.
     */
    private void showOptionsForLevel(int rating){
        selectedRating = rating;
        // Only the first star tap repaints and enables submit; later taps skip this.
        if(!submitText.isClickable()){
            submitText.setBackgroundDrawable( getResources().getDrawable(R.drawable.solid_green_submit) );
            submitText.setClickable(true);
        }
        String level = ""+selectedRating;
        // Hiding all six first stops labels from a previously tapped level from staying on screen.
        if(levels!=null && levels.size() > 0){
            option1TextView.setVisibility(View.GONE);
            option2TextView.setVisibility(View.GONE);
            option3TextView.setVisibility(View.GONE);
            option4TextView.setVisibility(View.GONE);
            option5TextView.setVisibility(View.GONE);
            option6TextView.setVisibility(View.GONE);
            for(int i=0; i< levels.size();i++){
                if(levels.get(i).getLevel().equals(level)){
                    questionText.setText(levels.get(i).getQuestion());
                    ArrayList<String> options = levels.get(i).getOptionsList();
                    int size = options.size();
                    if(size > 0){
                        // Options beyond the sixth match no branch and are not shown.
                        for(int j=0; j<options.size(); j++){
                            if(j==0){
                                // Each shown label is reset to blue so choices made under an
                                // earlier star level are cleared.
                                option1TextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.cornerlayout_rating) );
                                option1TextView.setTextColor(getResources().getColor(R.color.blue));
                                option1TextView.setText(options.get(0));
                                option1TextView.setVisibility(View.VISIBLE);
                            }else if(j==1){
                                option2TextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.cornerlayout_rating) );
                                option2TextView.setTextColor(getResources().getColor(R.color.blue));
                                option2TextView.setText(options.get(1));
                                option2TextView.setVisibility(View.VISIBLE);
                            }else if(j==2){
                                option3TextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.cornerlayout_rating) );
                                option3TextView.setTextColor(getResources().getColor(R.color.blue));
                                option3TextView.setText(options.get(2));
                                option3TextView.setVisibility(View.VISIBLE);
                            }else if(j==3){
                                option4TextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.cornerlayout_rating) );
                                option4TextView.setTextColor(getResources().getColor(R.color.blue));
                                option4TextView.setText(options.get(3));
                                option4TextView.setVisibility(View.VISIBLE);
                            }else if(j==4){
                                option5TextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.cornerlayout_rating) );
                                option5TextView.setTextColor(getResources().getColor(R.color.blue));
                                option5TextView.setText(options.get(4));
                                option5TextView.setVisibility(View.VISIBLE);
                            }else if(j==5){
                                option6TextView.setBackgroundDrawable( getResources().getDrawable(R.drawable.cornerlayout_rating) );
                                option6TextView.setTextColor(getResources().getColor(R.color.blue));
                                option6TextView.setText(options.get(5));
                                option6TextView.setVisibility(View.VISIBLE);
                            }
                        }
                        ratingStateLayout.setVisibility(View.VISIBLE);
                    }else{
                        // A matching level with an empty options list hides the panel.
                        ratingStateLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }else{
            // With no levels loaded, the panel stays hidden whatever star is tapped.
            ratingStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each of these five handlers only toggles the style of the view it receives, which must be a
     * TextView.
     */
    public void discountButton(View view) {
        toggleOptionStyle(view);
    }

    public void speedButton(View view) {
        toggleOptionStyle(view);
    }

    public void responseButton(View view) {
        toggleOptionStyle(view);
    }

    public void packagingButton(View view) {
        toggleOptionStyle(view);
    }

    public void othersButton(View view) {
        toggleOptionStyle(view);
    }


    /**
     * Returns the text of each visible non-blue label in label order 1 to 6, or an empty array
     * while the panel is hidden. For example, with labels 1 and 3 selected it returns their two
     * texts. The visibility checks matter because hidden labels keep whatever color they last had.
     */
    private JSONArray collectSelectedOptions(){
        JSONArray array = new JSONArray();
        if(ratingStateLayout.getVisibility() == View.VISIBLE){
            if(option1TextView.getCurrentTextColor() != getResources().getColor(R.color.blue)){
                if(option1TextView.getVisibility() == View.VISIBLE) {
                    array.put(option1TextView.getText());
                }
            }
            if(option2TextView.getCurrentTextColor() != getResources().getColor(R.color.blue)) {
                if (option2TextView.getVisibility() == View.VISIBLE) {
                    array.put(option2TextView.getText());
                }
            }
            if(option3TextView.getCurrentTextColor() != getResources().getColor(R.color.blue)) {
                if (option3TextView.getVisibility() == View.VISIBLE) {
                    array.put(option3TextView.getText());
                }
            }
            if(option4TextView.getCurrentTextColor() != getResources().getColor(R.color.blue)) {
                if (option4TextView.getVisibility() == View.VISIBLE) {
                    array.put(option4TextView.getText());
                }
            }
            if(option5TextView.getCurrentTextColor() != getResources().getColor(R.color.blue)) {
                if (option5TextView.getVisibility() == View.VISIBLE) {
                    array.put(option5TextView.getText());
                }
            }
            if(option6TextView.getCurrentTextColor() != getResources().getColor(R.color.blue)) {
                if (option6TextView.getVisibility() == View.VISIBLE) {
                    array.put(option6TextView.getText());
                }
            }
        }
        return array;
    }

    @Override
    public void onClick(View view) {
        // The cast holds because only the five stars and the submit image register this listener.
        ImageView starImageView = (ImageView)view;
        switch (view.getId()) {
            case R.id.ratingStar1:
                // In every star case, stars before the tapped one get the active image, the tapped
                // one gets its level's expression image, and later stars get the plain image.
                starImageView.setImageResource(R.drawable.rating_star1_expression);
                star2.setImageResource(R.drawable.rating_star);
                star3.setImageResource(R.drawable.rating_star);
                star4.setImageResource(R.drawable.rating_star);
                star5.setImageResource(R.drawable.rating_star);
                showOptionsForLevel(1);
                break;
            case R.id.ratingStar2:
                star1.setImageResource(R.drawable.rating_star_active);
                starImageView.setImageResource(R.drawable.rating_star2_expression);
                star3.setImageResource(R.drawable.rating_star);
                star4.setImageResource(R.drawable.rating_star);
                star5.setImageResource(R.drawable.rating_star);
                showOptionsForLevel(2);
                break;
            case R.id.ratingStar3:
                star1.setImageResource(R.drawable.rating_star_active);
                star2.setImageResource(R.drawable.rating_star_active);
                starImageView.setImageResource(R.drawable.rating_star3_expression);
                star4.setImageResource(R.drawable.rating_star);
                star5.setImageResource(R.drawable.rating_star);
                showOptionsForLevel(3);
                break;
            case R.id.ratingStar4:
                star1.setImageResource(R.drawable.rating_star_active);
                star2.setImageResource(R.drawable.rating_star_active);
                star3.setImageResource(R.drawable.rating_star_active);
                starImageView.setImageResource(R.drawable.rating_star4_expression);
                star5.setImageResource(R.drawable.rating_star);
                showOptionsForLevel(4);
                break;
            case R.id.ratingStar5:
                star1.setImageResource(R.drawable.rating_star_active);
                star2.setImageResource(R.drawable.rating_star_active);
                star3.setImageResource(R.drawable.rating_star_active);
                star4.setImageResource(R.drawable.rating_star_active);
                starImageView.setImageResource(R.drawable.rating_star5_expression);
                showOptionsForLevel(5);
                break;
            case R.id.submitImageView:
                // The submit image skips rating this order rather than sending one.
                RatingManager.create(context).skipRating(orderId);
                break;
        }
    }

    public void submitButton(View view) {
        // Taps at 5000 and 5600 ms: the second sees a 600 ms gap and is ignored. lastClickTime is
        // updated even on ignored taps, so taps that keep coming less than a second apart are all
        // ignored.
        long x = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        // Ignore repeated taps within one second
        if (lastClickTime - x > 1000) {
            // When offline, only a toast is shown and nothing is sent.
            if(CommonMethod.isNetworkAvailable(context)) {
                // Concatenating with "" turns the Editable into a String before trimming.
                String comments = "" + commentsEditText.getText();
                comments = comments.trim();
                RatingManager.create(context).submitRating(selectedRating, collectSelectedOptions(), comments, orderId);
            } else {
                CommonMethod.showToastMessage(context, getResources().getString(R.string.network_error), false);
            }
        }
    }

    /**
     * Reads the input as seconds since the epoch, in decimal text. It returns "<day> <month name>,
     * <year> at hh:mm AM/PM" in the device time zone, with the day not zero-padded.
     */
    public String formatTimestamp(String timestampLong){
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm aa" , Locale.ENGLISH);
        Date scopy =null;
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getDefault());
            // The cast drops any fractional seconds before scaling to milliseconds, so "12.9"
            // becomes 12000 ms.
            cal.setTimeInMillis(1000 * (long) Double.parseDouble(timestampLong));
            Date date = cal.getTime();
            cal = Calendar.getInstance();
            // Formatting and then parsing with the minute-level pattern drops the seconds and
            // milliseconds.
            scopy = fmt.parse(fmt.format(date));
            cal.setTime(scopy);
            // The month name follows the device locale, while the time part is always English.
            String month_name = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            int year = cal.get(Calendar.YEAR);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            String time = new SimpleDateFormat( "hh:mm aa", Locale.ENGLISH).format(scopy);
            String temp = "" + day + " " + month_name + ", " + year;
            String dateString = "" + temp + " at " + time;
            return dateString;
        }catch (Exception ex){
            return "";
        }
    }
}
