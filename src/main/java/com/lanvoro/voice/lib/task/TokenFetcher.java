/*
 * Downloads the speech token config with a GET and hands the token inside it to TokenLogCallback,
 * which stores it in TokenManager. A 200 answer is read as text and parsed as JSON with type,
 * expireTime and a token named by the type; other HTTP codes go to onError. Exceptions are
 * printed, and bad JSON is ignored without any callback.
 */
package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.callback.TokenCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenFetcher implements Runnable {

    private String url;
    private TokenCallback callback = new TokenLogCallback(this);

    public TokenFetcher(String url) {
        this.url = url;
    }

    public void fetch() {
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            // Only the connect timeout is set, at 30 s; reading has no timeout here.
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("GET");
            // This call sends the request and waits for the status line.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                String body = readStream(inputStream);
                parseToken(body);
            }else {
                // The default callback's onError does nothing, so non-200 answers have no visible
                // effect.
                callback.onError(responseCode);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            // Closes the connection and its stream whatever the answer.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void run() {
        this.fetch();
    }

    private String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i;
            byte[] buffer = new byte[1024];
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.close();
            is.close();
            byte[] result = bo.toByteArray();
            // Decodes with the platform default charset; a failed read returns an empty string,
            // which then fails JSON parsing.
            return new String(result);
        } catch (Exception e) {
            return "";
        }
    }

    private int parseToken(String body) {
       try{
           // An empty or malformed body throws JSONException here and parsing stops with no
           // callback.
           JSONObject jsonObject = new JSONObject(body);
           int type = jsonObject.getInt("type");
           // expireTime is required for every type: if it is missing, no token is passed on even
           // when the token field exists.
           String expireTime = jsonObject.getString("expireTime");
           // Only types 1 and 2 produce a token callback; any other type is read and then ignored.
           if(type == 1) {
               String aliyunToken = jsonObject.getString("aliyunToken");
               callback.onToken(1, aliyunToken, expireTime);
           }
           if(type == 2) {
               String baiduToken = jsonObject.getString("baiduToken");
               callback.onToken(2, baiduToken, expireTime);
           }
       }catch (JSONException e){

       }
       // Always returns 0, and fetch does not use the value.
       return 0;
    }

}
