/*
 * Shows a web page in an Android dialog. The constructor stores a title and URL, and onCreate()
 * sets the title, inflates R.layout.webview, makes R.id.button3 dismiss the dialog and loads the
 * URL into R.id.webview.
 */
package de.bralevik.ed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import de.bralevik.endlessdungeon.android.R;

public final class WebViewDialog extends Dialog {

    private final String title;
    private final String url;

    public WebViewDialog(final Context context, final String title, final String url) {
        super(context);
        this.title = title;
        this.url = url;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        setContentView(R.layout.webview);
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WebViewDialog.this.dismiss();
            }
        });

        final WebView wv = (WebView) findViewById(R.id.webview);
        wv.loadUrl(url);

        final Window w = getWindow();
        // Both -1 values are MATCH_PARENT, so the dialog window takes the full width and height
        // available.
        w.setLayout(-1, -1);
    }
}
