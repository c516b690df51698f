package com.valdalin.expert.application.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdalin.expert.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求工具类
 */
public class NetUtil {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;
    private static final String CHARSET = "UTF-8";
    /** 本地缓存保存在 "config" 中，key 的前缀 */
    private static final String CACHE_PREFIX = "net_cache_";

    /**
     * 判断是否有可用网络
     */
    public static boolean hasConnectedNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GET 请求，参数拼接在 url 后面
     */
    public static Object get(RequestVo vo) throws Exception {
        String params = buildParams(vo.requestDataMap);
        String url = vo.requestUrl;
        if (params.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + params;
        }
        String body;
        try {
            HttpURLConnection conn = openConnection(url);
            conn.setRequestMethod("GET");
            body = readResponse(conn);
        } catch (IOException e) {
            body = getLocal(vo, e);
            return vo.jsonParser.parseJSON(body);
        }
        return parseAndSave(vo, body);
    }

    /**
     * POST 请求，参数以表单形式提交
     */
    public static Object post(RequestVo vo) throws Exception {
        String params = buildParams(vo.requestDataMap);
        String body;
        try {
            HttpURLConnection conn = openConnection(vo.requestUrl);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=" + CHARSET);
            byte[] data = params.getBytes(CHARSET);
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }
            body = readResponse(conn);
        } catch (IOException e) {
            body = getLocal(vo, e);
            return vo.jsonParser.parseJSON(body);
        }
        return parseAndSave(vo, body);
    }

    private static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * 读取返回内容，非 2xx 的响应按 IOException 处理
     */
    private static String readResponse(HttpURLConnection conn) throws IOException {
        InputStream in = null;
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + conn.getURL());
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), CHARSET);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
        }
    }

    /**
     * 参数 URL 编码(UTF-8)后用 & 连接
     */
    private static String buildParams(Map<String, String> map) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), CHARSET));
            sb.append('=');
            sb.append(URLEncoder.encode(value, CHARSET));
        }
        return sb.toString();
    }

    /**
     * 解析返回数据，需要本地缓存的请求在解析成功后保存
     */
    private static Object parseAndSave(RequestVo vo, String body) {
        Object o = vo.jsonParser.parseJSON(body);
        if (vo.isSaveLocal && o != null) {
            SharedPreferences sp = getSp(vo);
            if (sp != null) {
                sp.edit().putString(getCacheKey(vo), body).commit();
            }
        }
        return o;
    }

    /**
     * 网络失败时读取本地缓存，没有缓存则抛出原来的异常
     */
    private static String getLocal(RequestVo vo, IOException e) throws IOException {
        if (vo.isSaveLocal) {
            SharedPreferences sp = getSp(vo);
            if (sp != null) {
                String body = sp.getString(getCacheKey(vo), null);
                if (body != null) {
                    return body;
                }
            }
        }
        throw e;
    }

    private static SharedPreferences getSp(RequestVo vo) {
        Context context = vo.context != null ? vo.context : UIUtils.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static String getCacheKey(RequestVo vo) {
        StringBuilder sb = new StringBuilder(CACHE_PREFIX);
        sb.append(vo.requestUrl);
        if (vo.requestDataMap != null) {
            // 排序保证同样的参数得到同样的 key
            Map<String, String> sorted = new TreeMap<String, String>();
            for (Map.Entry<String, String> entry : vo.requestDataMap.entrySet()) {
                if (entry.getKey() != null) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
