/*
 * Every click starts a new ACTION_VIEW intent for the address fixed at construction. The
 * one-argument constructor supplies a default address, and subclasses pass their own.
 */
package com.minovex.bakhshnameh_application;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the company's website, or the address given, in the browser.
 */
class WebsiteClickListener implements View.OnClickListener {
    final Search_Page page;
    final String address;

    WebsiteClickListener(Search_Page page) {
        this(page, "https://example.com");
    }

    WebsiteClickListener(Search_Page page, String address) {
        this.page = page;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
