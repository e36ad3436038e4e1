package b.a.k;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class, under its shrunk name: a plain
 * framework Activity whose k() hands out the action bar wrapper.
 */
public class n extends Activity {
    public a k() {
        return new a(getActionBar());
    }
}
