/*
 * Drives the banner list screen: onCreate binds views, puts a BannerAdapter over the banners list,
 * registers for change broadcasts and starts a background load. Each load runs in a
 * BannersLoadTask that asks BannersManager for cached plus runtime banners, sorts them and passes
 * them to a LoadCallback, whose onLoaded calls showBanners on the UI thread. Change broadcasts
 * arrive two ways: locally on this receiver, which loads only when no load is running, and
 * system-wide on BannersChangeReceiver, which cancels any running load and reloads. dispose and
 * unregisterChangeReceiver undo the two registrations separately.
 */
package com.zensatro.marketbanners.manager;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensatro.marketbanners.R;
import com.zensatro.marketbanners.adapter.BannerAdapter;
import com.zensatro.marketbanners.comparator.BannerComparator;
import com.zensatro.marketbanners.bean.Banner;
import com.zensatro.marketbanners.bean.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Controller that manages banner list view including loading, reloading and broadcast receivers.
 * 
 */
public class BannerListController extends BroadcastReceiver
{
    /**
     * Separate receiver for the system-wide registration; it always reloads, unlike this object's
     * own onReceive.
     */
    private final BroadcastReceiver changeReceiver = new BannersChangeReceiver(this);

    private final Context context;
    private final WindowManager windowManager;
    private final View rootView;

    // Views
    private ProgressBar progressBar;
    private TextView messageView;
    /**
     * Package-private so ItemClickListener can read the clicked item from it.
     */
    ListView listView;
    private BannerAdapter adapter;

    private OnBannerClickListener bannerClickListener;

    /**
     * Most recent task started; checked to avoid overlapping loads and cancelled in dispose.
     */
    private BannersLoadTask loadTask;
    /**
     * The adapter is built with this same list instance, so showBanners refills it in place
     * instead of replacing it.
     */
    private final List<Banner> banners = new ArrayList<Banner>();

    public BannerListController(Context context, WindowManager windowManager, View rootView)
    {
        this.context = context;
        this.windowManager = windowManager;
        this.rootView = rootView;
    }

    /**
     * Finds views and binds the click listener. Also loads the banners
     * asynchronously to display.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        // Each lookup throws IllegalStateException if the layout lacks the id, so a wrong layout
        // fails here at creation.
        listView = (ListView) findRequiredView(rootView, R.id.vo_mb_list);
        progressBar = (ProgressBar) findRequiredView(rootView, R.id.vo_mb_progress);
        messageView = (TextView) findRequiredView(rootView, R.id.vo_mb_message);

        listView.setOnItemClickListener(new ItemClickListener(this));

        // Display metrics are captured once at creation and given to the adapter.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        adapter = new BannerAdapter(context, banners, metrics);
        listView.setAdapter(adapter);

        IntentFilter onChangeFilter = new IntentFilter("BannersService:onBannersChanged");
        // The same action is registered twice: locally on this object and system-wide on
        // changeReceiver, so a change broadcast through either channel triggers a load.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, onChangeFilter);

        IntentFilter filter = new IntentFilter("BannersService:onBannersChanged");
        context.registerReceiver(changeReceiver, filter);

        // Runs last so the views and adapter that showBanners touches are already in place.
        loadBanners();
    }

    /**
     * Find a view that was identified by the id attribute from the XML that was
     * processed in {@link #onCreate}.
     * 
     * @return The view if found.
     * @throws IllegalStateException if the view is not found.
     */
    private View findRequiredView(View rootView, int id)
    {
        View view = rootView.findViewById(id);
        if (view == null)
        {
            throw new IllegalStateException("Content view must have a view with id" + context.getResources().getResourceName(id));
        }
        return view;
    }

    public void dispose()
    {
        // With cancel(false) a running background load is not interrupted, but AsyncTask then
        // calls onCancelled instead of onPostExecute, so no result reaches the views.
        if (this.loadTask != null)
        {
            this.loadTask.cancel(false);
        }
        
        // Mark every banner as read
        BannersManager manager = new BannersManager(context);
        // Marks the banners currently shown, persisting their read flags in preferences; an empty
        // list marks nothing.
        manager.markAllAsRead(banners);

        // Only the local registration is undone here; the system-wide changeReceiver is removed by
        // unregisterChangeReceiver.
        try
        {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
        catch (IllegalArgumentException e)
        {
            // The receiver may not be registered
        }
    }

    public void unregisterChangeReceiver()
    {
        // Context.unregisterReceiver throws IllegalArgumentException when changeReceiver is not
        // registered, for example on a second call; unlike dispose, nothing here catches it.
        context.unregisterReceiver(changeReceiver);
    }

    /**
     * Loads banners, replacing the current displayed banners with the new ones,
     * unless a load is already running.
     */
    private void loadBanners()
    {
        // Starts a task when none exists or the last one is PENDING or FINISHED; while a load is
        // RUNNING the request is dropped.
        if (this.loadTask == null || (this.loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) == false)
        {
            this.loadTask = (BannersLoadTask) new BannersLoadTask(context, new InitialLoadCallback(this)).execute();
        }
    }

    /**
     * Reloads the banners.
     */
    public void reloadBanners()
    {
        // Unlike loadBanners, a running task is cancelled with interruption and replaced, so the
        // newest load wins; the cancelled task's onCancelled drops its callback.
        if (this.loadTask != null && this.loadTask.getStatus().equals(AsyncTask.Status.RUNNING))
        {
            this.loadTask.cancel(true);
        }
        this.loadTask = (BannersLoadTask) new BannersLoadTask(context, new RefreshLoadCallback(this)).execute();
    }

    /**
     * This method is called when a banner of the list has been clicked.
     */
    void onBannerClicked(Banner banner)
    {
        // Picks the link for the default locale; with no link, only the listener is notified.
        Banner.Link link = banner.getLocalizedLink(Locale.getDefault());
        if (link != null)
        {
            Intent intent = null;
            // web opens the URL in whatever activity handles ACTION_VIEW; custom uses the url
            // field as a broadcast action string. Types other than these two start nothing.
            switch (link.type)
            {
                case web:
                    try
                    {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.url));
                        context.startActivity(intent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        // The ACTION_VIEW handler wasn't found.
                    }
                    break;

                case custom:
                    intent = new Intent();
                    intent.setAction(link.url);
                    context.sendBroadcast(intent);
                    break;
            }
        }
        // The listener hears every click, whether or not an intent was started.
        notifyBannerClick(banner);
    }

    private void notifyBannerClick(Banner banner)
    {
        if (this.bannerClickListener != null)
        {
            this.bannerClickListener.onBannerClick(banner);
        }
    }

    /**
     * Removes the progress bar and shows the banners.
     */
    void showBanners(List<Banner> banners)
    {
        // The list is faded in on every call, refreshes included.
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        // Copies the argument into the field, keeping the adapter's list reference; the argument
        // list itself is not retained.
        this.banners.clear();
        this.banners.addAll(banners);
        adapter.notifyDataSetChanged();

        // The message view shows only when the new list is empty, e.g. zero banners left after
        // filtering.
        messageView.setVisibility(banners.size() != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the local broadcast registration reaches this method; it loads without cancelling a
        // running task.
        if (intent.getAction().equalsIgnoreCase("BannersService:onBannersChanged"))
        {
            this.loadBanners();
        }
    }

    /**
     * doInBackground reads, filters and sorts on a worker thread; onPostExecute forwards the
     * result to the callback on the UI thread. Being static, it reaches the controller only
     * through its callback.
     */
    private static class BannersLoadTask extends AsyncTask<Void, Void, Result<List<Banner>>>
    {
        private final BannersManager manager;
        /**
         * Non-final so onCancelled can drop it; a null callback makes deliverResult do nothing.
         */
        private LoadCallback callback;

        public BannersLoadTask(Context context, LoadCallback callback)
        {
            this.manager = new BannersManager(context);
            this.callback = callback;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            this.callback = null;
        }

        protected Result<List<Banner>> loadInBackground(final Void... params)
        {
            // Raises the worker thread's priority for this load.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            Result<List<Banner>> result = new Result<List<Banner>>();

            // Cached plus runtime banners as returned by BannersManager, then sorted with
            // BannerComparator before delivery.
            List<Banner> list = this.manager.getBanners();
            Collections.sort(list, new BannerComparator());
            // This method sets no exception on the result, so deliverResult takes the onLoaded
            // branch unless Result supplies one itself.
            result.setValue(list);
            return result;
        }

        protected void deliverResult(final Result<List<Banner>> result)
        {
            // Null after cancellation, so a cancelled task delivers nothing.
            if (this.callback != null)
            {
                if (result.getException() == null)
                {
                    this.callback.onLoaded(result.getValue());
                }
                else
                {
                    this.callback.onError(result.getException());
                }
            }
        }

        @Override
        protected Result<List<Banner>> doInBackground(Void... params)
        {
            return this.loadInBackground(params);
        }

        @Override
        protected void onPostExecute(Result<List<Banner>> result)
        {
            this.deliverResult(result);
        }
    }

    /**
     * Receives a load's outcome from BannersLoadTask on the UI thread.
     */
    public interface LoadCallback
    {
        /**
         * Called when banners have been successfully loaded and filtered.
         */
        void onLoaded(List<Banner> banners);

        /**
         * Called when an error has occurred during loading.
         */
        void onError(Exception e);
    }

    public interface OnBannerClickListener
    {
        /**
         * Callback invoked when the banner has been clicked.
         */
        void onBannerClick(Banner banner);
    }
}
