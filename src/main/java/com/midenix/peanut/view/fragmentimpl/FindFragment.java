/*
 * Builds the discovery tab: a two-column RecyclerView with a header layout attached, a four-page
 * banner ViewPager with dot indicators, and a love-letter entry. Topics arrive through a
 * TopicListProvider callback. The first four fill the header tiles, indices 4 to 9 fill six text
 * links, and the grid's item clicks are offset by four. Every topic click goes through
 * openTopicDetail, which passes the Topic as a parcel to TopicCategoryDetailActivity. The topics
 * and context fields are only set inside the callback, so the click listeners that read them are
 * registered there as well.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.FindAdapter;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.data.TopicListProvider;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.view.activityimpl.LoverLetterActivity;
import com.midenix.peanut.view.activityimpl.TopicCategoryDetailActivity;
import com.midenix.peanut.view.widget.RecyclerViewHeaderFix;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Text links that show the topics at indices 4 to 9, one each.
     */
    TextView lastTitle1, lastTitle2, lastTitle3, lastTitle4, lastTitle5, lastTitle6;
    TextView title;
    /**
     * Null until the provider callback runs; onClick and the grid listener index into it.
     */
    List<Topic> topics;
    RecyclerView recyclerView;
    /**
     * Assigned from getActivity() inside the provider callback; openTopicDetail builds its Intent
     * with it.
     */
    Context context;
    FindAdapter adapter;
    ImageView headerImg1, headerImg2, headerImg3, headerImg4;
    TextView headerTitle1, headerTitle2, headerTitle3, headerTitle4;
    RecyclerViewHeaderFix headerFix;
    ViewPager viewPager;
    List<ImageView> bannerImages;
    List<View> dots;
    /**
     * Index of the last banner page selected, written by MyPageChangeListener.
     */
    private int currentPage = 0;
    FrameLayout loveLetterLayout;
    ImageView imgTOP1, imgTOP2, imgTOP3, imgTOP4;
    /**
     * Read in the callback: sex 1 picks the find_banner_new_woman background, any other value
     * picks find_banner_new.
     */
    UserView user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("mengl", "create");
        final View view = inflater.inflate(R.layout.fragment_find, null);
        user = MyApplication.getInstance().getUserView();
        recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        title = (TextView) view.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        // The header is inflated from its own layout and attached to the RecyclerView below, so
        // its views are separate from the fragment layout.
        headerFix = RecyclerViewHeaderFix.fromXml(getActivity(), com.midenix.peanut.R.layout.header);

        // Gives public_video a listener that does nothing; setting any click listener also makes
        // the view clickable.
        view.findViewById(com.midenix.peanut.R.id.public_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        headerFix.attachTo(recyclerView);


        loveLetterLayout = (FrameLayout) view.findViewById(R.id.love_letter_layout);
        loveLetterLayout.setOnClickListener(this);

        // Registers the callback and requests the list; the views are filled when the callback
        // fires, which is why `view` is final and captured.
        TopicListProvider.getInstance(new TopicListProvider.ITopiclistCallBack() {
            @Override
            public void onTopicListCallback(List<Topic> topicList) {
                // Any exception while filling views is printed and ends the callback, leaving the
                // views after that point unfilled.
                try {
                    if (CollectionUtils.hasData(topicList)) {
                        topics = topicList;
                        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.title1_layout);
                        RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.title2_layout);
                        if (user.getSex() == 1) {
                            loveLetterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_banner_new_woman));
                        } else {
                            loveLetterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_banner_new));
                        }

                        context = getActivity();
                        // More than four topics gives the grid an adapter; with four or fewer, the
                        // title1 and title2 sections are hidden instead.
                        if (topics.size() > 4) {
                            adapter = new FindAdapter(context, topics);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new FindAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Grid positions start after the four header topics: position
                                    // 0 opens topics.get(4), and position 2 opens topics.get(6).
                                    openTopicDetail(topics.get(position + 4/*headerCount*/));
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                }
                            });
                        } else {
                            layout1.setVisibility(View.GONE);
                            layout2.setVisibility(View.GONE);
                        }

                        // The header tiles, banner and text links are only wired when there are at
                        // least four topics.
                        if (topics.size() > 3) {
                            headerTitle1 = (TextView) view.findViewById(R.id.header_tv1);
                            headerTitle2 = (TextView) view.findViewById(R.id.header_tv2);
                            headerTitle3 = (TextView) view.findViewById(R.id.header_tv3);
                            headerTitle4 = (TextView) view.findViewById(R.id.header_tv4);
                            headerImg1 = (ImageView) view.findViewById(R.id.header_img1);
                            headerImg2 = (ImageView) view.findViewById(R.id.header_img2);
                            headerImg3 = (ImageView) view.findViewById(R.id.header_img3);
                            headerImg4 = (ImageView) view.findViewById(R.id.header_img4);

                            imgTOP1 = (ImageView) view.findViewById(R.id.img1_top);
                            imgTOP2 = (ImageView) view.findViewById(R.id.img2_top);
                            imgTOP3 = (ImageView) view.findViewById(R.id.img3_top);
                            imgTOP4 = (ImageView) view.findViewById(R.id.img4_top);
                            imgTOP1.setBackgroundResource(R.drawable.find_cover_bg);
                            imgTOP2.setBackgroundResource(R.drawable.find_cover_bg);
                            imgTOP3.setBackgroundResource(R.drawable.find_cover_bg);
                            imgTOP4.setBackgroundResource(R.drawable.find_cover_bg);


                            // Dots are added in page order v_dot0 to v_dot3, so a page index
                            // doubles as its dot index in onPageSelected.
                            dots = new ArrayList<>();
                            dots.add(view.findViewById(R.id.v_dot0));
                            dots.add(view.findViewById(R.id.v_dot1));
                            dots.add(view.findViewById(R.id.v_dot2));
                            dots.add(view.findViewById(R.id.v_dot3));
                            viewPager = (ViewPager) view.findViewById(R.id.vp);


                            lastTitle1 = (TextView) view.findViewById(R.id.last_tv1);
                            lastTitle2 = (TextView) view.findViewById(R.id.last_tv2);
                            lastTitle3 = (TextView) view.findViewById(R.id.last_tv3);
                            lastTitle4 = (TextView) view.findViewById(R.id.last_tv4);
                            lastTitle5 = (TextView) view.findViewById(R.id.last_tv5);
                            lastTitle6 = (TextView) view.findViewById(R.id.last_tv6);
                            // The pager is set up after `dots` is filled because the page listener
                            // indexes that list.
                            viewPager.setAdapter(new BannerPagerAdapter());
                            viewPager.setOnPageChangeListener(new MyPageChangeListener());
                            headerImg1.setOnClickListener(FindFragment.this);
                            headerImg2.setOnClickListener(FindFragment.this);
                            headerImg3.setOnClickListener(FindFragment.this);
                            headerImg4.setOnClickListener(FindFragment.this);
                            // Each link gets this fragment as its listener only if its topic
                            // exists: lastTitle1 needs index 4 (size above 4), and lastTitle6
                            // needs index 9 (size above 9).
                            lastTitle1.setOnClickListener(topics.size() > 4 ? FindFragment.this : null);
                            lastTitle2.setOnClickListener(topics.size() > 5 ? FindFragment.this : null);
                            lastTitle3.setOnClickListener(topics.size() > 6 ? FindFragment.this : null);
                            lastTitle4.setOnClickListener(topics.size() > 7 ? FindFragment.this : null);
                            lastTitle5.setOnClickListener(topics.size() > 8 ? FindFragment.this : null);
                            lastTitle6.setOnClickListener(topics.size() > 9 ? FindFragment.this : null);
                            headerTitle1.setText(topics.get(0).getName());
                            headerTitle2.setText(topics.get(1).getName());
                            headerTitle3.setText(topics.get(2).getName());
                            headerTitle4.setText(topics.get(3).getName());
                            com.flyup.net.image.ImageLoader.load(headerImg1, topics.get(0).getImgUrl(), 5, R.drawable.img_loading, R.drawable.img_loading, false);
                            com.flyup.net.image.ImageLoader.load(headerImg2, topics.get(1).getImgUrl(), 5, R.drawable.img_loading, R.drawable.img_loading, false);
                            com.flyup.net.image.ImageLoader.load(headerImg3, topics.get(2).getImgUrl(), 5, R.drawable.img_loading, R.drawable.img_loading, false);
                            com.flyup.net.image.ImageLoader.load(headerImg4, topics.get(3).getImgUrl(), 5, R.drawable.img_loading, R.drawable.img_loading, false);


                            bannerImages = new ArrayList<>();
                            // Reads indices 4 through 9 directly, in the same order as the links'
                            // click mapping in onClick.
                            lastTitle1.setText(topics.get(4).getName());
                            lastTitle2.setText(topics.get(5).getName());
                            lastTitle3.setText(topics.get(6).getName());
                            lastTitle4.setText(topics.get(7).getName());
                            lastTitle5.setText(topics.get(8).getName());
                            lastTitle6.setText(topics.get(9).getName());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Nullable
            @Override
            public String tag() {
                return TAG;
            }
        }).getTopicList();
        return view;
    }

    @Override
    public void onResume() {
        Log.i("mengl", "resume");
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Maps each view id to a fixed index: header_img1 to header_img4 open topics 0 to 3, and
        // last_tv1 to last_tv6 open topics 4 to 9.
        switch (view.getId()) {
            case R.id.love_letter_layout:

                Intent intent = new Intent(getActivity(), LoverLetterActivity.class);

                startActivity(intent);
                break;
            case R.id.header_img1:
                openTopicDetail(topics.get(0));
                break;
            case R.id.header_img2:
                openTopicDetail(topics.get(1));
                break;
            case R.id.header_img3:
                openTopicDetail(topics.get(2));
                break;
            case R.id.header_img4:
                openTopicDetail(topics.get(3));
                break;
            case R.id.last_tv1:
                openTopicDetail(topics.get(4));
                break;
            case R.id.last_tv2:
                openTopicDetail(topics.get(5));
                break;
            case R.id.last_tv3:
                openTopicDetail(topics.get(6));
                break;
            case R.id.last_tv4:
                openTopicDetail(topics.get(7));
                break;
            case R.id.last_tv5:
                openTopicDetail(topics.get(8));
                break;
            case R.id.last_tv6:
                openTopicDetail(topics.get(9));
                break;
        }
    }

    private void openTopicDetail(Topic topic) {
        // Uses the context field set in the provider callback; the Topic goes under
        // "KEY_PARCELABLE_TOPIC".
        Intent intent = new Intent(context, TopicCategoryDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_PARCELABLE_TOPIC", topic);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Serves a fixed four banner pages built from local drawables; the topic list is never read.
     */
    final class BannerPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public BannerPagerAdapter() {
            this.inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);

            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            // Integer division sends pages 0 and 1 to the find_banner_new image with the "魔幻情书"
            // toast, and pages 2 and 3 to find_banner with the "我们约会吧" toast.
            if (position / 2 == 0) {
                imageView.setImageDrawable(getResources()
                        .getDrawable(R.drawable.find_banner_new));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIUtils.showToast("魔幻情书");
                    }
                });
            } else {
                imageView.setImageDrawable(getResources()
                        .getDrawable(R.drawable.find_banner));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIUtils.showToast("我们约会吧");
                    }
                });
            }

            // Adds the page to the viewPager field at index 0 and returns the same view, so
            // isViewFromObject can match page and key by identity.
            viewPager.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved or restored; restoreState ignores whatever it is given.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Removes the page view that instantiateItem returned, using the key object as the view.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }


    /**
     * Moves the focused dot to the page that was just selected.
     */
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int currentPosition = 0;


        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Clears the previously focused dot before focusing the new one: going from page 0 to
            // page 2 sets dot0 to dot_normal and dot2 to dot_focused, then remembers 2.
            dots.get(currentPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            currentPosition = position;
        }
    }
}
