/*
 * Shows one news page in a WebView, built from a fixed server path plus the "data" string extra of
 * the launching intent. initView inflates the layout and finds the WebView, which initData then
 * configures, so initView has to have run before initData. A progress dialog appears when a page
 * starts loading and is dismissed when it finishes. A load error hides the WebView and shows a
 * network toast.
 */
package com.valdalin.expert.main.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdalin.expert.R;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

public class DynamicDetialActivity extends BaseActivity {
	/**
	 * Assigned in initView; initData dereferences it, so it stays null until the layout is
	 * inflated.
	 */
	private WebView wv;
	/**
	 * Progress dialog shared by the client callbacks: shown on page start and dismissed on page
	 * finish.
	 */
	private Dialog dialog;

	@Override
	protected void initData() {
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		View view = View.inflate(this, R.layout.regist_progress, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Tapping outside does not close the dialog, so it stays up until onPageFinished dismisses
		// it.
		dialog.setCanceledOnTouchOutside(false);
		WebSettings setting = wv.getSettings();
		setting.setJavaScriptEnabled(true);
		// 自适应屏幕

		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog.show();
			}
			// 网页内跳转 https
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView the app handled the navigation; nothing else
				// happens here, so links tapped inside the page do not load.
				return true;
			}
			// https错误拦截
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling aborts the load whenever the certificate check fails.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Dismiss runs only while the dialog is up.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}

			@Override
			public void onReceivedLoginRequest(WebView view, String realm,
					String account, String args) {

			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				// Hides the WebView so the failed page is not shown; the toast states the reason.
				wv.setVisibility(View.GONE);
				ToastUtils.showToast(getApplicationContext(), "请求超时，请检查您是否有网络！");
			}
		});
		wv.loadUrl("http://library-server.example/index.php?s=/Home/pageNews/index/id/"+getIntent().getStringExtra("data"));

	}

	@Override
	protected View initView() {
		view = UIUtils.inflate(R.layout.activity_dynamicdetial);
		initHead(R.string.dynamic_name, true, false);
		wv = (WebView) view.findViewById(R.id.login_webview);
		return view;
	}
}
