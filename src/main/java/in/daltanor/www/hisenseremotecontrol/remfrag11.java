/*
 * Shows a TV remote screen whose buttons send infrared codes through the device's consumer IR
 * emitter, with a banner ad and an options menu. onCreate loads the layout and banner, fetches the
 * vibrator and IR services, then turns one string-table entry per button into an IrCode through
 * parseCode and attaches an IrButtonListener holding it. A tap reads the shared vibrationEnabled
 * flag, which the menu's vibrate item toggles, and transmits only when an emitter is present. The
 * menu also opens other screens, shares or rates the app, drafts an email or adds a home-screen
 * shortcut, and onPause stores this class name in shared preferences.
 */
package in.daltanor.www.hisenseremotecontrol;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.text.packed.StringTable;

import app.text.joined.StringConcat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag11 extends AppCompatActivity {

    /**
     * Banner created in onCreate and destroyed in onDestroy; it is only valid between those two
     * calls.
     */
    public AdView adView;

    /**
     * Null when the system returns no IR service; the click listener checks for null before every
     * use.
     */
    public ConsumerIrManager irManager;

    /**
     * Used on every button tap, either to buzz or to cancel a running vibration.
     */
    public Vibrator vibrator;

    /**
     * Starts false, so taps cancel vibration until the menu's vibrate item is checked; only
     * onOptionsItemSelected changes it.
     */
    public boolean vibrationEnabled = false;

    static {
        // Touch the string table entries 380 to 433 when the class loads
        for (int index = 380; index <= 433; index++) {
            // Runs once when the class is first loaded, and the results are discarded; an
            // exception thrown here surfaces as an ExceptionInInitializerError when the class is
            // first used.
            StringTable.decodeString(index);
        }
    }

    /**
     * One instance per button, each holding the code it sends; as an inner class it reads the
     * activity's vibrator, irManager and vibrationEnabled at the moment of each tap.
     */
    public class IrButtonListener implements View.OnClickListener {

        public final IrCode code;

        public IrButtonListener(IrCode irCode) {
            this.code = irCode;
        }

        @Override
        public void onClick(View view) {
            // A 50 ms buzz when vibration is on; otherwise any vibration still running is stopped.
            if (vibrationEnabled) {
                vibrator.vibrate(50L);
            } else {
                vibrator.cancel();
            }
            // ConsumerIrManager.transmit takes the carrier frequency in hertz and alternating on
            // and off durations in microseconds, which is exactly the pair parseCode produces.
            if (remfrag11.this.irManager != null && remfrag11.this.irManager.hasIrEmitter()) {
                remfrag11.this.irManager.transmit(code.frequency, code.pattern);
            }
            // Opposite of the previous test, so each tap either transmits or shows the toast from
            // entry 289, never both.
            if (remfrag11.this.irManager == null || !remfrag11.this.irManager.hasIrEmitter()) {
                Toast.makeText(remfrag11.this.getApplicationContext(), StringTable.decodeString(289), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds a parsed code ready for transmit; the pattern array is kept by reference, not copied.
     */
    public class IrCode {

        public final int frequency;

        public final int[] pattern;

        public IrCode(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a pattern in microseconds
    public final IrCode parseCode(String code) {
        // The separator comes from entry 377; the list is copied into an ArrayList because the
        // list from Arrays.asList cannot shrink, and the next lines remove from it.
        List<String> list =
                new ArrayList<>(Arrays.asList(code.split(StringTable.decodeString(377))));
        // The first word is dropped unread, so its value has no effect on the result.
        list.remove(0);
        // The second word is the frequency divisor in hex; fewer than four words makes one of
        // these removes throw IndexOutOfBoundsException, and a non-hex word throws
        // NumberFormatException.
        int frequencyCode = Integer.parseInt(list.remove(0), 16);
        // Words three and four are discarded too, so every remaining word becomes a pattern entry
        // whatever counts those two held.
        list.remove(0);
        list.remove(0);
        // Example: a divisor of 0x6D is 109, and 109 * 0.241246 is about 26.296, so frequency is
        // 1000000 / 26.296, truncated to 38029 Hz. A divisor of zero gives Infinity, which the int
        // cast turns into Integer.MAX_VALUE.
        int frequency = (int) (1000000.0d / (frequencyCode * 0.241246d));
        // Whole microseconds per carrier cycle, rounded down: 1000000 / 38029 is 26. Any frequency
        // above 1 MHz gives 0 here and so an all-zero pattern.
        int period = 1000000 / frequency;
        int[] pattern = new int[list.size()];
        for (int index = 0; index < list.size(); index++) {
            // Each word counts carrier cycles, so with a period of 26 the word 0x16 (22) becomes
            // 572 microseconds.
            pattern[index] = Integer.parseInt(list.get(index), 16) * period;
        }
        return new IrCode(frequency, pattern);
    }

    @Override
    @SuppressLint({"WrongViewCast"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_remfrag11);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The result is cast to Vibrator, so the cast throws ClassCastException if entry 290 names
        // a service of another type.
        this.vibrator = (Vibrator) getSystemService(StringTable.decodeString(290));

        // Build the ad unit
        this.adView =
                new AdView(this, StringTable.decodeString(291),
                 AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container 
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout 
        adContainer.addView(this.adView);
        // Request an ad 
        this.adView.loadAd();
        // Fetched before the listeners are built, although the listeners only read it when a
        // button is tapped.
        this.irManager = (ConsumerIrManager) getSystemService(StringTable.decodeString(292));
        // Every code is parsed here, once, while the screen is created, so a malformed entry in
        // 293 to 346 throws out of onCreate and not on a later tap; each button gets its own
        // entry.
        findViewById(R.id.power).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(293))));
        findViewById(R.id.apps).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(294))));
        findViewById(R.id.tools).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(295))));
        findViewById(R.id.rf).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(296))));
        findViewById(R.id.zoomin).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(297))));
        findViewById(R.id.zoomout).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(298))));
        findViewById(R.id.num0).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(299))));
        findViewById(R.id.num1).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(300))));
        findViewById(R.id.num2).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(301))));
        findViewById(R.id.num3).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(302))));
        findViewById(R.id.num4).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(303))));
        findViewById(R.id.num5).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(304))));
        findViewById(R.id.recall).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(305))));
        findViewById(R.id.num7).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(306))));
        findViewById(R.id.reveal).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(307))));
        findViewById(R.id.sound).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(308))));
        findViewById(R.id.options).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(309))));
        findViewById(R.id.clear).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(310))));
        findViewById(R.id.upb).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(311))));
        findViewById(R.id.downb).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(312))));
        findViewById(R.id.left).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(313))));
        findViewById(R.id.re).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(314))));
        findViewById(R.id.fwd).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(315))));
        findViewById(R.id.green).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(316))));
        findViewById(R.id.menu).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(317))));
        findViewById(R.id.info).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(318))));
        findViewById(R.id.freeze).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(319))));
        findViewById(R.id.ratio).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(320))));
        findViewById(R.id.homeb).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(321))));
        findViewById(R.id.source).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(322))));
        findViewById(R.id.page).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(323))));
        findViewById(R.id.dash).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(324))));
        findViewById(R.id.mix).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(325))));
        findViewById(R.id.size).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(326))));
        findViewById(R.id.index).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(327))));
        findViewById(R.id.search).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(328))));
        findViewById(R.id.sleep).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(329))));
        findViewById(R.id.mode).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(330))));
        findViewById(R.id.smart).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(331))));
        findViewById(R.id.back).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(332))));
        findViewById(R.id.text).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(333))));
        findViewById(R.id.subtitle).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(334))));
        findViewById(R.id.num9).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(335))));
        findViewById(R.id.volup).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(336))));
        findViewById(R.id.voldown).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(337))));
        findViewById(R.id.chup).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(338))));
        findViewById(R.id.eco).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(339))));
        findViewById(R.id.swap).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(340))));
        findViewById(R.id.media).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(341))));
        findViewById(R.id.cancel).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(342))));
        findViewById(R.id.timer).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(343))));
        findViewById(R.id.scan).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(344))));
        findViewById(R.id.live).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(345))));
        findViewById(R.id.lock).setOnClickListener(new IrButtonListener(parseCode(StringTable.decodeString(346))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.remfrag_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        // Each test that fails nests one level deeper. A matched branch either returns at once or
        // only sets intent, and the user, ftabox, dthmain and home branches then reach the shared
        // startActivity at the end.
        int itemId = menuItem.getItemId();
        if (itemId != R.id.user) {
            if (itemId != R.id.ftabox) {
                if (itemId != R.id.dthmain) {
                    if (itemId != R.id.dthshortcut) {
                        if (itemId != R.id.diroff) {
                            if (itemId != R.id.exit) {
                                if (itemId != R.id.home) {
                                    if (itemId != R.id.rate) {
                                        if (itemId != R.id.share) {
                                            if (itemId != R.id.vibrate) {
                                                return super.onOptionsItemSelected(menuItem);
                                            }
                                            // Mirrors the check mark into vibrationEnabled, so the
                                            // flag always matches what the menu shows.
                                            if (menuItem.isChecked()) {
                                                menuItem.setChecked(false);
                                                this.vibrationEnabled = false;
                                            } else {
                                                menuItem.setChecked(true);
                                                this.vibrationEnabled = true;
                                            }
                                            return true;
                                        }
                                        // Share branch: entry 367 gives the action; the link
                                        // starts as the package name and gets entry 369 put in
                                        // front of it.
                                        Intent shareIntent = new Intent(StringTable.decodeString(367));
                                        String link = getApplicationContext().getPackageName();
                                        StringTable.decodeString(368);
                                        try {
                                            link = StringTable.decodeString(369) + link;
                                        } catch (ActivityNotFoundException e) {
                                            link = StringConcat.concat(370, new StringBuilder(), link);
                                        }
                                        shareIntent.setType(StringTable.decodeString(371));
                                        // StringConcat builds the shared text from entry 372 and
                                        // the link; entry 373 goes under key 374 and the text
                                        // under key 375.
                                        String shareText = StringConcat.concat(372, new StringBuilder(), link);
                                        String value = StringTable.decodeString(373);
                                        shareIntent.putExtra(StringTable.decodeString(374), value);
                                        shareIntent.putExtra(StringTable.decodeString(375),
                                         shareText);
                                        // Wrapping the intent in a chooser titled from entry 376
                                        // makes the system list the apps that take it.
                                        startActivity(
                                        Intent.createChooser(shareIntent,
                                         StringTable.decodeString(376)));
                                        return true;
                                    }
                                    // Rate branch: first tries the intent from entries 347 and 348
                                    // with the package name appended.
                                    try {
                                        startActivity(new Intent(StringTable.decodeString(347),
                                        Uri.parse(StringTable.decodeString(348) + 
                                        getPackageName())));
                                        return true;
                                    } catch (ActivityNotFoundException e) {
                                        // Fallback when no app handles the first intent; it is not
                                        // inside its own try, so an ActivityNotFoundException here
                                        // reaches the caller.
                                        startActivity(
                                            new Intent(StringTable.decodeString(349), 
                                            Uri.parse(StringTable.decodeString(350) + getPackageName()))
                                            );
                                        return true;
                                    }
                                } else {
                                    intent = new Intent(this, MainActivity.class);
                                }
                            } else {
                                // Closes only this activity; others below it in the back stack
                                // stay.
                                finish();
                                return true;
                            }
                        } else {
                            // Email branch: the recipients array holds one address from entry 361,
                            // and the subject text comes from entry 364 under key 363.
                            Intent emailIntent = new Intent(StringTable.decodeString(359));
                            String[] recipients = {StringTable.decodeString(361)};
                            emailIntent.putExtra(StringTable.decodeString(362), recipients);
                            emailIntent.putExtra(StringTable.decodeString(363),
                             StringTable.decodeString(364));
                            emailIntent.setType(StringTable.decodeString(365));
                            // After setType, which it clears: only apps that take a mail link are offered.
                            emailIntent.setData(Uri.parse(StringTable.decodeString(360)));
                            startActivity(
                                Intent.createChooser(emailIntent, StringTable.decodeString(366)));
                            return true;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android 8.0 and later this branch only shows the message from entry
                        // 351 and installs nothing.
                        Toast.makeText(this,
                         StringTable.decodeString(351),
                          Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        // The shortcut relaunches this same activity, with entry 352 as its
                        // action.
                        Intent shortcutIntent = new Intent(getApplicationContext(), remfrag11.class);
                        shortcutIntent.setAction(StringTable.decodeString(352));
                        Intent installIntent = new Intent();
                        // The launch intent, label and icon travel as extras of a separate intent,
                        // which is sent as a broadcast with the action from entry 357 and not
                        // started as an activity.
                        installIntent.putExtra(StringTable.decodeString(353), shortcutIntent);
                        installIntent.putExtra(StringTable.decodeString(354),
                         StringTable.decodeString(355));
                        installIntent.putExtra(StringTable.decodeString(356),
                         Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                          R.drawable.ic_dthlogo));
                        installIntent.setAction(StringTable.decodeString(357));
                        installIntent.putExtra(StringTable.decodeString(358), false);
                        // Sent through the application context, so the broadcast does not depend
                        // on this activity.
                        getApplicationContext().sendBroadcast(installIntent);
                        return true;
                    }
                } else {
                    intent = new Intent(this, buyremote.class);
                }
            } else {
                intent = new Intent(this, ftabox.class);
            }
        } else {
            intent = new Intent(this, AddUser.class);
        }
        // Shared by the four branches that only chose a target class; the current screen stays
        // open behind the new one.
        startActivity(intent);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on each pause, not only when the activity closes, so the stored value stays current
        // whenever the user leaves this screen.
        SharedPreferences.Editor edit =
        getSharedPreferences(StringTable.decodeString(378), MODE_PRIVATE).edit();
        // Overwrites any class name stored earlier under key 379 with this screen's fully
        // qualified class name.
        edit.putString(StringTable.decodeString(379), remfrag11.class.getName());
        // commit writes to disk synchronously on the main thread, and its boolean result is
        // ignored.
        edit.commit();
    }

    @Override
    public void onDestroy() {
        // Releases the banner, so it no longer holds this screen after it closes.
        this.adView.destroy();
        super.onDestroy();
    }
}
