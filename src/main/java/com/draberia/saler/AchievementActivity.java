/*
 * Hosts the saler achievement screens in one fragment container. onCreate places
 * AchievementFragment there. showAchievementFragment adds AchievementListFragment over it with a
 * back-stack entry, so pressing Back pops the list and returns to the first fragment.
 */
package com.draberia.saler;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;

public class AchievementActivity extends BaseActivity {


    public void showAchievementFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container,
                        Fragment.instantiate(this, AchievementListFragment.class.getName()))
                .addToBackStack("")
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply fragment_container before either transaction runs.
        setContentView(R.layout.activity_achievemnet);

        //init main fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        Fragment.instantiate(this, AchievementFragment.class.getName()))
                .commit();
    }
}
