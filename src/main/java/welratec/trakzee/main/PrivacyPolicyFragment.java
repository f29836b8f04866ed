/*
 * Shows the privacy policy page in a WebView once the fragment's view is ready, or the no-internet
 * state when offline. The loading indicator is turned on before the page starts loading and turned
 * off from the WebView client's page-finished callback. Views are looked up through a per-fragment
 * id cache that is emptied when the view is destroyed.
 */
package welratec.trakzee.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dlsagroinfraventure.dlstracker.R;

import java.util.HashMap;

import app.ui.ids.ViewIds;

import welratec.trakzee.extra.ReportKeys;
import welratec.trakzee.widget.BaseReportFragment;

@SuppressLint({"SetJavaScriptEnabled"})
public final class PrivacyPolicyFragment extends BaseReportFragment {
    // Maps each view id, boxed, to its view; the map is created on the first lookup.
    private HashMap viewCache;

    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Before the view exists, or after it is destroyed, there is nothing to search, so
            // null is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    private final void setupWebView() {
        WebView web_view = (WebView) getCachedView(ViewIds.web_view);
        // The client is set before the URL is loaded so that its page-finished callback can hide
        // the loading indicator shown in onViewReady.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showLoading(false);
            }
        });
        WebView web_view2 = (WebView) getCachedView(ViewIds.web_view);
        WebSettings settings = web_view2.getSettings();
        settings.setJavaScriptEnabled(true);
        ((WebView) getCachedView(ViewIds.web_view)).setHorizontalScrollBarEnabled(false);
    }

    private final void loadPrivacyPolicyUrl() {
        ((WebView) getCachedView(ViewIds.web_view)).loadUrl(ReportKeys.shared.getPrivacyPolicyUrl());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        String string = getString(R.string.drawer_9999);
        setToolbarTitle(string, (androidx.appcompat.widget.Toolbar) rootView.findViewById(ViewIds.toolbar));
        // Order matters here: loading is shown, the client and settings are applied, and only then
        // is the URL loaded.
        if (isInternetAvailable()) {
            showLoading(true);
            setupWebView();
            loadPrivacyPolicyUrl();
            return;
        }
        showNoInternet();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them makes lookups for the next
        // view search again.
        clearFindViewByIdCache();
    }
}
