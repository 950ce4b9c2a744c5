/*
 * Shows a channel's landing screen from configuration strings passed in as intent extras, and
 * sends taps to a video player or to the channel's web and social pages. onCreate copies the
 * extras into fields, loads the play button and logo images, and fills four text views. Each of
 * those views gets a new text size only when a size string was supplied, enlarged on large
 * screens. The click handlers read the fields later, so they rely on onCreate having run first.
 * The player launch goes through buildIntent, while the app-or-browser handlers either catch a
 * failed start or first ask isIntentAvailable.
 */
package com.zenriren.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenriren.app.exoplayer.PlayerActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.UUID;

public class MainActivity extends AppCompatActivity {

    /**
     * Fixed playback options that buildIntent copies into the player intent; the DRM extras are
     * added only when drmSchemeUuid is non-null.
     */
    public final String name = "";
    public final boolean preferExtensionDecoders = false;
    public final UUID drmSchemeUuid = null;
    public final String drmLicenseUrl = "";
    public final String[] drmKeyRequestProperties = new String[0];

    /**
     * Configuration strings read from the launching intent's extras under keys of the same names;
     * a key absent from the extras leaves its field null.
     */
    String sourceUrl,play_button_color,youtube_page,web_page,instagram_page,facebook_page_id,facebook_page_name,twitter_page,layout_color,footer_background_color,social_icons_background_color,play_layout_background_color;
    String twitter_font_size,instagram_font_size,web_font_size,youtube_font_size,string_color,channel_detail_background_color;
    String channel_detail,channel_mail,channel_phone,play_text,hosted_by;
    String hosted_font_size,channel_detail_font_size,play_text_font_size,channel_phone_font_size,channel_mail_font_size;
    /**
     * Default sizes, replaced by parsed extras and multiplied on large screens; a default is
     * scaled, but it reaches its view only when the matching size string was supplied.
     */
    float channel_detail_fontSize=12;
    float channel_phone_fontSize=12;
    float channel_mail_fontSize=12;
    float play_text_fontSize=12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //get Data from splash screen
        Bundle extras= getIntent().getExtras();
        // The keys match the putExtra calls in SplashActivity, which is the screen that starts
        // this activity.
        sourceUrl = extras.getString("sourceUrl");
        play_button_color = extras.getString("play_button_color");
        youtube_page = extras.getString("youtube_page");
        web_page = extras.getString("web_page");
        instagram_page = extras.getString("instagram_page");
        facebook_page_id = extras.getString("facebook_page_id");
        facebook_page_name = extras.getString("facebook_page_name");
        twitter_page = extras.getString("twitter_page");
        string_color = extras.getString("string_color");
        layout_color = extras.getString("layout_color");

        channel_detail_background_color = extras.getString( "channel_detail_background_color");
        social_icons_background_color = extras.getString ( "social_icons_background_color");
        play_layout_background_color = extras.getString("play_layout_background_color");
        footer_background_color = extras.getString( "footer_background_color");

        hosted_by = extras.getString("hosted_by");
        channel_mail = extras.getString("channel_mail");
        channel_phone = extras.getString("channel_phone");
        play_text = extras.getString("play_text");
        channel_detail = extras.getString("channel_detail");

        twitter_font_size = extras.getString("twitter_font_size");
        instagram_font_size = extras.getString("instagram_font_size");
        web_font_size = extras.getString("web_font_size");
        youtube_font_size = extras.getString("youtube_font_size");
        hosted_font_size = extras.getString("hosted_font_size");

        channel_phone_font_size = extras.getString("channel_phone_font_size");
        channel_detail_font_size = extras.getString("channel_detail_font_size");
        play_text_font_size = extras.getString("play_text_font_size");
        channel_mail_font_size = extras.getString("channel_mail_font_size");
        //set play button
        ImageView play_button = findViewById(R.id.imageView2);
        // fit() resizes the drawable to the view's measured bounds and centerInside keeps its
        // aspect ratio, so the whole image shows.
        Picasso.with(this).load(R.drawable.play_button).fit().centerInside().into(play_button);

        LinearLayout layout = findViewById(R.id.firstPanel);

        //set Banner logo
        ImageView channel_logo = findViewById(R.id.channel_logo);
        Picasso.with(this).load(R.drawable.channel_logo).fit().centerInside().into(channel_logo);

        //set details textFields
        TextView txtplay = findViewById(R.id.txtplay);
        txtplay.setText(play_text);

        TextView txt_info = findViewById(R.id.txt_info);
        txt_info.setText(channel_phone);

        TextView txt_lb = findViewById(R.id.txt_lb);
        txt_lb.setText(channel_detail);


        TextView txt_mail = findViewById(R.id.txt_mail);
        txt_mail.setText(channel_mail);

        // The physical screen size decides whether to enlarge text; getMetrics fills in pixel
        // counts and the dots per inch on each axis.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        //convert string of size to float size
        if (channel_phone_font_size != null && !channel_phone_font_size.isEmpty())
            channel_phone_fontSize = Float.parseFloat(channel_phone_font_size);

        // Each size string is parsed only when it is non-null and non-empty, so null or "" keeps
        // the default of 12; a non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        if (channel_detail_font_size != null && !channel_detail_font_size.isEmpty())
            channel_detail_fontSize = Float.parseFloat(channel_detail_font_size);

        if (play_text_font_size  != null && !play_text_font_size .isEmpty())
            play_text_fontSize = Float.parseFloat(play_text_font_size);

        if (channel_mail_font_size  != null && !channel_mail_font_size .isEmpty())
            channel_mail_fontSize = Float.parseFloat(channel_mail_font_size);

        // Pixels divided by dots per inch gives inches on each axis. Example: 1200 by 1920 pixels
        // at 240 dpi is 5 by 8 inches, so the diagonal is sqrt(25 + 64), about 9.43.
        float yInches = displayMetrics.heightPixels/displayMetrics.ydpi;
        float xInches= displayMetrics.widthPixels/displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches+yInches*yInches);

        // enlarge text on tablet-sized screens
        if(diagonalInches>=6.5){
            // With that 9.43-inch diagonal, a parsed size of 12 becomes 21.6; a screen under 6.5
            // inches keeps 12.
            channel_phone_fontSize = (float) (channel_phone_fontSize*1.8);
            play_text_fontSize = (float) (play_text_fontSize*1.8);
            channel_detail_fontSize = (float) (channel_detail_fontSize*1.8);
            channel_mail_fontSize = (float) (channel_mail_fontSize*1.8);
        }

        // The same presence checks gate setTextSize, so a view with no size string keeps its
        // layout size even though its default was scaled above. setTextSize(float) reads the value
        // as scaled pixels.
        if (channel_phone_font_size != null && !channel_phone_font_size.isEmpty())
            txt_info.setTextSize(channel_phone_fontSize);

        if (channel_detail_font_size != null && !channel_detail_font_size.isEmpty())
            txt_lb.setTextSize(channel_detail_fontSize);

        if (play_text_font_size  != null && !play_text_font_size .isEmpty())
            txtplay.setTextSize(play_text_fontSize);

        if (channel_mail_font_size  != null && !channel_mail_font_size .isEmpty())
            txt_mail.setTextSize(channel_mail_fontSize);

    }

    /**
     * Takes a View so that it can serve as a layout click handler.
     */
    public void getPlayer(View v){
        startActivity(buildIntent(this));
    }

    /**
     * Builds an explicit intent for PlayerActivity carrying the decoder preference and, when set,
     * the DRM scheme, license URL and key request properties.
     */
    public Intent buildIntent(Context context) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("prefer_extension_decoders", preferExtensionDecoders);

        if (drmSchemeUuid != null) {
            intent.putExtra("drm_scheme_uuid", drmSchemeUuid.toString());
            intent.putExtra("drm_license_url", drmLicenseUrl);
            intent.putExtra("drm_key_request_properties", drmKeyRequestProperties);
        }

        // setData and setAction return the same Intent, so the chain finishes the intent built
        // above with the stream address and a fixed action string.
        return intent
                .setData(Uri.parse(sourceUrl))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
    }

    //show web page
    public void goWebPage(View v){
        // An implicit VIEW intent lets the system pick a browser or another handler for the
        // configured address.
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(web_page));
        startActivity(in);
    }

    //show facebook page
    public void goFacebookPage(View v){
        try {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"+facebook_page_id));
            startActivity(facebookIntent);
        }

        catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"+facebook_page_name)));
        }

    }

    //show twitter page
    public void goTwitterPage(View v){
        try {
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="+twitter_page));
            startActivity(in);
        }

        catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+twitter_page)));
        }

    }

    //show youtube page
    public void goYoutubePage(View v){
        try
        {

            Uri uri = Uri.parse("http://youtube.com/_u/"+youtube_page);
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, uri);
            youtubeIntent.setPackage("com.youtube.android");
            // Checking first avoids the exception: when no activity in that package matches, the
            // page opens in any handler without the /_u/ segment.
            if(isIntentAvailable(MainActivity.this,youtubeIntent)){
                startActivity(youtubeIntent);

            }
            else{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://youtube.com/"+youtube_page)));

            }

        }
        catch (Exception e){
            // Reached only if building or starting one of the intents above throws; it retries
            // over https.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtube.com/"+youtube_page)));

        }


    }

    //show instagram page
    public void goInstagramPage(View v){
        try
        {

            // Same flow as the YouTube handler: the package-limited /_u/ URL if that app can take
            // it, the plain URL otherwise, and https after an exception.
            Uri uri = Uri.parse("http://instagram.com/_u/"+instagram_page);
            Intent insta = new Intent(Intent.ACTION_VIEW, uri);
            insta.setPackage("com.instagram.android");
            if(isIntentAvailable(MainActivity.this,insta)){
                startActivity(insta);

            }
            else{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/"+instagram_page)));

            }

        }
        catch (Exception e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/"+instagram_page)));

        }


    }

    //Verify this app exists or not in the device
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        // queryIntentActivities with MATCH_DEFAULT_ONLY lists only activities that accept
        // CATEGORY_DEFAULT, which are the ones an implicit startActivity can reach; an empty list
        // means starting the intent would fail.
        final PackageManager mgr = ctx.getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


}
