/*
 * Shows the user's mutual-help posts in a two-tab screen that shares one container. On load it
 * places the published-posts fragment. Each tab click swaps in a new fragment of its kind and
 * recolors both tab labels so the chosen one stands out.
 */
package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.ui.mutualhelp.fragment.MyParticipateFragment;
import com.dortelix.chaseflower.ui.mutualhelp.fragment.MyPublishFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

/**
 * 我的发布
 */

public class MyPublishMutualActivity extends FlowerMvcActivity {

    /**
     * Set only on load; tab clicks create new fragments and leave this field pointing at the first
     * one.
     */
    private MyPublishFragment mMyPublishFragment;


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleStr(R.string.publish_me_str);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mMyPublishFragment = new MyPublishFragment();
        // replace keeps a single page in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,mMyPublishFragment).commit();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The two pages: my posts, and the posts I take part in (commented on).
        setOnClick(R.id.tv_tab_publish, v -> showPage(new MyPublishFragment(), R.id.tv_tab_publish, R.id.tv_tab_participate));
        setOnClick(R.id.tv_tab_participate, v -> showPage(new MyParticipateFragment(), R.id.tv_tab_participate, R.id.tv_tab_publish));
    }

    /**
     * The chosen tab gets color_c1 and the other gets color_g2, so swapping the two ids would
     * highlight the wrong label.
     */
    private void showPage(Fragment page, int selectedTab, int otherTab) {
        ((TextView) findViewById(selectedTab)).setTextColor(getResources().getColor(R.color.color_c1));
        ((TextView) findViewById(otherTab)).setTextColor(getResources().getColor(R.color.color_g2));
        // A new fragment is built on every click, so tapping the active tab reloads its page.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }

    public static void startMe(Activity activity){
        // No extras are passed, so the screen always opens on the published tab.
        Intent intent = new Intent(activity, MyPublishMutualActivity.class);
        activity.startActivity(intent);
    }
}
