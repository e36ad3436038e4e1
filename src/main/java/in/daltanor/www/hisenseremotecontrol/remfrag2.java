/*
 * Drives a TV remote screen: onCreate turns one fixed hex code string per button into an IrSignal
 * through parseSignal and binds it to an IrButtonListener. On each press that listener optionally
 * vibrates, then sends the signal through the device's ConsumerIrManager, or shows a toast when
 * there is no emitter. The vibrator and irManager fields, set in onCreate, are read by every
 * listener at press time, and vibrationEnabled is flipped only from the options menu. onPause
 * records this activity's class name in shared preferences, and onDestroy releases the banner ad.
 * The other menu items open screens, a share or email chooser, an external link, or a home-screen
 * shortcut request on older Android versions.
 */
package in.daltanor.www.hisenseremotecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.text.packed.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each instance keeps its own vibration flag and IR handles, and the flag is not saved anywhere,
 * so a newly created screen always starts with vibration off.
 */
public class remfrag2 extends AppCompatActivity
{

    /**
     * Assigned in onCreate from a system service lookup cast to Vibrator; onClick calls it on
     * every press, either to vibrate or to cancel.
     */
    public Vibrator vibrator;

    /**
     * Changed only by the vibration menu item; while false, each press calls cancel instead of
     * vibrating.
     */
    public boolean vibrationEnabled = false;

    /**
     * Created and loaded in onCreate and destroyed in onDestroy, so onDestroy relies on onCreate
     * having reached the assignment.
     */
    public com.facebook.ads.AdView bannerAd;

    // Results are discarded; only the lookups themselves are made here.
    static {
        StringTable.get(520);
        StringTable.get(521);
        StringTable.get(522);
        StringTable.get(523);
        StringTable.get(524);
        StringTable.get(525);
        StringTable.get(526);
        StringTable.get(527);
        StringTable.get(528);
        StringTable.get(529);
        StringTable.get(530);
        StringTable.get(531);
        StringTable.get(532);
        StringTable.get(533);
        StringTable.get(534);
        StringTable.get(535);
        StringTable.get(536);
        StringTable.get(537);
        StringTable.get(538);
        StringTable.get(539);
        StringTable.get(540);
        StringTable.get(541);
        StringTable.get(542);
        StringTable.get(543);
        StringTable.get(544);
        StringTable.get(545);
        StringTable.get(546);
        StringTable.get(547);
        StringTable.get(548);
        StringTable.get(549);
        StringTable.get(550);
        StringTable.get(551);
        StringTable.get(552);
        StringTable.get(553);
        StringTable.get(554);
        StringTable.get(555);
        StringTable.get(556);
        StringTable.get(557);
        StringTable.get(558);
        StringTable.get(559);
        StringTable.get(560);
        StringTable.get(561);
        StringTable.get(562);
        StringTable.get(563);
        StringTable.get(564);
        StringTable.get(565);
        StringTable.get(566);
        StringTable.get(567);
        StringTable.get(568);
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The layout must contain banner_container and every button id bound below, because each
        // findViewById result is used without a null check.
        setContentView(R.layout.activity_remfrag2);

        // getSupportActionBar returns null when the theme provides no action bar, so this line
        // needs a theme that has one.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // vibrator and irManager must be assigned before any button can be pressed, because
        // onClick uses both; a null irManager counts as no emitter.
        vibrator = (Vibrator)getSystemService(StringTable.get(435));

        // The ad placement id comes from StringTable; the banner is added to its container before
        // loadAd starts the request.
        bannerAd = new com.facebook.ads.AdView(this, StringTable.get(436), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // Cast from a generic system service lookup. The listeners below read this field each time
        // they fire rather than copying it, so the order only matters for presses.
        irManager = (ConsumerIrManager)this.getSystemService(StringTable.get(437));

        // Each button gets its own signal, parsed once here from a fixed StringTable entry and
        // kept by its listener; a malformed entry makes parseSignal throw, which aborts onCreate
        // before the remaining buttons are bound.
        findViewById(R.id.power).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(438))));
        findViewById(R.id.pause).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(439))));
        findViewById(R.id.left).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(440))));
        findViewById(R.id.rf).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(441))));
        findViewById(R.id.zoomin).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(442))));
        findViewById(R.id.zoomout).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(443))));
        findViewById(R.id.num0).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(444))));
        findViewById(R.id.num1).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(445))));
        findViewById(R.id.num2).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(446))));
        findViewById(R.id.num3).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(447))));
        findViewById(R.id.num4).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(448))));
        findViewById(R.id.num5).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(449))));
        findViewById(R.id.enter).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(450))));
        findViewById(R.id.num7).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(451))));
        findViewById(R.id.rec).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(452))));
        findViewById(R.id.upb).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(453))));
        findViewById(R.id.downb).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(454))));
        findViewById(R.id.prev).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(455))));
        findViewById(R.id.next).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(456))));
        findViewById(R.id.re).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(457))));
        findViewById(R.id.fwd).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(458))));
        findViewById(R.id.red).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(459))));
        findViewById(R.id.info).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(460))));
        findViewById(R.id.freeze).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(461))));
        findViewById(R.id.ratio).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(462))));
        findViewById(R.id.homeb).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(463))));
        findViewById(R.id.source).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(464))));
        findViewById(R.id.green).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(465))));
        findViewById(R.id.menu).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(466))));
        findViewById(R.id.hotel).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(467))));
        findViewById(R.id.yellow).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(468))));
        findViewById(R.id.blue).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(469))));
        findViewById(R.id.epg).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(470))));
        findViewById(R.id.sleep).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(471))));
        findViewById(R.id.mode).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(472))));
        findViewById(R.id.smart).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(473))));
        findViewById(R.id.back).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(474))));
        findViewById(R.id.text).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(475))));
        findViewById(R.id.subtitle).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(476))));
        findViewById(R.id.audio).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(477))));
        findViewById(R.id.fav).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(478))));
        findViewById(R.id.list).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(479))));
        findViewById(R.id.settings).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(480))));
        findViewById(R.id.input).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(481))));
        findViewById(R.id.usb).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(482))));
        findViewById(R.id.num9).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(483))));
        findViewById(R.id.volup).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(484))));
        findViewById(R.id.voldown).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(485))));
        findViewById(R.id.chup).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(486))));

    }
    @Override
    public void onPause() {
        super.onPause();
        // Runs every time the screen leaves the foreground, writing this class's fully qualified
        // name under a fixed key in a private preferences file.
        SharedPreferences sharedPref = getSharedPreferences(
                StringTable.get(518), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(StringTable.get(519), remfrag2.class.getName());
        // commit writes synchronously on the calling thread; its boolean success result is not
        // checked.
        editor.commit();
    }

    @Override
    public void onDestroy() {
        // Releases the banner, so it no longer holds this screen after it closes.
        bannerAd.destroy();
        super.onDestroy();
    }

    /**
     * Read by every IrButtonListener at press time; stays null when the lookup in onCreate
     * returned no service.
     */
    public ConsumerIrManager irManager;

    /**
     * Splits the code string on a StringTable separator into hex tokens, drops the first, reads
     * the second as a frequency code, drops the next two, and multiplies each remaining token by
     * the carrier period. Example: code 0x6D = 109 gives 109 × 0.241246 ≈ 26.296, so hz =
     * (int)(1000000 / 26.296) = 38028 and us = 1000000 / 38028 = 26; a token 0x10 = 16 becomes
     * 416. Fewer than four tokens throws IndexOutOfBoundsException, and a token that is not hex
     * throws NumberFormatException.
     */
    public final IrSignal parseSignal(final String signal)
    {
        final List<String> list = new ArrayList<String>(Arrays.asList(signal.split(StringTable.get(517))));
        list.remove(0);
        final int freqcode = Integer.parseInt(list.remove(0), 16);
        list.remove(0);
        list.remove(0);
        final double t = 1000000D / (freqcode * 0.241246);
        final int hz = (int) t;
        // us is truncated to whole microseconds, so every duration is a multiple of it; if hz
        // truncates to 0, which needs a frequency code above about 4.1 million, this division
        // throws ArithmeticException.
        final int us = 1000000 / hz;
        // Only the tokens after the four header tokens become durations, so the pattern length is
        // the token count minus four.
        final int[] pattern = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            pattern[i] = Integer.parseInt(list.get(i), 16) * us;
        }
        return new IrSignal(hz, pattern);
    }

    /**
     * Holds the two arguments ConsumerIrManager.transmit takes: the carrier frequency in hertz and
     * alternating on and off durations in microseconds.
     */
    public class IrSignal
    {
        public final int frequency;
        public final int[] pattern;

        public IrSignal(final int frequency, final int[] pattern)
        {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    /**
     * One instance per button; it keeps that button's signal and reads the activity's vibration
     * flag, vibrator and irManager on each click.
     */
    public class IrButtonListener implements View.OnClickListener
    {

        public final IrSignal signal;

        public IrButtonListener(final IrSignal signal)
        {
            this.signal = signal;
        }

        @Override
        public void onClick(View view) {

            // A 50 ms pulse confirms the press when enabled; otherwise any running vibration is
            // cancelled.
            if(remfrag2.this.vibrationEnabled){
                vibrator.vibrate(50);
            }else{
                vibrator.cancel();
            }

            if (irManager != null && irManager.hasIrEmitter()){
                    irManager.transmit(this.signal.frequency, this.signal.pattern);
            }

            // This test is the exact negation of the one above, so each press either transmits or
            // shows the no-emitter toast, never both and never neither.
            if (irManager == null || !irManager.hasIrEmitter()){
                Toast.makeText(remfrag2.this.getApplicationContext(),
                        StringTable.get(434), Toast.LENGTH_SHORT)
                        .show();



            }


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu: this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent Shareintent;
        switch (item.getItemId()) {
            case R.id.vibration:
                // The flag follows the item's check mark: a checked item becomes unchecked and
                // turns vibration off, and an unchecked one does the reverse.
                if (item.isChecked()){
                    item.setChecked(false);
                    this.vibrationEnabled= false;
                }
                else {
                    item.setChecked(true);
                    this.vibrationEnabled= true;
                }
                return true;
            case R.id.AddToHome:
                // From API 26 (O) this item only shows a toast and returns; the broadcast below
                // runs only on older versions.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    Toast.makeText(this, StringTable.get(491), Toast.LENGTH_SHORT)
                            .show();
                    return true;
                }
                // The shortcut relaunches this same activity, with an action string taken from
                // StringTable.
                Intent shortcutIntent1 = new Intent(getApplicationContext(), remfrag2.class);
                shortcutIntent1.setAction(StringTable.get(492));


                // The launch intent, label and icon go in as extras, and the request is sent as a
                // broadcast from the application context; nothing here learns whether a receiver
                // accepted it.
                Intent addIntent1 = new Intent();
                addIntent1.putExtra(StringTable.get(493), shortcutIntent1);
                String appName = StringTable.get(495);
                addIntent1.putExtra(StringTable.get(494), appName);
                Parcelable icon1 = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_dthlogo);
                addIntent1.putExtra(StringTable.get(496), icon1);

                addIntent1.setAction(StringTable.get(497));
                addIntent1.putExtra(StringTable.get(498), false);
                getApplicationContext().sendBroadcast(addIntent1);
                return true;
            case R.id.activityHome:
                // Starts a new main screen without finishing this one, so Back returns here.
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.nav_quit:
                // Closes only this activity; onPause and onDestroy still run as it goes away.
                finish();
                return true;
            case R.id.Contactus:
                // Builds an email intent with one fixed recipient and subject, then lets the
                // user pick the app through a chooser.
                Intent emailIntent = new Intent(StringTable.get(499));
                String[] recipients = {StringTable.get(501)};
                emailIntent.putExtra(StringTable.get(502), recipients);
                emailIntent.putExtra(StringTable.get(503), StringTable.get(504));
                emailIntent.setType(StringTable.get(505));
                // After setType, which it clears: only apps that take a mail link are offered.
                emailIntent.setData(Uri.parse(StringTable.get(500)));
                startActivity(Intent.createChooser(emailIntent, StringTable.get(506)));
                return true;
            case R.id.TVBoxes:
                startActivity(new Intent(this, ftabox.class));
                return true;
            case R.id.Share:
                // The shared text is a StringTable prefix joined to another prefix and this app's
                // package name, sent with a subject extra through a chooser.
                Shareintent = new Intent(StringTable.get(507));
                String shareBody;
                String Linkshare;
                Linkshare = getApplicationContext().getPackageName();
                StringTable.get(508);
                try {
                    Linkshare = StringTable.get(509) + Linkshare;
                } catch (android.content.ActivityNotFoundException anfe) {
                    Linkshare = StringTable.get(510) + Linkshare;
                }
                Shareintent.setType(StringTable.get(511));
                shareBody = StringTable.get(512) + Linkshare;
                String sharesub = StringTable.get(513);
                Shareintent.putExtra(StringTable.get(514), sharesub);
                Shareintent.putExtra(StringTable.get(515), shareBody);
                startActivity(Intent.createChooser(Shareintent, StringTable.get(516)));
                return true;
            case R.id.MoreApp:
                // Tries a first link built from this package name; if no installed app can open
                // it, the ActivityNotFoundException switches to a second link form.
                try {
                    startActivity(new Intent(StringTable.get(487), Uri.parse(StringTable.get(488) + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(StringTable.get(489), Uri.parse(StringTable.get(490) + getPackageName())));
                }
                return true;
            case R.id.BuyRemote:
                startActivity(new Intent(this, buyremote.class));
                return true;
            case R.id.adduser:
                startActivity(new Intent(this, AddUser.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
