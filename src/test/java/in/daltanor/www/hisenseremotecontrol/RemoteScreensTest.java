/*
 * Walks every remote in REMOTES the same way. keys finds a screen's key buttons, and emitter
 * returns the IR shadow whose flag the test sets and whose recordings it reads. The menu test
 * first registers a browser so that link intents can resolve, then dispatches on each item's title
 * to a check. The rates and vibrates checks select the same item a second time to see how the
 * result changes. Parsing is checked on instances made with new, so no activity lifecycle runs.
 */
package in.daltanor.www.hisenseremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.ConsumerIrManager;
import android.net.MailTo;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Runs each of the seven remote screens through its own code: key presses, the options menu and
 * pausing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class)
public class RemoteScreensTest {
    static final List<Class<? extends Activity>> REMOTES = List.of(remfrag1.class, remfrag2.class, remfrag3.class,
            remfrag4.class, remfrag6.class, remfrag10.class, remfrag11.class);

    /**
     * The keys sit in the first child of a scroll container, which is the layout root's second
     * child; the order of that first child's children is the order of the keys.
     */
    static ViewGroup keys(Activity remote) {
        ViewGroup scroll = (ViewGroup) AppTest.content(remote).getChildAt(1);
        return (ViewGroup) scroll.getChildAt(0);
    }

    /**
     * Shadow.extract gives the shadow bound to this activity's ConsumerIrManager, so hasEmitter
     * and the lists here are the ones transmit uses.
     */
    static ShadowConsumerIrManager emitter(Activity remote) {
        return Shadow.extract(remote.getSystemService(ConsumerIrManager.class));
    }

    @Test
    public void eachKeySendsItsOwnCodeOnlyWithAnEmitter() {
        for (Class<? extends Activity> screen : REMOTES) {
            Activity remote = Robolectric.buildActivity(screen).setup().get();
            ShadowConsumerIrManager emitter = emitter(remote);
            ViewGroup keys = keys(remote);
            emitter.hasEmitter = true;
            // The recordings are cleared so that entry i matches key i.
            emitter.frequencies.clear();
            emitter.patterns.clear();
            Set<List<Integer>> sent = new HashSet<>();
            for (int i = 0; i < keys.getChildCount(); i++) {
                keys.getChildAt(i).performClick();
                int[] pattern = emitter.patterns.get(i);
                // Every key on every screen must use the same carrier, the same pattern length of
                // 68 and the same first two durations.
                assertEquals(38028, (int) emitter.frequencies.get(i));
                assertEquals(68, pattern.length);
                assertEquals(8866, pattern[0]);
                assertEquals(4420, pattern[1]);
                // Patterns are boxed into lists because int arrays compare by identity in a
                // HashSet; a set size equal to the key count means no two keys send the same
                // pattern.
                sent.add(Arrays.stream(pattern).boxed().toList());
            }
            assertEquals(screen.getName(), keys.getChildCount(), sent.size());

            // With the emitter reported absent, a press must transmit nothing more and must show
            // exactly one toast.
            emitter.hasEmitter = false;
            int toasts = ShadowToast.shownToastCount();
            keys.getChildAt(0).performClick();
            assertEquals(keys.getChildCount(), emitter.patterns.size());
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }

        // Removing consumer_ir from the application context means activities built afterwards find
        // no IR service; the test expects a toast on the first key press of each screen.
        ShadowContextImpl phone = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        phone.removeSystemService(Context.CONSUMER_IR_SERVICE);
        for (Class<? extends Activity> screen : REMOTES) {
            int toasts = ShadowToast.shownToastCount();
            keys(Robolectric.buildActivity(screen).setup().get()).getChildAt(0).performClick();
            assertEquals(screen.getName(), toasts + 1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void pausingStoresTheScreenThatTheLauncherReopens() {
        for (Class<? extends Activity> screen : REMOTES) {
            // Each pause overwrites the stored name, so a fresh launcher start must reopen exactly
            // the screen that was paused last.
            Robolectric.buildActivity(screen).setup().pause();
            Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            assertEquals(screen.getName(), AppTest.started(main));
        }
    }

    @Test
    public void everyMenuItemDoesItsJob() {
        // A browser handles web links only, so a link that no app handles falls back to the other.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        // The filter matches VIEW intents in the default category with https data, so only https
        // links resolve to the browser.
        IntentFilter webLinks = new IntentFilter(Intent.ACTION_VIEW);
        webLinks.addCategory(Intent.CATEGORY_DEFAULT);
        webLinks.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, webLinks);
        for (Class<? extends Activity> screen : REMOTES) {
            Activity remote = Robolectric.buildActivity(screen).setup().get();
            // RoboMenu lets onCreateOptionsMenu be called directly, without a real action bar.
            Menu menu = new RoboMenu(remote);
            remote.onCreateOptionsMenu(menu);
            assertEquals(10, menu.size());
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                String title = item.getTitle().toString();
                // The toast count is taken before each item, for the home-screen case, which must
                // show one toast and start nothing.
                int toasts = ShadowToast.shownToastCount();
                assertTrue(title, remote.onOptionsItemSelected(item));
                // Null when the item starts nothing.
                Intent started = shadowOf(remote).getNextStartedActivity();
                switch (title) {
                    case "Add user": assertEquals(AddUser.class.getName(), started.getComponent().getClassName()); break;
                    case "Home": assertEquals(MainActivity.class.getName(), started.getComponent().getClassName()); break;
                    case "Buy remote": assertEquals(buyremote.class.getName(), started.getComponent().getClassName()); break;
                    case "TV boxes": assertEquals(ftabox.class.getName(), started.getComponent().getClassName()); break;
                    case "Contact us": {
                        Intent mail = chosen(started);
                        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
                        assertTrue(MailTo.isMailTo(mail.getDataString()));
                        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
                        break;
                    }
                    case "Share": {
                        Intent share = chosen(started);
                        assertEquals(Intent.ACTION_SEND, share.getAction());
                        assertEquals(ClipDescription.MIMETYPE_TEXT_PLAIN, share.getType());
                        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(remote.getPackageName()));
                        break;
                    }
                    case "Rate": rates(remote, item, started); break;
                    case "Add to home screen": {
                        assertNull(started);
                        assertEquals(toasts + 1, ShadowToast.shownToastCount());
                        break;
                    }
                    case "Vibrate": vibrates(remote, item); break;
                    // The activity is only marked finishing, so the remaining items still run on
                    // it.
                    case "Exit": assertTrue(remote.isFinishing()); break;
                    default: fail(title);
                }
            }
        }
    }

    /**
     * Unwraps the intent held inside the chooser; this typed getParcelableExtra needs API 33 or
     * later.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    /**
     * The first press must have started a VIEW link ending in the package name. With activity
     * checking on, starting an intent that no activity resolves fails. The second press must still
     * start a VIEW link for the package, under a different scheme from the first. Checking is
     * switched off again before the remaining items run.
     */
    static void rates(Activity remote, MenuItem item, Intent first) {
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertTrue(first.getDataString().endsWith(remote.getPackageName()));
        shadowOf(remote.getApplication()).checkActivities(true);
        remote.onOptionsItemSelected(item);
        shadowOf(remote.getApplication()).checkActivities(false);
        Intent second = shadowOf(remote).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, second.getAction());
        assertTrue(second.getDataString().endsWith(remote.getPackageName()));
        assertFalse(second.getData().getScheme().equals(first.getData().getScheme()));
    }

    /**
     * The item starts out checked, so a key press vibrates for 50 ms. Selecting the item unchecks
     * it, and after that a key press must leave the vibrator off.
     */
    static void vibrates(Activity remote, MenuItem item) {
        Vibrator vibrator = remote.getSystemService(Vibrator.class);
        assertTrue(item.isChecked());
        keys(remote).getChildAt(0).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        remote.onOptionsItemSelected(item);
        assertFalse(item.isChecked());
        keys(remote).getChildAt(0).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void parsingRejectsShortCodesAndWordsThatAreNotHex() {
        // The three method names differ between screens but take the same text.
        List<Function<String, ?>> parsers = List.of(new remfrag1()::parseSignal, new remfrag2()::parseSignal,
                new remfrag3()::parseSignal, new remfrag4()::parsePattern, new remfrag6()::parsePattern,
                new remfrag10()::parsePattern, new remfrag11()::parseCode);
        for (Function<String, ?> parse : parsers) {
            // Three words are too few, so reading past them throws, and "00XA" is not hex, so
            // parsing it throws.
            assertThrows(IndexOutOfBoundsException.class, () -> parse.apply("0000 006D 0000"));
            assertThrows(NumberFormatException.class, () -> parse.apply("0000 006D 0000 0000 0155 00XA"));
        }
    }
}
