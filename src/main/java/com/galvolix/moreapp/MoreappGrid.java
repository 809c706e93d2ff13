/*
 * Shows a fetched list of app icons in a three-column grid inside a RelativeLayout that inflates
 * its own layout. The constructor prepares the inflater and the Retrofit call, then runs loadApps.
 * loadApps inflates the layout, enqueues the request and looks up the pager and grid views. When a
 * non-empty "AccID1" array arrives, the grid gets an AppGridAdapter and a Timer starts stepping
 * the ViewPager through a main-thread Handler. The timer is kept in a field so
 * onDetachedFromWindow can cancel it.
 */
package com.galvolix.moreapp;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

//Loading apps into a grid layout.
public class MoreappGrid extends RelativeLayout {

    public Context context;
    public AppListService service;
    public LayoutInflater inflater;
    public Call<Object> call;
    public JSONObject response = new JSONObject();
    public JSONArray appList = new JSONArray();
    /**
     * Next page the timer moves to; it wraps to 0 once it equals the list length.
     */
    public int pageIndex = 0;
    public Timer timer;

    public ViewPager viewPager;
    public RecyclerView recyclerView;

    /**
     * Needs inflater and call already assigned, and works once per instance because a Retrofit
     * Call can be enqueued only a single time.
     */
    public void loadApps(final Context context){
        View myView = inflater.inflate(R.layout.moreappgrid, this, true);

        // Retrofit on Android delivers this callback later on the main thread, so the view lookups
        // below finish before onResponse reads viewPager and recyclerView.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if(response.isSuccessful()){
                    try {
                        Gson gson=new Gson();
                        // The body arrives as a plain Object, so Gson turns it back into JSON text
                        // for org.json to parse; a missing "AccID1" key throws into the catch
                        // below and leaves the view empty.
                        MoreappGrid.this.response = new JSONObject(gson.toJson(response.body()));
                        appList = new JSONArray(MoreappGrid.this.response.getJSONArray("AccID1").toString());
                        // An empty array sets no adapter and starts no timer.
                        if(appList.length() > 0){
                            recyclerView.setAdapter(new AppGridAdapter(context, appList));

                            // Bound to the thread running onResponse, so posted runnables run
                            // there and may touch views.
                            final Handler handler = new Handler();
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // With three apps the pages shown are 0, 1, 2; then pageIndex
                                    // reaches 3, resets, and 0 follows.
                                    if (pageIndex == appList.length()) {
                                        pageIndex = 0;
                                    }
                                    viewPager.setCurrentItem(pageIndex++, true);
                                }
                            };
                            // The first tick comes after 500 ms and then every 3000 ms; the timer
                            // thread only posts to the handler and never touches views itself.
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

    public MoreappGrid(Context context, AttributeSet attrs) {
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

    public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder>{

        public Context context;
        public JSONArray appList = new JSONArray();
        public Animation firstAnimation, secondAnimation;

        /**
         * Both animations are loaded once and shared by every bound icon.
         */
        public AppGridAdapter(Context context, JSONArray appList){
            this.context = context;
            this.appList = appList;
            firstAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_scale_anim1);
            secondAnimation = AnimationUtils.loadAnimation(context, R.anim.exit_scale_anim2);

        }

        @Override
        public int getItemCount() {
            return appList.length();
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, final int position) {
            try {
                // A missing "ImageUrl" or a bad index throws, is printed, and leaves that cell
                // without an image, click listener or animation.
                Glide.with(context).load(appList.getJSONObject(position).getString("ImageUrl")).into(holder.icon);

                //On Click of App
                holder.icon.setOnClickListener(new AppClickListener(this, position));
                // Positions 0, 2 and 4 get secondAnimation; positions 1, 3 and 5 get
                // firstAnimation.
                if(position % 2 == 0)
                    holder.icon.startAnimation(secondAnimation);
                else
                    holder.icon.startAnimation(firstAnimation);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_applist, parent, false);
            return new AppViewHolder(view);
        }

        public class AppViewHolder extends RecyclerView.ViewHolder{
            public ImageView icon;

            public AppViewHolder(View view){
                super(view);
                icon = view.findViewById(R.id.imgAppIcon);
            }

        }

    }
}
