/*
 * Lets the user pick a video from the device in a four-column grid and returns its path to the
 * caller. The list comes from the application's cached video list when it is not null, or
 * otherwise from a MediaFileUtil query. A ContentObserver on external video storage queries again
 * and redraws the grid when the media store changes. The activity also subscribes to EventBus so
 * it closes once a publish finishes. onDestroy undoes both registrations.
 */
package com.midenix.peanut.view.activityimpl;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.event.SendMutiResourceEnd;
import com.midenix.peanut.model.bean.BaseVideoBean;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.MediaFileUtil;
import com.midenix.peanut.view.widget.NavigationBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectVideoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    /**
     * Read by the adapter for its count and for every bind; the observer replaces the whole list.
     */
    List<BaseVideoBean> videos;
    /**
     * Side of each square cell in pixels: a quarter of the screen width minus 6, e.g. 1080 / 4 - 6
     * = 264.
     */
    int thumbSize;
    VideoAdapter adapter;
    /**
     * Registered on the application context in initData, so it must be unregistered in onDestroy
     * or it outlives this activity.
     */
    VideoChangeObserver videoChangeObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered before any content is set up and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.a_select_video);
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(this);
        initView();
        initData();


    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);

    }

    public void initData() {
        thumbSize = UIUtils.getScreenWidth() / 4 - 6;
        LogUtil.e("startTime:"+System.currentTimeMillis());
        // The timing logs around this line measure how long loading the list takes.
        videos = MyApplication.getInstance().getVideoBeans() != null ? MyApplication.getInstance().getVideoBeans() : MediaFileUtil.getVideo();
        LogUtil.e("startTime_end:"+System.currentTimeMillis());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter = new VideoAdapter());
        // A Handler made here binds to the main thread, so onChange runs there, where
        // notifyDataSetChanged must be called.
        videoChangeObserver = new VideoChangeObserver(new Handler());
        // With notifyForDescendants false, only changes reported on this exact URI or its
        // ancestors reach the observer.
        getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, videoChangeObserver);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    final class VideoChangeObserver extends ContentObserver {
        public VideoChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtil.e("INSTANT","GETTING CHANGES");
            // The whole list is queried again rather than patched, and the grid is then fully
            // redrawn.
            if(adapter!=null){
                videos = MediaFileUtil.getVideo();
                adapter.notifyDataSetChanged();
            }
        }
    }

    final class VideoAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.container.getLayoutParams();
            // Each cell is squared to thumbSize; the cast needs the container's parent in the item
            // layout to be a LinearLayout.
            params.width = params.height = thumbSize;
            viewHolder.container.setLayoutParams(params);
            // A new listener is set on every bind, so a recycled holder always holds the position
            // it was last bound to.
            viewHolder.overrideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked video's file goes back to the caller, as the app's other media screens hand theirs.
                    setResult(RESULT_OK, new Intent().putExtra("KEY_RESULT", videos.get(position).getPath()));
                    finish();
                }
            });
            ImageLoader.load(viewHolder.frameImage, videos.get(position).getThumbPath());

            // The duration string is read as milliseconds. A non-numeric value throws
            // NumberFormatException. Seconds are padded to two digits, e.g. 65000 ms shows "1:05".
            int videoTimeInMs = Integer.parseInt(videos.get(position).getDuration());
            viewHolder.durationText.setText(String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoTimeInMs),
                    TimeUnit.MILLISECONDS.toSeconds(videoTimeInMs) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoTimeInMs))));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(SelectVideoActivity.this).inflate(R.layout.layout_item_video, parent, false));
        }

        @Override
        public int getItemCount() {
            // Sized by whatever list is current; the observer swaps it before notifying.
            return videos.size();
        }

        final class VideoViewHolder extends RecyclerView.ViewHolder {
            ImageView overrideIcon, frameImage;
            TextView durationText;
            RelativeLayout container;

            public VideoViewHolder(View itemView) {
                super(itemView);
                frameImage = (ImageView) itemView.findViewById(R.id.videoFrame);
                container = (RelativeLayout) itemView.findViewById(R.id.video_contanier);
                overrideIcon = (ImageView) itemView.findViewById(R.id.iv_video_override);
                durationText = (TextView) itemView.findViewById(R.id.tv_duration);

            }
        }


    }
    /** A publish screen has sent its post: the picker under it closes, as DynamicPublishPhoto does. */
    @Subscribe
    public void onEventMainThread(SendMutiResourceEnd event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations run after the parent's onDestroy.
        EventBus.getDefault().unregister(this);
        getApplicationContext().getContentResolver().unregisterContentObserver(videoChangeObserver);
    }
}
