/*
 * Sends the HTTP requests described by a RequestVo and turns each reply into a parsed object. get
 * and post both encode requestDataMap with buildParams, then hand a URL and an optional form body
 * to request. request reads the reply through read and passes the text to the vo's parser. Whether
 * the form is null decides whether read sends a GET or a POST. The only state shared between calls
 * is the SharedPreferences entry kept under a key built from the URL and the form.
 */
package com.valdalin.expert.application.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具类：GET 参数拼在 url 后，POST 参数以表单提交，返回内容交给 vo.jsonParser 解析。
 * isSaveLocal 的请求保存最后一次成功的返回内容，连不上服务器时用它作答。
 */
public class NetUtil {

    /**
     * Ten seconds, applied once to connecting and again to each read.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * 判断是否有可用网络
     */
    public static boolean hasConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when no network is active, or when one is active but not yet connected.
        return info != null && info.isConnected();
    }

    public static Object get(RequestVo vo) throws Exception {
        String params = buildParams(vo.requestDataMap);
        // The params are joined with "&", so requestUrl must already carry a query; "...?s=/a"
        // with {u_id=7} becomes "...?s=/a&u_id=7".
        String url = params.length() == 0 ? vo.requestUrl : vo.requestUrl + "&" + params;
        return request(vo, url, null);
    }

    public static Object post(RequestVo vo) throws Exception {
        // A null or empty map yields "" rather than null, so this still goes out as a POST, with
        // an empty body.
        return request(vo, vo.requestUrl, buildParams(vo.requestDataMap));
    }

    private static Object request(RequestVo vo, String url, String form) throws IOException {
        // The key combines url and form, so the same endpoint with different parameters caches
        // separately; a GET with u_id=7 uses "net_cache_...&u_id=7".
        String cacheKey = "net_cache_" + url + (form == null ? "" : "&" + form);
        String body;
        try {
            body = read(url, form);
        } catch (IOException e) {
            // Only IOExceptions fall back here, and read turns non-2xx replies into IOExceptions
            // too, so those replies are also answered from the cache when an entry exists.
            body = vo.isSaveLocal ? SharedPreferencesUtils.getData(UIUtils.getContext(), cacheKey, null) : null;
            if (body == null) {
                // With no cached body the original failure is rethrown unchanged.
                throw e;
            }
            return vo.jsonParser.parseJSON(body);
        }
        Object o = vo.jsonParser.parseJSON(body);
        // Only a non-null parse result updates the cache, so a reply parsed to null leaves the
        // last good body in place.
        if (vo.isSaveLocal && o != null) {
            SharedPreferencesUtils.saveData(UIUtils.getContext(), cacheKey, body);
        }
        return o;
    }

    /**
     * 发送请求并读取返回内容，非 2xx 的响应按 IOException 处理
     */
    private static String read(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            // With no form the connection keeps HttpURLConnection's default method, GET.
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                // The body has to be fully written before getResponseCode, which sends the request
                // and waits for the reply.
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            // Replies are decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, releasing the connection.
            conn.disconnect();
        }
    }

    /**
     * 参数 URL 编码(UTF-8)后用 & 连接
     */
    private static String buildParams(Map<String, String> map) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            // Pairs appear in the map's iteration order, and a HashMap gives no fixed order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses form encoding, so a space becomes "+" and "a&b" becomes "a%26b".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
