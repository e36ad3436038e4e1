package b.a.k;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar, under its shrunk name: wraps the framework
 * action bar; c(boolean) shows or hides the up arrow.
 */
public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void c(boolean showUp) {
        actionBar.setDisplayHomeAsUpEnabled(showUp);
    }
}
