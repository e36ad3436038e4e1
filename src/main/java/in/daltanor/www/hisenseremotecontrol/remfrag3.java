/*
 * Presents a second remote layout with its own set of buttons, wired the same way: onCreate parses
 * one code string per button into an IrSignal and binds it to an IrButtonListener. Each press
 * vibrates or cancels vibration, then transmits through ConsumerIrManager or, when no emitter is
 * found, shows a toast. vibrator, irManager and vibrationEnabled are shared by all listeners, and
 * the flag changes only through the options menu. onPause saves this class name to preferences,
 * onDestroy frees the banner, and the other menu items navigate, share, email, open an external
 * link or request a home shortcut on pre-API-26 devices.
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
 * State lives per instance and vibrationEnabled is never persisted, so each new screen begins with
 * vibration off.
 */
public class remfrag3 extends AppCompatActivity
{
    /**
     * Looked up and cast in onCreate; every click either vibrates it or cancels it, so it must be
     * set before the first press.
     */
    public Vibrator vibrator;

    /**
     * Flipped only by the vibration menu item; while false, a press cancels vibration instead of
     * starting it.
     */
    public boolean vibrationEnabled = false;

    /**
     * Assigned and loaded in onCreate, released in onDestroy, which expects the assignment to have
     * happened.
     */
    public com.facebook.ads.AdView bannerAd;

    // Results are discarded; only the lookups themselves are made here.
    static {
        StringTable.get(633);
        StringTable.get(634);
        StringTable.get(635);
        StringTable.get(636);
        StringTable.get(637);
        StringTable.get(638);
        StringTable.get(639);
        StringTable.get(640);
        StringTable.get(641);
        StringTable.get(642);
        StringTable.get(643);
        StringTable.get(644);
        StringTable.get(645);
        StringTable.get(646);
        StringTable.get(647);
        StringTable.get(648);
        StringTable.get(649);
        StringTable.get(650);
        StringTable.get(651);
        StringTable.get(652);
        StringTable.get(653);
        StringTable.get(654);
        StringTable.get(655);
        StringTable.get(656);
        StringTable.get(657);
        StringTable.get(658);
        StringTable.get(659);
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots of this window and hides it on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Every findViewById below uses its result without a null check, so the layout must define
        // banner_container and each bound button id.
        setContentView(R.layout.activity_remfrag3);

        // Needs a theme that supplies an action bar, because getSupportActionBar returns null
        // otherwise.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // vibrator and irManager are used by every button press (a null irManager counts as no
        // emitter), so both are assigned here before any press can occur.
        vibrator = (Vibrator)getSystemService(StringTable.get(570));

        // The placement id is a StringTable entry; the view is attached to its container before
        // loadAd is called.
        bannerAd = new com.facebook.ads.AdView(this, StringTable.get(571), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        // Listeners read this field at press time, not when they are built, so a press always sees
        // the current value.
        irManager = (ConsumerIrManager)this.getSystemService(StringTable.get(572));

        // Each signal is parsed once during onCreate and held by its button's listener; a bad code
        // string throws from parseSignal and stops the remaining bindings.
        findViewById(R.id.power).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(573))));
        findViewById(R.id.dthv).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(574))));
        findViewById(R.id.hotel).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(575))));
        findViewById(R.id.tv).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(576))));
        findViewById(R.id.pmode).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(577))));
        findViewById(R.id.smode).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(578))));
        findViewById(R.id.aspect).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(579))));
        findViewById(R.id.green).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(580))));
        findViewById(R.id.pip).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(581))));
        findViewById(R.id.chdown).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(582))));
        findViewById(R.id.info).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(583))));
        findViewById(R.id.freeze).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(584))));
        findViewById(R.id.ratio).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(585))));
        findViewById(R.id.homeb).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(586))));
        findViewById(R.id.source).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(587))));
        findViewById(R.id.play).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(588))));
        findViewById(R.id.youtube).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(589))));
        findViewById(R.id.netflix).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(590))));
        findViewById(R.id.upb).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(591))));
        findViewById(R.id.downb).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(592))));
        findViewById(R.id.apps).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(593))));
        findViewById(R.id.left).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(594))));
        findViewById(R.id.re).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(595))));
        findViewById(R.id.fwd).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(596))));
        findViewById(R.id.search).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(597))));
        findViewById(R.id.lang).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(598))));
        findViewById(R.id.guide).setOnClickListener(new IrButtonListener(parseSignal(StringTable.get(599))));
    }
    @Override
    public void onPause() {
        super.onPause();
        // Called whenever the screen leaves the foreground: stores this class's fully qualified
        // name under a fixed key in a private preferences file.
        SharedPreferences sharedPref = getSharedPreferences(
                StringTable.get(631), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(StringTable.get(632), remfrag3.class.getName());
        // commit blocks until written and returns a success flag that is ignored here.
        editor.commit();
    }

    @Override
    public void onDestroy() {
        // Releases the banner, so it no longer holds this screen after it closes.
        bannerAd.destroy();
        super.onDestroy();
    }

    /**
     * Shared by all IrButtonListener instances; null when onCreate's lookup returned no service.
     */
    public ConsumerIrManager irManager;

    /**
     * Turns a hex code string into an IrSignal: after splitting on a StringTable separator it
     * drops token one, reads token two as the frequency code, drops tokens three and four, and
     * scales the rest by the period. Example: 0x6D = 109 gives hz = (int)(1000000 / 26.296) =
     * 38028 and us = 26, so token 0x20 = 32 becomes 832. Short input throws
     * IndexOutOfBoundsException; a token that is not hex throws NumberFormatException.
     */
    public final IrSignal parseSignal(final String signal)
    {
        final List<String> list = new ArrayList<String>(Arrays.asList(signal.split(StringTable.get(630))));
        list.remove(0);
        final int freqcode = Integer.parseInt(list.remove(0), 16);
        list.remove(0);
        list.remove(0);
        final double t = 1000000D / (freqcode * 0.241246);
        final int hz = (int) t;
        // Integer division truncates the period, so every duration is a whole multiple of us; a
        // frequency code above about 4.1 million makes hz 0 and this line throw
        // ArithmeticException.
        final int us = 1000000 / hz;
        // Sized after the four header tokens are removed, so it holds only durations.
        final int[] pattern = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            pattern[i] = Integer.parseInt(list.get(i), 16) * us;
        }
        return new IrSignal(hz, pattern);
    }

    /**
     * Carries the carrier frequency in hertz and the on/off durations in microseconds that
     * ConsumerIrManager.transmit expects.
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
     * Holds one button's signal and, on each click, uses the activity's current flag, vibrator and
     * irManager.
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

            // Gives a 50 ms pulse when enabled, otherwise stops any vibration in progress.
            if(remfrag3.this.vibrationEnabled){
                vibrator.vibrate(50);
            }else{
                vibrator.cancel();
            }

            if (irManager != null && irManager.hasIrEmitter()){
                irManager.transmit(this.signal.frequency, this.signal.pattern);
            }

            // Exact negation of the transmit test above, so each press does exactly one of
            // transmitting or showing the toast.
            if (irManager == null || !irManager.hasIrEmitter()){
                Toast.makeText(remfrag3.this.getApplicationContext(),
                        StringTable.get(569), Toast.LENGTH_SHORT)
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
                // The check mark and the flag flip together, so the item's checked state always
                // matches vibrationEnabled after a tap.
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
                // On API 26 (O) and later only a toast is shown; the shortcut broadcast is built
                // only for older versions.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    Toast.makeText(this, StringTable.get(604), Toast.LENGTH_SHORT)
                            .show();
                    return true;
                }
                // The shortcut points back at this same activity, with its action from
                // StringTable.
                Intent shortcutIntent1 = new Intent(getApplicationContext(), remfrag3.class);
                shortcutIntent1.setAction(StringTable.get(605));


                // Target intent, label and icon are attached as extras and the request is
                // broadcast from the application context, with no reply checked.
                Intent addIntent1 = new Intent();
                addIntent1.putExtra(StringTable.get(606), shortcutIntent1);
                String appName = StringTable.get(608);
                addIntent1.putExtra(StringTable.get(607), appName);
                Parcelable icon1 = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_dthlogo);
                addIntent1.putExtra(StringTable.get(609), icon1);

                addIntent1.setAction(StringTable.get(610));
                addIntent1.putExtra(StringTable.get(611), false);
                getApplicationContext().sendBroadcast(addIntent1);
                return true;
            case R.id.activityHome:
                startActivity(new Intent(this, MainActivity.class));
                return true;
            case R.id.nav_quit:
                finish();
                return true;
            case R.id.Contactus:
                // Sends one fixed recipient and subject, then lets the user pick a mail app
                // through a chooser.
                Intent emailIntent = new Intent(StringTable.get(612));
                String[] recipients = {StringTable.get(614)};
                emailIntent.putExtra(StringTable.get(615), recipients);
                emailIntent.putExtra(StringTable.get(616), StringTable.get(617));
                emailIntent.setType(StringTable.get(618));
                // After setType, which it clears: only apps that take a mail link are offered.
                emailIntent.setData(Uri.parse(StringTable.get(613)));
                startActivity(Intent.createChooser(emailIntent, StringTable.get(619)));
                return true;
            case R.id.TVBoxes:
                startActivity(new Intent(this, ftabox.class));
                return true;
            case R.id.Share:
                // Shares text built from a StringTable prefix, a second prefix and this app's
                // package name, with a subject extra, through a chooser.
                Shareintent = new Intent(StringTable.get(620));
                String shareBody;
                String Linkshare;
                Linkshare = getApplicationContext().getPackageName();
                StringTable.get(621);
                try {
                    Linkshare = StringTable.get(622) + Linkshare;
                } catch (android.content.ActivityNotFoundException anfe) {
                    Linkshare = StringTable.get(623) + Linkshare;
                }
                Shareintent.setType(StringTable.get(624));
                shareBody = StringTable.get(625) + Linkshare;
                String sharesub = StringTable.get(626);
                Shareintent.putExtra(StringTable.get(627), sharesub);
                Shareintent.putExtra(StringTable.get(628), shareBody);
                startActivity(Intent.createChooser(Shareintent, StringTable.get(629)));
                return true;
            case R.id.MoreApp:
                try {
                    // Opens a link ending in this package name; if no app can handle it, the catch
                    // retries with a second link form.
                    startActivity(new Intent(StringTable.get(600), Uri.parse(StringTable.get(601) + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(StringTable.get(602), Uri.parse(StringTable.get(603) + getPackageName())));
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
