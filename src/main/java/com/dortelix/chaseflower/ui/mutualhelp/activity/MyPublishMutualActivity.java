package com.dortelix.chaseflower.ui.mutualhelp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.activity.base.FlowerMvcActivity;
import com.dortelix.chaseflower.ui.mutualhelp.fragment.MyPublishFragment;

/**
 * 我的发布
 */

public class MyPublishMutualActivity extends FlowerMvcActivity {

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
        // This runs even when savedInstanceState is set, so a recreated activity swaps any
        // restored fragment in R.id.container for a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,mMyPublishFragment).commit();
    }

    /**
     * Starts the screen with no extras, from the caller's activity as context.
     */
    public static void startMe(Activity activity){
        Intent intent = new Intent(activity, MyPublishMutualActivity.class);
        activity.startActivity(intent);
    }
}
