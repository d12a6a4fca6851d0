/* Stand-in for cc.com.customtablayout.CustomTabLayout (not served): the design library's TabLayout,
 * which does all its callers ask (setupWithViewPager). */
package cc.com.customtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
