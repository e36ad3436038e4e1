/*
 * Turns the screen into an infrared remote: onCreate parses one coded text entry per button into a
 * carrier frequency and a timing array, then attaches a listener that sends that pattern through
 * the consumer IR service on each press. The listeners share the activity's state: irManager and
 * vibrator are set in onCreate, and vibrateOn is flipped by the vibrate menu item, so onCreate has
 * to finish before any click is handled. The options menu opens other screens, adds a launcher
 * shortcut on older Android, starts mail, rating and share intents, or closes the screen. The ad
 * banner is built in onCreate and released in onDestroy, and onPause records this screen's class
 * name in private preferences.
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

import app.text.joined.StringConcat;
import app.text.packed.StringTable;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.List;

public class remfrag10 extends AppCompatActivity {

    /**
     * Read on every button press. It starts false each time the activity is created and changes
     * only through the vibrate menu item, so press feedback stays off until the user checks that
     * item.
     */
    public boolean vibrateOn = false;
    /**
     * Set once in onCreate and read on each click. It may be null where the device has no IR
     * service, and onClick tests for that before calling it.
     */
    public ConsumerIrManager irManager;
    /**
     * Created in onCreate and destroyed in onDestroy, so onDestroy relies on onCreate having
     * reached the line that assigns it.
     */
    public AdView adView;

    /**
     * Used on every click, either to pulse for 50 ms or to cancel any running vibration. onClick
     * calls it with no null check.
     */
    public Vibrator vibrator;

    // Decodes string table entries 238 to 288 when the class is loaded.
    static {
        StringTable.decodeString(238);
        StringTable.decodeString(239);
        StringTable.decodeString(240);
        StringTable.decodeString(241);
        StringTable.decodeString(242);
        StringTable.decodeString(243);
        StringTable.decodeString(244);
        StringTable.decodeString(245);
        StringTable.decodeString(246);
        StringTable.decodeString(247);
        StringTable.decodeString(248);
        StringTable.decodeString(249);
        StringTable.decodeString(250);
        StringTable.decodeString(251);
        StringTable.decodeString(252);
        StringTable.decodeString(253);
        StringTable.decodeString(254);
        StringTable.decodeString(255);
        StringTable.decodeString(256);
        StringTable.decodeString(257);
        StringTable.decodeString(258);
        StringTable.decodeString(259);
        StringTable.decodeString(260);
        StringTable.decodeString(261);
        StringTable.decodeString(262);
        StringTable.decodeString(263);
        StringTable.decodeString(264);
        StringTable.decodeString(265);
        StringTable.decodeString(266);
        StringTable.decodeString(267);
        StringTable.decodeString(268);
        StringTable.decodeString(269);
        StringTable.decodeString(270);
        StringTable.decodeString(271);
        StringTable.decodeString(272);
        StringTable.decodeString(273);
        StringTable.decodeString(274);
        StringTable.decodeString(275);
        StringTable.decodeString(276);
        StringTable.decodeString(277);
        StringTable.decodeString(278);
        StringTable.decodeString(279);
        StringTable.decodeString(280);
        StringTable.decodeString(281);
        StringTable.decodeString(282);
        StringTable.decodeString(283);
        StringTable.decodeString(284);
        StringTable.decodeString(285);
        StringTable.decodeString(286);
        StringTable.decodeString(287);
        StringTable.decodeString(288);
    }

    @Override
    @SuppressLint({"WrongViewCast"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE makes the window content secure, which blocks screenshots and display on
        // non-secure screens for as long as this activity is shown.
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The layout must be set before any findViewById call below, or those lookups return null.
        this.setContentView(R.layout.activity_remfrag10);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.vibrator = (Vibrator) this.getSystemService(StringTable.decodeString(151));
        // The banner is attached to the container before loadAd, so the ad has a place in the view
        // tree when it arrives.
        this.adView = new AdView(this, StringTable.decodeString(152), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) this.findViewById(R.id.banner_container)).addView(this.adView);
        this.adView.loadAd();

        // The IR manager is fetched after the ad setup and before any listener exists. Clicks
        // depend on it; a null manager (no IR service) makes a press show the no-emitter toast.
        this.irManager = (ConsumerIrManager) this.getSystemService(StringTable.decodeString(153));

        // Each button gets its own listener, holding a pattern parsed here only once. A malformed
        // entry therefore throws during onCreate, not when the button is pressed, and a press only
        // sends numbers that are already worked out. Entries 154 through 204 pair one to one with
        // the 51 button ids below, in the order written.
        this.findViewById(R.id.power).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(154))));
        this.findViewById(R.id.tools).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(155))));
        this.findViewById(R.id.options).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(156))));
        this.findViewById(R.id.clear).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(157))));
        this.findViewById(R.id.dash).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(158))));
        this.findViewById(R.id.left).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(159))));
        this.findViewById(R.id.rf).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(160))));
        this.findViewById(R.id.zoomin).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(161))));
        this.findViewById(R.id.zoomout).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(162))));
        this.findViewById(R.id.num9).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(163))));
        this.findViewById(R.id.num0).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(164))));
        this.findViewById(R.id.num1).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(165))));
        this.findViewById(R.id.num2).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(166))));
        this.findViewById(R.id.volup).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(167))));
        this.findViewById(R.id.num3).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(168))));
        this.findViewById(R.id.num4).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(169))));
        this.findViewById(R.id.num5).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(170))));
        this.findViewById(R.id.voldown).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(171))));
        this.findViewById(R.id.green).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(172))));
        this.findViewById(R.id.num7).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(173))));
        this.findViewById(R.id.recall).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(174))));
        this.findViewById(R.id.chup).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(175))));
        this.findViewById(R.id.info).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(176))));
        this.findViewById(R.id.freeze).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(177))));
        this.findViewById(R.id.ratio).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(178))));
        this.findViewById(R.id.homeb).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(179))));
        this.findViewById(R.id.source).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(180))));
        this.findViewById(R.id.re).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(181))));
        this.findViewById(R.id.fwd).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(182))));
        this.findViewById(R.id.downb).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(183))));
        this.findViewById(R.id.upb).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(184))));
        this.findViewById(R.id.swap).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(185))));
        this.findViewById(R.id.scan).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(186))));
        this.findViewById(R.id.timer).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(187))));
        this.findViewById(R.id.eco).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(188))));
        this.findViewById(R.id.display).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(189))));
        this.findViewById(R.id.media).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(190))));
        this.findViewById(R.id.lock).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(191))));
        this.findViewById(R.id.picture).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(192))));
        this.findViewById(R.id.apps).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(193))));
        this.findViewById(R.id.sound).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(194))));
        this.findViewById(R.id.still).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(195))));
        this.findViewById(R.id.page).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(196))));
        this.findViewById(R.id.index).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(197))));
        this.findViewById(R.id.sleep).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(198))));
        this.findViewById(R.id.mode).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(199))));
        this.findViewById(R.id.rec).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(200))));
        this.findViewById(R.id.hold).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(201))));
        this.findViewById(R.id.smart).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(202))));
        this.findViewById(R.id.back).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(203))));
        this.findViewById(R.id.menu).setOnClickListener(new IrButtonListener(parsePattern(StringTable.decodeString(204))));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible. The vibrate item's checked state starts
        // at whatever the menu resource declares, while vibrateOn starts false.
        this.getMenuInflater().inflate(R.menu.remfrag_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every case the activity handles returns true to consume the selection. Ids with no case
        // fall through to the default branch.
        switch (menuItem.getItemId()) {
            case R.id.user: {
                Intent intent = new Intent(this, AddUser.class);
                this.startActivity(intent);
                return true;
            }
            case R.id.ftabox: {
                this.startActivity(new Intent(this, ftabox.class));
                return true;
            }
            case R.id.dthmain: {
                this.startActivity(new Intent(this, buyremote.class));
                return true;
            }
            case R.id.dthshortcut: {
                // On API 26 and above only a toast is shown. The broadcast branch below runs only
                // on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast.makeText(this, StringTable.decodeString(209), Toast.LENGTH_SHORT).show();
                } else {
                    // The shortcut targets this same activity, so launching it from the home
                    // screen opens this remote directly.
                    Intent shortcutIntent = new Intent(this.getApplicationContext(), remfrag10.class);

                    shortcutIntent.setAction(StringTable.decodeString(210));
                    Intent addIntent = new Intent();
                    addIntent.putExtra(StringTable.decodeString(211), shortcutIntent);
                    addIntent.putExtra(StringTable.decodeString(212), StringTable.decodeString(213));
                    // The icon is passed as a resource reference resolved against the application
                    // context, not as a bitmap.
                    Intent.ShortcutIconResource shortcutIconResource = Intent.ShortcutIconResource.fromContext(this.getApplicationContext(), R.drawable.ic_dthlogo);
                    addIntent.putExtra(StringTable.decodeString(214), shortcutIconResource);
                    addIntent.setAction(StringTable.decodeString(215));
                    addIntent.putExtra(StringTable.decodeString(216), false);
                    // The broadcast is sent from the application context and nothing waits for a
                    // reply, so no result is reported back to the user here.
                    this.getApplicationContext().sendBroadcast(addIntent);
                }
                return true;
            }
            case R.id.diroff: {
                Intent emailIntent = new Intent(StringTable.decodeString(217));
                Uri uri = Uri.parse(StringTable.decodeString(218));
                String[] recipients = new String[]{StringTable.decodeString(219)};
                emailIntent.putExtra(StringTable.decodeString(220), recipients);
                emailIntent.putExtra(StringTable.decodeString(221), StringTable.decodeString(222));
                emailIntent.setType(StringTable.decodeString(223));
                // After setType, which it clears: only apps that take a mail link are offered.
                emailIntent.setData(uri);
                this.startActivity(Intent.createChooser(emailIntent, StringTable.decodeString(224)));
                return true;
            }
            case R.id.exit: {
                this.finish();
                return true;
            }
            case R.id.home: {
                Intent intent = new Intent(this, MainActivity.class);
                this.startActivity(intent);
                return true;
            }
            case R.id.rate: {
                try {
                    // If no activity can handle the first intent, startActivity throws
                    // ActivityNotFoundException, and this second intent, built from entries 207
                    // and 208, is tried instead. A failure here is not caught.
                    Intent intent = new Intent(StringTable.decodeString(205), Uri.parse(StringTable.decodeString(206) + this.getPackageName()));
                    this.startActivity(intent);

                    return true;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    Intent intent = new Intent(StringTable.decodeString(207), Uri.parse(StringTable.decodeString(208) + this.getPackageName()));
                    this.startActivity(intent);

                    return true;
                }
            }
            case R.id.share: {
                // The message text comes from entry 230 combined with link through StringConcat,
                // and the chooser lets the user pick the app that sends it.
                Intent shareIntent = new Intent(StringTable.decodeString(225));
                String packageName = this.getApplicationContext().getPackageName();
                String link = StringTable.decodeString(226);
                try {
                    link = StringTable.decodeString(227) + packageName;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    link = StringConcat.concat(228, new StringBuilder(), packageName);
                }
                shareIntent.setType(StringTable.decodeString(229));
                String shareText = StringConcat.concat(230, new StringBuilder(), link);
                String subject = StringTable.decodeString(231);
                shareIntent.putExtra(StringTable.decodeString(232), subject);
                shareIntent.putExtra(StringTable.decodeString(233), shareText);
                this.startActivity(Intent.createChooser(shareIntent, StringTable.decodeString(234)));

                return true;
            }
            case R.id.vibrate: {
                // The menu's check mark and vibrateOn are always set together, so the check mark
                // shows exactly what the next press will do.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                    this.vibrateOn = false;
                } else {
                    menuItem.setChecked(true);
                    this.vibrateOn = true;
                }
                return true;
            }
            default: {
                // The default branch hands any other id, including framework ones, to AppCompat.
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, overwriting whatever value was stored under that key before with
        // this class's fully qualified name.
        SharedPreferences.Editor editor = this.getSharedPreferences(StringTable.decodeString(236), MODE_PRIVATE).edit();
        editor.putString(StringTable.decodeString(237), remfrag10.class.getName());
        // commit writes synchronously on the calling thread before onPause returns.
        editor.commit();
    }

    @Override
    public void onDestroy() {
        // Releases the banner, so it no longer holds this screen after it closes.
        this.adView.destroy();
        super.onDestroy();
    }

    // The second field gives the carrier frequency; every later field is scaled by its period.
    public final IrPattern parsePattern(String code) {
        // Fields are split on entry 235. A copy into an ArrayList is needed because the list from
        // Arrays.asList cannot shrink, and the four remove calls below change its size.
        List<String> list = new ArrayList<>(Arrays.asList(code.split(StringTable.decodeString(235))));
        // The first field is discarded. If there are fewer than four fields in all, one of the
        // remove calls throws IndexOutOfBoundsException.
        list.remove(0);
        // The second field is read as hexadecimal; a non-hex field throws NumberFormatException.
        int frequencyCode = Integer.parseInt(list.remove(0), 16);
        // Worked example: a code of 6D gives 109 × 0.241246 ≈ 26.2958, then 1000000 / 26.2958 ≈
        // 38029.5, which the cast truncates to 38029. A code of 0 divides by zero in double
        // arithmetic, giving Infinity, which casts to Integer.MAX_VALUE.
        int frequency = (int) (1000000.0 / (frequencyCode * 0.241246));
        // The third and fourth fields are also discarded, so timings ends up four entries shorter
        // than the field count.
        list.remove(0);
        list.remove(0);
        // Integer division again. With 38029 the period is 26, and with Integer.MAX_VALUE it is 0.
        // A frequency that truncated to 0 would throw ArithmeticException here.
        int period = 1000000 / frequency;
        int[] timings = new int[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            // Continuing the example, a field of 10 (16 decimal) becomes 16 × 26 = 416. Fields
            // that ConsumerIrManager.transmit reads as alternating on and off durations in
            // microseconds are built this way.
            timings[i] = Integer.parseInt(list.get(i), 16) * period;
        }
        return new IrPattern(frequency, timings);
    }

    /**
     * An inner class, so each listener reads the enclosing activity's vibrateOn, vibrator and
     * irManager at click time, not at construction.
     */
    public class IrButtonListener implements View.OnClickListener {
        public final IrPattern pattern;

        public IrButtonListener(IrPattern pattern) {
          this.pattern = pattern;
        }

        @Override
        public void onClick(View v) {
          // The state is checked on every press. When vibration is off, cancel stops any pulse
          // still running from an earlier press.
          if(remfrag10.this.vibrateOn){
            remfrag10.this.vibrator.vibrate(50);
          }
          else{
            remfrag10.this.vibrator.cancel();
          }
          // The IR pattern is sent only when the service exists and reports an emitter. transmit
          // blocks until the pattern has been sent.
          if (irManager != null && irManager.hasIrEmitter()){
          irManager.transmit(pattern.frequency, pattern.timings);
          }
          // This is the exact complement of the test above, so each press either transmits or
          // shows the toast from entry 150, never both and never neither.
          if (irManager == null || !irManager.hasIrEmitter()){
           Toast.makeText(getApplicationContext(), StringTable.decodeString(150), Toast.LENGTH_SHORT).show();
          }
        }
    }

    /**
     * Holds the carrier frequency in hertz and the timing array as given to transmit. The
     * constructor keeps the array reference it is passed, without copying it.
     */
    public class IrPattern {
        public final int frequency;
        public final int[] timings;

        public IrPattern(int frequency, int[] timings) {
            this.frequency = frequency;
            this.timings = timings;
        }
    }

}
