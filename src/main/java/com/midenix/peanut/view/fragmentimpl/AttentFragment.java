package com.midenix.peanut.view.fragmentimpl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.R;
import com.midenix.peanut.view.widget.NavigationBar;

/**
 * The followed users' page of AttentActivity: a title with their count over MyAttentListFragment,
 * which it reloads each time it is shown.
 */
public class AttentFragment extends BaseFragment {

    /** The page on screen, whose title the list sets. */
    private static AttentFragment shown;

    private NavigationBar navigationBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attent, container, false);
        navigationBar = (NavigationBar) view.findViewById(R.id.navigation);
        navigationBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.attent_list, new MyAttentListFragment()).commit();
        }
        shown = this;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyAttentListFragment list = (MyAttentListFragment) getChildFragmentManager().findFragmentById(R.id.attent_list);
        if (list != null) {
            list.getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shown == this) {
            shown = null;
        }
    }

    /** Titles the page on screen with the word for following and how many the user follows. */
    public static void setTitle(String followText, int count) {
        if (shown != null) {
            shown.navigationBar.setmCenterTitle("我" + followText + "的 (" + count + ")");
        }
    }
}
