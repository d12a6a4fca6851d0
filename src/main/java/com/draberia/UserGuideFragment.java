/*
 * Shows a swipeable guide of full-screen images and a skip button that opens the main screen.
 * onViewCreated wires the skip button and gives the pager an adapter that builds one
 * GuidePageFragment per entry in guideImages, passing the drawable id under the "img" argument.
 * GuidePageFragment reads that argument back and shows it as a center-cropped ImageView. The page
 * count is the length of guideImages, so adding a drawable to that array adds a page.
 */
package com.draberia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draberia.apk.R;
import com.draberia.base.BaseFragment;

import java.util.HashMap;

public final class UserGuideFragment extends BaseFragment {

    /**
     * Drawable ids in page order; getItem indexes this array by pager position, so position 0
     * shows img_guide1 and position 1 shows img_guide2.
     */
    private Integer[] guideImages = new Integer[]{R.drawable.img_guide1, R.drawable.img_guide2};
    private HashMap viewCache;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Starts the main screen first and then finishes the hosting activity, so back
                // does not return to the guide; getActivity returns null once the fragment is
                // detached, hence the null check before finish.
                UserGuideFragment.this.startActivity(new Intent(UserGuideFragment.this.getActivity(),
                        MainActivity.class));
                FragmentActivity activity = UserGuideFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        ViewPager viewPager = (ViewPager) findView(R.id.vp_guide);
        // The pager adapter calls getItem only for positions that have no page fragment yet, and
        // each call builds a new GuidePageFragment whose only input is the image id in its
        // arguments bundle.
        viewPager.setAdapter(new android.support.v4.app.FragmentPagerAdapter(this.getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("img", UserGuideFragment.this.getGuideImages()[position]);
                return Fragment.instantiate(UserGuideFragment.this.getActivity(),
                        UserGuideFragment.GuidePageFragment.class.getName(), bundle);
            }

            @Override
            public int getCount() {
                return UserGuideFragment.this.getGuideImages().length;
            }
        });
    }

    public final Integer[] getGuideImages() {
        return guideImages;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_guide;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class GuidePageFragment extends BaseFragment {


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(this.getActivity());
            Bundle arguments = this.getArguments();
            // Without an arguments bundle the ImageView is returned empty rather than failing.
            if (arguments != null) {
                imageView.setImageResource(arguments.getInt("img"));
            }

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }


        private HashMap viewCache;

        public void clearViewCache() {
            if (viewCache != null) {
                viewCache.clear();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }


}
