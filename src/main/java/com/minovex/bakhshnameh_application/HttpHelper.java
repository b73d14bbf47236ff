/*
 * Sends one blocking HTTP request through DefaultHttpClient and returns the response body decoded
 * as UTF-8. On an encoding, protocol or I/O failure it returns null after printing the stack
 * trace.
 */
package com.minovex.bakhshnameh_application;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    /**
     * Shared by every instance. Each call resets it to null first, so it holds only the body of
     * the most recent request, or null if that request failed.
     */
    static String lastResponse = null;

    /**
     * Same as requestWithParams with no parameters: a bare POST for type 2, or a GET of the URL
     * unchanged for type 1.
     */
    public String request(String url, int type) {
        return requestWithParams(url, type, null);
    }

    /**
     * Type 2 sends the params as a form-encoded POST body. Type 1 appends them as a query string,
     * so ("u", [a=1, b=x y]) becomes "u?a=1&b=x+y".
     */
    public String requestWithParams(String url, int type, List<NameValuePair> params) {
        HttpResponse httpResponse = null;
        lastResponse = null;
        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            if (type == 2) {
                HttpPost httppost = new HttpPost(url);
                if (params != null) {
                    httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                httpResponse = httpclient.execute(httppost);
            } else if (type == 1) {
                if (params != null) {
                    url = String.valueOf(url) + "?" + URLEncodedUtils.format(params, "utf-8");
                }
                HttpGet httpget = new HttpGet(url);
                httpResponse = httpclient.execute(httpget);
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            lastResponse = EntityUtils.toString(httpEntity, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return lastResponse;
    }
}
