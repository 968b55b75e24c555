// Stands in for play-services-oss-licenses' OssLicensesMenuActivity (com.google.android.gms:play-services-oss-licenses, not served here).
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/** The open-source licences screen: a titled, scrollable page (no licence metadata is bundled with this build). */
public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(pad, pad, pad, pad);
        // Shows one fixed message; the library's activity lists bundled libraries and their
        // licence texts.
        text.setText("No third-party licence list is bundled with this build.");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
