/*
 * Shows a fetched list of apps as a ViewPager of icons, one image per page, and advances it
 * automatically. The constructor sets up the inflater and the Retrofit call, then loadApps
 * inflates the layout, enqueues the request and looks up the views. A successful reply with a
 * non-empty "AccID1" array installs an AppPagerAdapter. It also starts a Timer whose ticks are
 * posted through a main-thread Handler to step the page, and onDetachedFromWindow cancels that
 * timer.
 */
package com.galvolix.moreapp;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvolix.moreapp.api.ApiClient;
import com.galvolix.moreapp.api.AppListService;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Loading apps into a ViewPager.
public class MoreappViewpager extends RelativeLayout {

    public Context context;
    public AppListService service;
    public LayoutInflater inflater;
    public Call<Object> call;
    public JSONObject response = new JSONObject();
    public JSONArray appList = new JSONArray();
    /**
     * Next page to show; it resets to 0 when it equals the number of apps.
     */
    public int pageIndex = 0;
    public Timer timer;

    public ViewPager viewPager;
    public RecyclerView recyclerView;

    /**
     * Works once per instance, since the Call built in the constructor can be enqueued only a
     * single time.
     */
    public void loadApps(final Context context){
        View myView = inflater.inflate(R.layout.moreapp, this, true);

        // On Android this callback runs later on the main thread, after the view lookups at the
        // end of this method.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if(response.isSuccessful()){
                    try {
                        Gson gson=new Gson();
                        // Gson re-serialises the untyped body so org.json can read it; a missing
                        // "AccID1" key throws and is only printed.
                        MoreappViewpager.this.response = new JSONObject(gson.toJson(response.body()));
                        appList = new JSONArray(MoreappViewpager.this.response.getJSONArray("AccID1").toString());
                        // With no apps the pager gets no adapter and no timer starts.
                        if(appList.length() > 0){
                            viewPager.setAdapter(new AppPagerAdapter(context, appList));

                            final Handler handler = new Handler();
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // With two pages the sequence is 0, 1, 0, 1, because pageIndex
                                    // is reset on reaching 2 before it is used.
                                    if (pageIndex == appList.length()) {
                                        pageIndex = 0;
                                    }
                                    viewPager.setCurrentItem(pageIndex++, true);
                                }
                            };
                            // Ticks start after 500 ms and repeat every 3000 ms; each tick only
                            // posts the runnable to the main thread.
                            timer = new Timer(); // This will create a new Thread
                            timer.schedule(new TimerTask() { // task to be scheduled
                                @Override
                                public void run() {
                                    handler.post(runnable);
                                }
                            }, 500, 3000);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

        viewPager = (ViewPager) myView.findViewById(R.id.viewPager);
        recyclerView = (RecyclerView) myView.findViewById(R.id.RecyclerViewAdd);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
    }

    public MoreappViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        service = ApiClient.getAppListService(context);
        call = service.getAppList();
        loadApps(context);

    }

    @Override
    public void onDetachedFromWindow() {
        // The timer thread would otherwise keep paging this view after it has left the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Pages are plain ImageViews built on demand, and the view itself is the key ViewPager tracks.
     */
    public class AppPagerAdapter extends PagerAdapter {

        public Context context;
        public JSONArray appList = new JSONArray();

        public AppPagerAdapter(Context context, JSONArray appList){
            this.context = context;
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity match works because instantiateItem returns the very view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is the icon view itself, as destroyItem and isViewFromObject expect.
            ImageView icon = new ImageView(context);
            try {
                // A failed lookup is printed and the blank icon is still added, so the page count
                // stays in step with getCount.
                Glide.with(context).load(appList.getJSONObject(position).getString("ImageUrl")).into(icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(icon);
            return icon;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page ViewPager has dropped from the range it keeps.
            container.removeView((View) object);
        }

    }
}
