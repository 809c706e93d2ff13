/*
 * Click handler bound to one cell of the more-apps grid. It reads that app's package name from the
 * adapter's JSON list and opens its store page.
 */
package com.galvolix.moreapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

// Opens the store page of the grid's app at this position, as the launcher's Rate does.
public class AppClickListener implements View.OnClickListener {
    public final MoreappGrid.AppGridAdapter adapter;
    public final int position;

    public AppClickListener(MoreappGrid.AppGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The entry at this position must be a JSON object with PackageName. A missing key or
            // a bad index throws JSONException, and then nothing opens.
            String appId = adapter.appList.getJSONObject(position).getString("PackageName");
            try {
                adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
            } catch (ActivityNotFoundException e) {
                adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
