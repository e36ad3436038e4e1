/*
 * Exercises the app's screens with the IR shadow in place. It checks that every screen opens and
 * that its up arrow points to MainActivity, and that each launcher button starts the remote its
 * label names. It also checks that the launcher reopens the last paused remote only on a fresh
 * ACTION_MAIN start, and that AddUser keeps names across a restart. The content and started
 * helpers are also used by RemoteScreensTest and StartApp. Within a test, steps must stay in
 * order, because preferences written by one built activity are read by the next.
 */
package in.daltanor.www.hisenseremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class)
public class AppTest {
    /**
     * MainActivity is left out because it is the parent that each of these screens leads back to.
     */
    static final List<Class<? extends Activity>> SCREENS = List.of(AddUser.class, remfrag1.class, remfrag2.class,
            remfrag3.class, remfrag4.class, remfrag6.class, remfrag10.class, remfrag11.class, buyremote.class, ftabox.class);

    /**
     * Returns the root view of the layout passed to setContentView, which is the first child of
     * the window's content frame; the cast fails if that root is not a ViewGroup.
     */
    static ViewGroup content(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Each call consumes one recorded start, so calling it again returns the next start, or null
     * once none is left.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void everyScreenOpensAndItsUpArrowLeadsHome() {
        assertNotNull(content(Robolectric.buildActivity(MainActivity.class).setup().get()));
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertNotNull(screen.getName(), content(activity));
            // clickMenuItem returns true only if the activity handled the home item.
            assertTrue(screen.getName(), shadowOf(activity).clickMenuItem(android.R.id.home));
            assertEquals(MainActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
        }
    }

    @Test
    public void eachLauncherButtonOpensItsRemote() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup buttons = content(main);
        // Seven buttons, one for each remote in RemoteScreensTest.REMOTES.
        assertEquals(7, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            button.performClick();
            // A label of "Remote 3" leaves "3", so the expected class is remfrag3; this ties each
            // button's text to the class name in its tag, which openRemote reads.
            String number = button.getText().toString().replace("Remote ", "");
            assertEquals(remfrag1.class.getPackage().getName() + ".remfrag" + number, started(main));
        }
    }

    @Test
    public void launcherReopensTheLastRemoteOnlyFromTheLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        // No screen has been stored yet, so even a launcher start opens nothing.
        assertNull(started(Robolectric.buildActivity(MainActivity.class, launch).setup().get()));
        // Pausing remfrag3 stores its class name for the launcher.
        Robolectric.buildActivity(remfrag3.class).setup().pause();
        // The default intent here has no ACTION_MAIN action, so the stored screen is not reopened.
        assertNull(started(Robolectric.buildActivity(MainActivity.class).setup().get()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertEquals(remfrag3.class.getName(), started(main.get()));
        // recreate passes a saved state, so savedInstanceState is non-null and nothing is started
        // again.
        assertNull(started(main.recreate().get()));
    }

    @Test
    public void addUserListsNamesAcrossRestartsAndRefusesBlank() {
        AddUser screen = Robolectric.buildActivity(AddUser.class).setup().get();
        EditText name = screen.findViewById(R.id.userName);
        // The add button is the layout root's second child, after the name field.
        Button add = (Button) content(screen).getChildAt(1);
        // Spaces alone trim to an empty name, which only sets the error and leaves the list empty.
        name.setText("   ");
        add.performClick();
        assertNotNull(name.getError());
        assertEquals(0, screen.adapter.getCount());
        name.setText("Asha");
        add.performClick();
        name.setText(" Ravi ");
        add.performClick();
        // A newly built AddUser reads back the stored newline-joined string, giving both names in
        // the order they were added, with the spaces around the second one already trimmed.
        ListAdapter users = ((ListView) Robolectric.buildActivity(AddUser.class).setup().get()
                .findViewById(R.id.userList)).getAdapter();
        assertEquals(2, users.getCount());
        assertEquals("Asha", users.getItem(0));
        assertEquals("Ravi", users.getItem(1));
    }
}
