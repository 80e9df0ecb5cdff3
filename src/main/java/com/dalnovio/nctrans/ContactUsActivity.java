/*
 * Contact screen whose click handlers open external pages through ACTION_VIEW intents, trying an
 * app-specific link first and a web link as fallback.
 */
package com.dalnovio.nctrans;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import checks.NullChecks;

public final class ContactUsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contact_us);
    }

    /**
     * If no activity handles appLink, startActivity throws and the web link is opened instead; a
     * failure on the fallback is not caught and propagates.
     */
    public final void openLink(String appLink, String webLink) {
        try {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appLink)));
        } catch (Exception e) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webLink)));
        }
    }

    public final void onWebsiteClick(View view) {
        // Only this handler checks view for null; the others ignore their argument.
        NullChecks.checkNotNullParameter("view", view);
        openLink("https://www.company.example/","https://www.company.example/");
    }

    public final void onFacebookClick(View view) {
        openLink("fb://page?id=100000000000000", "https://www.facebook.com/examplepage");
    }

    public final void onShopeeClick(View view) {
        openLink("shopeetw://shop/100000000/", "https://shopee.tw/shop/100000000/");
    }

    public final void onYoutubeClick(View view) {
        openLink("","");
    }
}
