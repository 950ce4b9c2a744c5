/*
 * Runs at startup: onCreate shows the splash layout and calls getChannelDetail, which requests the
 * configuration JSON through Ion and returns at once. The real work happens in the completion
 * callback. It reads top-level keys and a nested font_size object into fields, then copies them
 * into extras for MainActivity. Those key names are the contract with MainActivity's onCreate, so
 * renaming one here requires the same change there.
 */
package com.zenriren.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * Fetches the channel configuration and hands every value to MainActivity as intent extras. It
 * finishes itself once the fetch has ended, with a message if it failed.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Hold the parsed values only between reading the JSON and filling the intent; each is
     * assigned inside the callback.
     */
    String sourceUrl,play_button_color,youtube_page,web_page,instagram_page,facebook_page_id,facebook_page_name,twitter_page,layout_color,footer_background_color,social_icons_background_color,play_layout_background_color;
    String twitter_font_size,instagram_font_size,web_font_size,youtube_font_size,string_color,channel_detail_background_color;
    String channel_detail,channel_mail,channel_phone,play_text,hosted_by;
    String hosted_font_size,channel_detail_font_size,play_text_font_size,channel_phone_font_size,channel_mail_font_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // After this the screen stays on the splash layout until Ion calls back.
        getChannelDetail();
    }

    //get Data from json
    public void getChannelDetail() {

        // Ion performs the request asynchronously and parses the body as a JsonObject; the
        // callback receives either an exception or the result.
        Ion.with(this)
                .load("https://config-host.example/channel/new_android_config.json")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // A failed fetch has no result: say so and end the splash.
                if (e != null) {
                    Toast.makeText(SplashActivity.this, R.string.channel_unavailable, Toast.LENGTH_LONG).show();
                    finish();
                    // The return keeps the parsing below from running when there is no result.
                    return;
                }

                // result is already a JsonObject, so getAsJsonObject returns it unchanged; each
                // get reads one top-level key and getAsString turns a JSON primitive into text.
                sourceUrl = result.getAsJsonObject().get("source_url").getAsString();
                layout_color = result.getAsJsonObject().get("layout_color").getAsString();
                play_button_color = result.getAsJsonObject().get("play_button_color").getAsString();

                // Fixed here rather than read from the JSON; MainActivity appends it to its
                // youtube.com URLs.
                youtube_page = "user/ExampleChannel";
                web_page = result.getAsJsonObject().get("web_page").getAsString();
                instagram_page = result.getAsJsonObject().get("instagram_page").getAsString();
                facebook_page_id= result.getAsJsonObject().get("facebook_page_id").getAsString();
                facebook_page_name= result.getAsJsonObject().get("facebook_page_name").getAsString();
                twitter_page = result.getAsJsonObject().get("twitter_page").getAsString();

                string_color =   result.getAsJsonObject().get("string_color").getAsString();
                channel_detail_background_color =   result.getAsJsonObject().get("channel_detail_background_color").getAsString();
                social_icons_background_color =    result.getAsJsonObject().get("social_icons_background_color").getAsString();
                play_layout_background_color =   result.getAsJsonObject().get("play_layout_background_color").getAsString();
                footer_background_color =  result.getAsJsonObject().get("footer_background_color").getAsString();

                hosted_by =   result.getAsJsonObject().get("hosted_by").getAsString();
                channel_phone =   result.getAsJsonObject().get("channel_phone").getAsString();
                play_text =    result.getAsJsonObject().get("play_text").getAsString();
                // Also a fixed literal rather than a JSON value, shown unchanged in MainActivity's
                // detail text view.
                channel_detail =   "القمر: نايل سات | التردد: ١٢٣٩٩ | الترميز: ٢٧٥٠٠ | الاتجاه: رأسي | تصحيح الخطأ: ٦/٥";
                channel_mail =  result.getAsJsonObject().get("channel_mail").getAsString();

                // Size values live in a nested font_size object and stay strings here;
                // MainActivity parses the four it applies with Float.parseFloat, so a value such
                // as "14" becomes 14f there.
                twitter_font_size =   result.getAsJsonObject().get("font_size").getAsJsonObject().get("twitter_font_size").getAsString();
                instagram_font_size =   result.getAsJsonObject().get("font_size").getAsJsonObject().get("instagram_font_size").getAsString();
                web_font_size =    result.getAsJsonObject().get("font_size").getAsJsonObject().get("web_font_size").getAsString();
                youtube_font_size =    result.getAsJsonObject().get("font_size").getAsJsonObject().get("youtube_font_size").getAsString();

                channel_phone_font_size =    result.getAsJsonObject().get("font_size").getAsJsonObject().get("channel_phone_font_size").getAsString();
                channel_detail_font_size =    result.getAsJsonObject().get("font_size").getAsJsonObject().get("channel_detail_font_size").getAsString();
                play_text_font_size =    result.getAsJsonObject().get("font_size").getAsJsonObject().get("play_text_font_size").getAsString();
                channel_mail_font_size =    result.getAsJsonObject().get("font_size").getAsJsonObject().get("channel_mail_font_size").getAsString();

                //put data in intent and start MainActivity then finish Splash Screen activity
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                //Pass variables to next activity
                intent.putExtra("sourceUrl", sourceUrl);
                intent.putExtra("layout_color", layout_color);
                intent.putExtra("play_button_color", play_button_color);
                intent.putExtra("youtube_page", youtube_page);
                intent.putExtra("web_page", web_page);
                intent.putExtra("instagram_page", instagram_page);

                intent.putExtra("facebook_page_id", facebook_page_id);
                intent.putExtra("facebook_page_name", facebook_page_name);

                intent.putExtra("twitter_page", twitter_page);
                intent.putExtra("string_color", string_color);
                intent.putExtra("channel_detail_background_color", channel_detail_background_color);
                intent.putExtra("social_icons_background_color", social_icons_background_color);
                intent.putExtra("play_layout_background_color", play_layout_background_color);
                intent.putExtra("footer_background_color", footer_background_color);

                intent.putExtra("hosted_by", hosted_by);
                intent.putExtra("channel_mail", channel_mail);
                intent.putExtra("channel_phone", channel_phone);
                intent.putExtra("play_text", play_text);
                intent.putExtra("channel_detail", channel_detail);

                intent.putExtra("hosted_font_size", hosted_font_size);

                intent.putExtra("channel_phone_font_size", channel_phone_font_size);
                intent.putExtra("channel_detail_font_size", channel_detail_font_size);
                intent.putExtra("play_text_font_size", play_text_font_size);
                intent.putExtra("channel_mail_font_size", channel_mail_font_size);

                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in
                // the task instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                // Finishing the splash after starting MainActivity keeps it off the back stack, so
                // Back from MainActivity does not return here.
                finish();

            }
        });
    }
}
