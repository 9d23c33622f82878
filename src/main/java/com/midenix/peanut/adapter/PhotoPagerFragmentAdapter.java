/*
 * Pages through photos, one SimplePhotoFragment per image. Each fragment the pager instantiates is
 * recorded by position, so clearFragments can remove them all in one transaction. Page clicks are
 * forwarded with their position to an optional listener.
 */
package com.midenix.peanut.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.view.fragmentimpl.SimplePhotoFragment;

import java.util.List;

public class PhotoPagerFragmentAdapter extends FragmentPagerAdapter {

    List<ImageView> images;
    PagerClickListener clickListener;
    FragmentManager fragmentManager;
    /**
     * Maps each position to the fragment returned by instantiateItem, whether it was newly created
     * or reattached.
     */
    SparseArray<Fragment> instantiated = new SparseArray<>();
    public PhotoPagerFragmentAdapter(FragmentManager fm,List<ImageView> images) {
        super(fm);
        fragmentManager = fm;
        this.images = images;
    }

    /**
     * This constructor leaves images and fragmentManager null. setData must run before the pager
     * counts pages, and clearFragments needs the other constructor.
     */
    public PhotoPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setData(List<ImageView> images){
        // Only swaps the list; the caller must call notifyDataSetChanged.
        this.images = images;
    }

    public void clearFragments(){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int count = instantiated.size();
        for(int i=0;i<count;i++){
            transaction.remove(instantiated.valueAt(i));
        }
        instantiated.clear();
        // executePendingTransactions runs the commit at once, so the fragments are gone before
        // this method returns.
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        instantiated.put(position, (Fragment) item);
        return item;
    }

    public void setOnPagerClickListener(PagerClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // The listener is read at click time, so one set after the page was created still receives
        // clicks.
        return new SimplePhotoFragment(images.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != clickListener) clickListener.onClick(v,position);
            }
        });
    }


    public interface PagerClickListener{
        void onClick(View v,int position);
    }
}
