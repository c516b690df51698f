/*
 * Runs an HTTP GET or POST on a ThreadPoolManager task and hands the result back through
 * UIUtils.post. The task checks connectivity, asks the callback for its RequestVo, calls
 * NetUtil.get or NetUtil.post and records a status code in a Message. The posted runnable maps
 * each failure code to a toast and calls getBack only on success, with the parsed result in
 * msg.obj. The overload taking a context also shows a progress dialog held in one static field
 * shared by every call.
 */
package com.valdalin.expert.application.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.valdalin.expert.R;
import com.valdalin.expert.manager.ThreadPoolManager;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.net.SocketTimeoutException;

//管理网络连接
public class HttpGandPUtils {
    /**
     * Shared by every call that takes a context; completion sets it back to null, so the next call
     * builds a fresh one.
     */
    private static Dialog dialog = null;

    public static void callNetWork(Context context, final HttpMethod httpMethod,
                                   final NetWorkBack nwbs) {

        // A dialog left from another screen, which may be gone, is replaced by one on this screen.
        if (dialog == null || ((ContextThemeWrapper) dialog.getContext()).getBaseContext() != context) {
            // The themed Dialog wraps the caller's context in a ContextThemeWrapper, which is why
            // the check above can cast it and compare getBaseContext with the caller.
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
            View view = View.inflate(context, R.layout.regist_progress, null);
            dialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Taps outside the progress box do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Reached only while an earlier request from the same context is still running, since
            // completion nulls the field; whichever request finishes first dismisses the dialog
            // for both.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        }

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Object o = null;
                // The Message is only a holder for what and obj; it is captured by the posted
                // runnable, never sent to a Handler.
                Message msg = Message.obtain();
                try {
                    // Connectivity is checked first, so offline the callback's getRequestVo is
                    // never called and only the network toast appears.
                    if (NetUtil.hasConnectedNetwork(UIUtils.getContext())) {
                        RequestVo vo = nwbs.getRequestVo();

                        if (httpMethod == HttpMethod.GET){
                            o = NetUtil.get(vo);
                        } else if (httpMethod == HttpMethod.POST) {
                            o = NetUtil.post(vo);
                        }

                        msg.obj = o;
                        msg.what = YunZhiKuIp.SUCCESS;
                    } else {
                        msg.what = YunZhiKuIp.NET_FAILED;
                    }
                } catch (SocketTimeoutException e) {
                    msg.what = YunZhiKuIp.TIME_OUT_FAILED;
                    e.printStackTrace();

                } catch (Exception e) {
                    msg.what = YunZhiKuIp.FAILED;
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the dialog is always cleared and the outcome always
                    // dispatched, even after an exception.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is cleared before getBack runs, so a callback that starts
                            // a new call gets its own dialog.
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                dialog = null;
                            }

                            // There is no default case; each code set in the task has its own
                            // branch.
                            switch (msg.what) {
                                case YunZhiKuIp.NET_FAILED:
                                    ToastUtils.showToast(UIUtils.getContext(),
                                            "请检查您的网络");
                                    break;
                                case YunZhiKuIp.FAILED:
                                    ToastUtils.showToast(UIUtils.getContext(),
                                            "网络异常，请稍后再试");
                                    break;
                                case YunZhiKuIp.TIME_OUT_FAILED:
                                    ToastUtils.showToast(UIUtils.getContext(),
                                            "网络连接超时，请稍后再试");
                                    break;
                                case YunZhiKuIp.SUCCESS:
                                    // Only success reaches the callback, which casts msg.obj to
                                    // the type its parser produces.
                                    nwbs.getBack(msg);
                                    break;

                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * Same task and dispatch as the overload above, but with no progress dialog at all.
     */
    public static void callNetWork(final HttpMethod httpMethod, final NetWorkBack nwbs) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Object o = null;
                Message msg = Message.obtain();
                try {
                    if (NetUtil.hasConnectedNetwork(UIUtils.getContext())) {
                        RequestVo vo = nwbs.getRequestVo();
                        if (httpMethod == HttpMethod.GET){
                            o = NetUtil.get(vo);
                        } else if (httpMethod == HttpMethod.POST) {
                            o = NetUtil.post(vo);
                        }

                        msg.obj = o;
                        msg.what = YunZhiKuIp.SUCCESS;
                    } else {
                        msg.what = YunZhiKuIp.NET_FAILED;
                    }
                } catch (SocketTimeoutException e) {
                    msg.what = YunZhiKuIp.TIME_OUT_FAILED;
                    e.printStackTrace();

                } catch (Exception e) {
                    msg.what = YunZhiKuIp.FAILED;
                    e.printStackTrace();
                } finally {

                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (msg.what) {
                                case YunZhiKuIp.NET_FAILED:
                                    ToastUtils.showToast(UIUtils.getContext(),
                                            "请检查您的网络");
                                    break;
                                case YunZhiKuIp.FAILED:
                                    ToastUtils.showToast(UIUtils.getContext(),
                                            "网络异常，请稍后再试");
                                    break;
                                case YunZhiKuIp.TIME_OUT_FAILED:
                                    ToastUtils.showToast(UIUtils.getContext(),
                                            "网络连接超时，请稍后再试");
                                    break;
                                case YunZhiKuIp.SUCCESS:
                                    nwbs.getBack(msg);
                                    break;

                            }
                        }
                    });
                }
            }
        });
    }

    public enum HttpMethod{
        GET, POST
    }

    /**
     * getRequestVo is called from inside the pool task; getBack is called only from the runnable
     * passed to UIUtils.post, and only on success.
     */
    public interface NetWorkBack {
        RequestVo getRequestVo();

        void getBack(Message msg);
    }
}
