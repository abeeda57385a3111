package com.obdalio.doctors;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a map search for the type chosen through Doctors.setType.
 */
public class SearchFragment extends Fragment {

	public static Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.search, container, false);
		WebView webView = (WebView) parentView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this WebView, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://www.google.com/maps/search/" + Uri.encode(Doctors.getType()));
		return parentView;
	}
}
