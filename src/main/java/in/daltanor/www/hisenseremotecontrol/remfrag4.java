/*
 * Runs one screen of an infrared remote. parsePattern turns 45 coded strings from StringTable into
 * a carrier frequency and pulse timings, and onCreate binds each result to a button through a
 * PatternClickListener, which sends it with ConsumerIrManager when pressed. onCreate must finish
 * first, since it sets the vibrator, ad banner and IR manager fields that the listeners read
 * later. The options menu opens other screens, sharing, rating, feedback and a home shortcut, and
 * toggles the vibrationEnabled flag that the listeners check on every press. onPause records this
 * class's name in shared preferences, and onDestroy releases the banner.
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
import android.os.Parcelable;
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

import app.text.joined.StringConcat;
import app.text.packed.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag4 extends AppCompatActivity {
    /**
     * Created and loaded in onCreate; onDestroy calls destroy on it when the screen closes.
     */
    public AdView adView;
    /**
     * May be null when the service lookup returns nothing; each click checks for that before
     * transmitting.
     */
    public ConsumerIrManager irManager;
    /**
     * Starts false on every creation and is changed only by the menu item with id hst; it is not
     * saved, so a recreated screen begins without vibration.
     */
    public boolean vibrationEnabled = false;
    /**
     * Set in onCreate and used on every click, either to vibrate or to cancel.
     */
    public Vibrator vibrator;

    // Preload the strings of this screen
    static {
        // The returned strings are dropped; the calls for indices 742 through 786 run once, in
        // order, when the class is first initialized.
        StringTable.decodeString(742);
        StringTable.decodeString(743);
        StringTable.decodeString(744);
        StringTable.decodeString(745);
        StringTable.decodeString(746);
        StringTable.decodeString(747);
        StringTable.decodeString(748);
        StringTable.decodeString(749);
        StringTable.decodeString(750);
        StringTable.decodeString(751);
        StringTable.decodeString(752);
        StringTable.decodeString(753);
        StringTable.decodeString(754);
        StringTable.decodeString(755);
        StringTable.decodeString(756);
        StringTable.decodeString(757);
        StringTable.decodeString(758);
        StringTable.decodeString(759);
        StringTable.decodeString(760);
        StringTable.decodeString(761);
        StringTable.decodeString(762);
        StringTable.decodeString(763);
        StringTable.decodeString(764);
        StringTable.decodeString(765);
        StringTable.decodeString(766);
        StringTable.decodeString(767);
        StringTable.decodeString(768);
        StringTable.decodeString(769);
        StringTable.decodeString(770);
        StringTable.decodeString(771);
        StringTable.decodeString(772);
        StringTable.decodeString(773);
        StringTable.decodeString(774);
        StringTable.decodeString(775);
        StringTable.decodeString(776);
        StringTable.decodeString(777);
        StringTable.decodeString(778);
        StringTable.decodeString(779);
        StringTable.decodeString(780);
        StringTable.decodeString(781);
        StringTable.decodeString(782);
        StringTable.decodeString(783);
        StringTable.decodeString(784);
        StringTable.decodeString(785);
        StringTable.decodeString(786);
    }

    /**
     * Splits the code on a delimiter from the string table and reads the parts as hex fields: the
     * first is ignored, the second gives a frequency code, the third and fourth are dropped, and
     * each field after them becomes one duration. At least four fields are needed, or remove(0)
     * throws IndexOutOfBoundsException. Any field given to parseInt that is not hex throws
     * NumberFormatException, which in onCreate would stop the screen from starting.
     */
    public final IrPattern parsePattern(String code) {
        // Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size and would
        // reject remove.
        List<String> list = new ArrayList<>(Arrays.asList(code.split(StringTable.decodeString(739))));
        list.remove(0);  // skip the first field
        // Example: a field of 6D gives 109.
        final int frequencyCode = Integer.parseInt(list.remove(0), 16);
        list.remove(0);
        list.remove(0);
        final int[] durations = new int[list.size()];
        // With code 109, 109 * 0.241246 is about 26.296, and 1000000 divided by that is about
        // 38029.2, truncated to 38029; transmit takes this as the carrier in hertz. A code of 0
        // divides by 0.0, which gives infinity, and the cast turns that into Integer.MAX_VALUE.
        final int freq = (int) (1000000 / (frequencyCode * 0.241246));
        // Integer division: 1000000 / 38029 is 26, so each unit is 26 microseconds. With a
        // MAX_VALUE frequency this becomes 0, and every duration is 0.
        final int timebase = 1000000 / freq;
        for(int i=0; i < list.size(); i++) {
            // A field of 16 hex is 22 units, and 22 times 26 gives 572 microseconds, the unit
            // ConsumerIrManager.transmit expects for each on or off span.
            durations[i] = Integer.parseInt(list.get(i), 16) * timebase;
        }
        return new IrPattern(freq, durations);
    }
    /**
     * Inflate your layouts and wire-up the click handlers for each button.
     */
    @SuppressLint({"WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off displays that are not
        // marked secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_remfrag4);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The service name comes from the string table; the cast assumes that the returned service
        // is a Vibrator.
        vibrator = (Vibrator) getSystemService(StringTable.decodeString(661));
        // A banner of the 50-high size is added to the LinearLayout with id adView and loaded at
        // once; its placement id is taken from the string table.
        adView = new AdView(this, StringTable.decodeString(662), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(adView);
        adView.loadAd();
        // Can be null on devices without this service; the listeners check for that on each press
        // rather than here.
        irManager = (ConsumerIrManager) this.getSystemService(StringTable.decodeString(663));
        //---------------HISENSE----------------
        findViewById(R.id.b1).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(664))));
        // Each button b1 to b45 gets its own listener, using table index 664 plus the button
        // number minus one (b45 uses 708). All 45 codes are parsed now, so a malformed one fails
        // at screen start, not at the press.
        findViewById(R.id.b2).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(665))));
        findViewById(R.id.b3).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(666))));
        findViewById(R.id.b4).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(667))));
        findViewById(R.id.b5).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(668))));
        findViewById(R.id.b6).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(669))));
        findViewById(R.id.b7).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(670))));
        findViewById(R.id.b8).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(671))));
        findViewById(R.id.b9).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(672))));
        findViewById(R.id.b10).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(673))));
        findViewById(R.id.b11).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(674))));
        findViewById(R.id.b12).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(675))));
        findViewById(R.id.b13).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(676))));
        findViewById(R.id.b14).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(677))));
        findViewById(R.id.b15).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(678))));
        findViewById(R.id.b16).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(679))));
        findViewById(R.id.b17).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(680))));
        findViewById(R.id.b18).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(681))));
        findViewById(R.id.b19).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(682))));
        findViewById(R.id.b20).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(683))));
        findViewById(R.id.b21).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(684))));
        findViewById(R.id.b22).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(685))));
        findViewById(R.id.b23).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(686))));
        findViewById(R.id.b24).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(687))));
        findViewById(R.id.b25).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(688))));
        findViewById(R.id.b26).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(689))));
        findViewById(R.id.b27).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(690))));
        findViewById(R.id.b28).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(691))));
        findViewById(R.id.b29).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(692))));
        findViewById(R.id.b30).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(693))));
        findViewById(R.id.b31).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(694))));
        findViewById(R.id.b32).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(695))));
        findViewById(R.id.b33).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(696))));
        findViewById(R.id.b34).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(697))));
        findViewById(R.id.b35).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(698))));
        findViewById(R.id.b36).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(699))));
        findViewById(R.id.b37).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(700))));
        findViewById(R.id.b38).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(701))));
        findViewById(R.id.b39).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(702))));
        findViewById(R.id.b40).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(703))));
        findViewById(R.id.b41).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(704))));
        findViewById(R.id.b42).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(705))));
        findViewById(R.id.b43).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(706))));
        findViewById(R.id.b44).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(707))));
        findViewById(R.id.b45).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(708))));
        //--------------------------------------
    }
    /**
     * Inflate the options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu inflated from menu_main.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handle menu item clicks
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each handled case returns true to mark the click consumed; unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.exit:
                finish();
                return true;
            case R.id.rate:
                try {
                    // Tries the first action and URI prefix, with this package's name appended. If
                    // no activity handles it, the catch tries a second pair from the table, and an
                    // ActivityNotFoundException from that second start propagates.
                    startActivity(new Intent(StringTable.decodeString(709),
                            Uri.parse(StringTable.decodeString(710) + this.getPackageName())));
                }
                catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(StringTable.decodeString(711),
                            Uri.parse(StringTable.decodeString(712) + this.getPackageName())));
                }
                return true;
            case R.id.share:
                // The action comes from the string table; the intent is later wrapped in a chooser
                // so the user picks the target app.
                intent = new Intent(StringTable.decodeString(729));
                String link = getApplicationContext().getPackageName();
                StringTable.decodeString(730);
                try {
                    // The link is built in two steps: the package name gets a prefix here, then
                    // the result is passed through StringConcat.concat before it goes into the
                    // share text.
                    link = StringTable.decodeString(731) + link;
                } catch (android.content.ActivityNotFoundException anfe) {
                    link = StringConcat.concat(732, new StringBuilder(), link);
                }
                intent.setType(StringTable.decodeString(733));
                link = StringConcat.concat(734, new StringBuilder(), link);
                // Two extras go in under keys from the table: a fixed value at index 735, then the
                // finished link.
                intent.putExtra(StringTable.decodeString(736), StringTable.decodeString(735));
                intent.putExtra(StringTable.decodeString(737), link);
                // createChooser returns a new Intent that wraps the original, so startActivity
                // receives the wrapper.
                intent = Intent.createChooser(intent, StringTable.decodeString(738));
                startActivity(intent);
                return true;
            case R.id.add_user:
                // This case and the three after it each start another activity of this app with an
                // explicit intent; this screen is not finished and stays on the back stack.
                intent = new Intent(this, AddUser.class);
                startActivity(intent);
                return true;
            case R.id.remote_tab:
                intent = new Intent(this, ftabox.class);
                startActivity(intent);
                return true;
            case R.id.buy:
                intent = new Intent(this, buyremote.class);
                startActivity(intent);
                return true;
            case R.id.home:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.feedback:
                Intent emailIntent = new Intent(StringTable.decodeString(721));
                // The single recipient is put in as a one-element String array.
                String[] recipients = {StringTable.decodeString(723)};
                emailIntent.putExtra(StringTable.decodeString(724), recipients);
                emailIntent.putExtra(StringTable.decodeString(725), StringTable.decodeString(726));
                emailIntent.setType(StringTable.decodeString(727));
                // After setType, which it clears: only apps that take a mail link are offered.
                emailIntent.setData(Uri.parse(StringTable.decodeString(722)));
                Intent chooser = Intent.createChooser(emailIntent, StringTable.decodeString(728));
                startActivity(chooser);
                return true;
            case R.id.add_shortcut:
                // On API level 26 and above only a toast is shown; the broadcast branch below runs
                // only on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast.makeText(this, StringTable.decodeString(713), Toast.LENGTH_SHORT).show();
                } else {
                    // The shortcut launches this same screen, with an action taken from the table.
                    Intent shortcutIntent = new Intent(getApplicationContext(), remfrag4.class);
                    shortcutIntent.setAction(StringTable.decodeString(714));

                    Intent addIntent = new Intent();
                    // The broadcast carries the launch intent, a label, an icon resource and a
                    // boolean false, each under a key from the table, and it is sent from the
                    // application context.
                    addIntent.putExtra(StringTable.decodeString(715), shortcutIntent);
                    addIntent.putExtra(StringTable.decodeString(716), StringTable.decodeString(717));
                    Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_search );
                    addIntent.putExtra(StringTable.decodeString(718), icon);
                    addIntent.setAction(StringTable.decodeString(719));
                    addIntent.putExtra(StringTable.decodeString(720),false);
                    getApplicationContext().sendBroadcast(addIntent);
                }
                return true;
            case R.id.hst:
                // Flips the check mark here, because an options menu does not toggle checkable
                // items itself; vibrationEnabled then copies the new state.
                item.setChecked(!item.isChecked() );
                if(item.isChecked())this.vibrationEnabled = true;
                else this.vibrationEnabled = false;
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Holds one parsed code: the carrier frequency in hertz and the array of durations in
     * microseconds. The constructor stores the array reference it receives from parsePattern.
     */
    public class IrPattern {

        public final int frequency;
        public final int[] pattern;

        public IrPattern(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }
    }

    /**
     * A non-static inner class, so it reads the activity's vibrationEnabled, vibrator and
     * irManager at press time, not when it is built.
     */
    public class PatternClickListener implements View.OnClickListener {

        public final IrPattern pattern;

        @Override
        public void onClick(View view) {
            // Gives a 50 ms buzz when enabled; otherwise cancel stops any vibration still running.
            if(vibrationEnabled)vibrator.vibrate(50);
            else vibrator.cancel();
            // Transmit and toast use opposite tests, so only one of them runs per press, unless
            // the emitter state changes between the two calls.
            if(irManager != null && irManager.hasIrEmitter()) irManager.transmit(pattern.frequency, pattern.pattern);
            if(irManager == null || !irManager.hasIrEmitter()) Toast.makeText(getApplicationContext(), StringTable.decodeString(660), Toast.LENGTH_SHORT).show();
        }

        public PatternClickListener(IrPattern pattern) {
            this.pattern = pattern;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Each time the screen leaves the foreground, writes this class's full name into a private
        // preferences file under a key from the table. commit writes synchronously, and its
        // boolean result is not checked.
        SharedPreferences sPref = getSharedPreferences(StringTable.decodeString(740),MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString(StringTable.decodeString(741), remfrag4.class.getName());
        editor.commit();
    }

    @Override
    public void onDestroy() {
        // Releases the banner, so it no longer holds this screen after it closes.
        adView.destroy();
        super.onDestroy();
    }
}
