/*
 * Carries one request to NetUtil: URL, form parameters, the parser for the reply and a context.
 * One constructor reads the URL from the "config" preferences; the other takes it directly. type
 * defaults to "get" and isShowDialog to true.
 */
package com.valdalin.expert.application.net;

import android.content.Context;

import com.valdalin.expert.base.BaseParser;

import java.util.Map;

/**
 * 网络请求的vo类
 *
 */
public class RequestVo {
    public String requestUrl= null; // 网络连接

    public boolean isSaveLocal = false;

	public BaseParser<?> jsonParser;

    public Map<String, String> requestDataMap;

    public Context context;

    private String type = "get";

    private boolean isShowDialog = true;     //显示对话框


    public RequestVo() {
        super();
    }

    public RequestVo(Context context, Map<String, String> requestDataMap,
                     BaseParser<?> jsonParser) {
        super();
        this.context = context;
        // Empty when "requestUrl" was never stored; setUrl can replace the value later.
        this.requestUrl = context.getSharedPreferences("config",Context.MODE_PRIVATE).getString("requestUrl","");
        this.requestDataMap = requestDataMap;
        this.jsonParser = jsonParser;
    }


    /**
     * Used by callers such as the registration screen, which join YUNZHIKU_IP with an endpoint
     * path.
     */
    public RequestVo(String requestUrl, Context context,
                     Map<String, String> requestDataMap, BaseParser<?> jsonParser) {
        super();
        this.requestUrl = requestUrl;
        this.context = context;
        this.requestDataMap = requestDataMap;
        this.jsonParser = jsonParser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public void setUrl(String url){
        requestUrl = url;
    }
}
