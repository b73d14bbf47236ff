/*
 * Changes only the address that WebsiteClickListener opens on click.
 */
package com.minovex.bakhshnameh_application;

/**
 * Opens the company's Telegram channel.
 */
class TelegramClickListener extends WebsiteClickListener {

    TelegramClickListener(Search_Page page) {
        super(page, "https://t.me/example");
    }
}
