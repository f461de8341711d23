/*
 * Wraps a ByWebView inside this inflated LinearLayout and gives the host navigation, lifecycle and
 * user-agent controls. Call init with an Activity, URL and listener before any method other than
 * the constructors, setUA and getUA, because the rest use byWebView or webView, which init
 * assigns. The two private callback objects pass page events on to the OnWebListener when one is
 * set. After each page finishes, a script hands the page's html innerHTML to the injected
 * JavaScript object. The user-agent choice is kept in private shared preferences and applied by
 * perUA during init.
 */
package com.brabevel.yywebviewlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brabevel.yywebviewlibrary.Core.ByWebView;
import com.brabevel.yywebviewlibrary.Core.MyJavascriptInterface;
import com.brabevel.yywebviewlibrary.Core.OnByWebClientCallback;
import com.brabevel.yywebviewlibrary.Core.OnTitleProgressCallback;
import com.brabevel.yywebviewlibrary.Core.WebTools;
import com.brabevel.yywebviewlibrary.R;

public class YYWebView extends LinearLayout{
    private Context mContext;
    private Activity mActivity;
    private LinearLayout mContainer;
    private ByWebView byWebView;
    private WebSettings mSettings;
    private WebView webView;
    private String mUrl;
    public OnWebListener mOnWebListener;

    public YYWebView(Context context) {
        this(context, null);
    }

    public YYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // attachToRoot is true, so the layout is added to this view and ll_container is looked up
        // in it to become the parent that init hands to ByWebView.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout._view_yywebview,
                this, true);
        mContainer = rootView.findViewById(R.id.ll_container);
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity,String url,OnWebListener onWebListener) {
        mOnWebListener=onWebListener;
        mUrl = url;
        mActivity = activity;
        // Registers the JavaScript object under the name "injectedObject", which is the name the
        // script in loadWebsiteSourceCodeJs calls into.
        byWebView = ByWebView.with(activity)
                .setWebParent(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useWebProgress(Color.parseColor("#57bb6f"))
                .setOnTitleProgressCallback(onTitleProgressCallback)
                .setOnByWebClientCallback(onByWebClientCallback)
                .addJavascriptInterface("injectedObject", new MyJavascriptInterface(activity))
                .loadUrl(mUrl);
        webView= byWebView.getWebView();
        // Runs after loadUrl, so the cache mode, JavaScript flag and user agent are set after the
        // first load has been requested.
        perUA();
    }

    public WebView getWetView() {
        // Returns the same instance as getWebView, which is null until init has run.
        return webView;
    }

    private OnTitleProgressCallback onTitleProgressCallback = new OnTitleProgressCallback() {


        @Override
        public void onReceivedTitle(String title) {
            if (mOnWebListener!=null){
                mOnWebListener.onTitleBack(title);
            }
        }
    };



    private void loadWebsiteSourceCodeJs() {
        // Passes the innerHTML of the first html element to showSource on the object that init
        // registered.
        byWebView.getLoadJsHolder().loadJs("javascript:window.injectedObject.showSource(" +
                "document.getElementsByTagName('html')[0].innerHTML);");
    }

    /**
     * 功能描述：重新加载url资源
     */
    public void reloadURL(String url) {
        // The null check makes this a no-op before init, while goBack, goForward, fresh and the
        // lifecycle methods have no such check and need init first.
        if (byWebView != null) {
            byWebView.loadUrl(url);
        }
    }

    /**
     * Returns true only when a history step was taken, so a host can consume the back press; false
     * leaves handling to the caller.
     */
    public boolean goBack() {
        WebView webview = byWebView.getWebView();
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;

    }

    public boolean goForward() {
        WebView webview = byWebView.getWebView();
        if (webview.canGoForward()) {
            webview.goForward();
            return true;
        }
        return false;
    }

    public void fresh() {
        byWebView.reload();
    }

    private OnByWebClientCallback onByWebClientCallback = new OnByWebClientCallback() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mOnWebListener!=null){
                mOnWebListener.onPageStarted(view,url,favicon);
            }
        }

        @Override
        public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            return super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page-source script is sent before the listener hears that the page finished.
            loadWebsiteSourceCodeJs();
            if (mOnWebListener!=null){
                mOnWebListener.onPageFinished(view,url);
            }
        }

        @Override
        public boolean isOpenThirdApp(String url) {
            // The listener gets the first chance: if it returns true the URL counts as handled,
            // otherwise ByWebTools.handleThirdApp decides.
            if (mOnWebListener!=null && mOnWebListener.onUrlSchemeBack(url)){
                return true;
            }
            return ByWebTools.handleThirdApp(mActivity, url);
        }
    };

    public String getUrl() {
        // Reads straight from the WebView, so it reflects the current page rather than the URL
        // passed to init.
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public void openUrlByPhone(String url) {
        WebTools.openLink(mActivity, url);
    }

    public interface OnWebListener{
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onHtmlSource(String htmlSource);

        boolean onUrlSchemeBack(String url);

        void onTitleBack(String title);
    }

    /**
     * These forward to ByWebView and are meant to be called from the host Activity's matching
     * lifecycle callbacks.
     */
    public void onPause(){
        byWebView.onPause();
    }
    public void onResume(){
        byWebView.onResume();
    }
    public void onDestroy(){
        byWebView.onDestroy();
    }



    private void perUA() {
        mSettings = webView.getSettings();
        // LOAD_NO_CACHE fetches every page from the network instead of the HTTP cache.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /**设置JS支持*/
        mSettings.setJavaScriptEnabled(true);
        // The stored choice from getUA supplies the user-agent string through UAEnum.getValue.
        UAEnum ua = getUA();
        mSettings.setUserAgentString(ua.getValue());
        /**可扩大比例缩放*/
        mSettings.setUseWideViewPort(true);
        /**自适应屏幕*/
        mSettings.setLoadWithOverviewMode(true);
        /**设置可以支持缩放*/
        mSettings.setBuiltInZoomControls(true);
        /**扩大比例缩放*/
        mSettings.setSupportZoom(true);
        /**容器请求焦点为 true*/
        webView.requestFocusFromTouch();
    }


    public WebView getWebView() {
        return webView;
    }

    /**
     * 设置UA
     */
    public void setUA(UAEnum ua) {
        // Saves the enum constant's name under the key "setUA" with a synchronous commit; it only
        // takes effect when perUA next runs during init.
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setUA", ua.toString()).commit();
    }
    /**
     * 功能描述：获取UA
     */
    public UAEnum getUA() {
        // Falls back to the Android constant's name when nothing is stored; valueOf throws
        // IllegalArgumentException if the stored string matches no constant.
        String type = mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setUA", UAEnum.Android.toString());
        UAEnum uaEnum = UAEnum.valueOf(type);
        return uaEnum;
    }
}
