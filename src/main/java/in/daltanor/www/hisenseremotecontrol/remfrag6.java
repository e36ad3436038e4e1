/*
 * Drives an infrared remote-control screen: onCreate turns table strings into IrPattern objects
 * through parsePattern and binds each to a button through its own PatternClickListener. A tap then
 * sends that pattern through the ConsumerIrManager, or shows a notice when there is no emitter.
 * The irManager, vibrator and vibrationEnabled fields are shared by the activity and every
 * listener, so onCreate must run before any click can use them. The options menu flips
 * vibrationEnabled and opens other screens, a mail chooser, a share chooser, a rating page or a
 * home-screen shortcut. A banner ad is created and loaded in onCreate and released in onDestroy,
 * and onPause records this class's name in shared preferences.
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

import app.text.packed.StringTable;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag6 extends AppCompatActivity {
    /**
     * Assigned once in onCreate and read by every PatternClickListener on each tap.
     */
    public ConsumerIrManager irManager;
    public AdView adView;
    /**
     * Taken in onCreate from the system service named by entry 913; onClick calls it on every tap,
     * to buzz or to cancel, so it must be set by then.
     */
    public Vibrator vibrator;
    /**
     * Changed only by the vibrate menu item; it starts false on each new instance and is not
     * saved, so a recreated screen taps silently until the item is chosen again.
     */
    public boolean vibrationEnabled = false;

    // Preloads string table entries.
    static {
        StringTable.decodeString(993);
        StringTable.decodeString(994);
        StringTable.decodeString(995);
        StringTable.decodeString(996);
        StringTable.decodeString(997);
        StringTable.decodeString(998);
        StringTable.decodeString(999);
        StringTable.decodeString(1000);
        StringTable.decodeString(1001);
        StringTable.decodeString(1002);
        StringTable.decodeString(1003);
        StringTable.decodeString(1004);
        StringTable.decodeString(1005);
        StringTable.decodeString(1006);
        StringTable.decodeString(1007);
        StringTable.decodeString(1008);
        StringTable.decodeString(1009);
        StringTable.decodeString(1010);
        StringTable.decodeString(1011);
        StringTable.decodeString(1012);
        StringTable.decodeString(1013);
        StringTable.decodeString(1014);
        StringTable.decodeString(1015);
        StringTable.decodeString(1016);
        StringTable.decodeString(1017);
        StringTable.decodeString(1018);
        StringTable.decodeString(1019);
        StringTable.decodeString(1020);
        StringTable.decodeString(1021);
        StringTable.decodeString(1022);
        StringTable.decodeString(1023);
        StringTable.decodeString(1024);
        StringTable.decodeString(1025);
        StringTable.decodeString(1026);
        StringTable.decodeString(1027);
        StringTable.decodeString(1028);
        StringTable.decodeString(1029);
        StringTable.decodeString(1030);
        StringTable.decodeString(1031);
        StringTable.decodeString(1032);
        StringTable.decodeString(1033);
        StringTable.decodeString(1034);
        StringTable.decodeString(1035);
        StringTable.decodeString(1036);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stores this activity's class name under entry 992 of the private preferences file named
        // by entry 991, overwriting any earlier value each time the screen pauses.
        SharedPreferences preferences = getSharedPreferences(StringTable.decodeString(991), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(StringTable.decodeString(992), remfrag6.class.getName());
        // commit writes before it returns, so the value is stored by the time onPause ends; its
        // boolean result is not checked.
        editor.commit();
    }

    @Override
    public void onDestroy() {
        // Releases the banner, so it no longer holds this screen after it closes.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView; FLAG_SECURE keeps the window out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_remfrag6);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vibrator = (Vibrator) getSystemService(StringTable.decodeString(913));

        // The banner's placement id comes from entry 914 and its height is fixed at 50dp; it is
        // added to banner_container before loadAd, so the ad has a parent to draw in once it
        // loads.
        adView = new AdView(this, StringTable.decodeString(914), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // irManager must be assigned before the listeners below can fire, since onClick calls it;
        // a null one counts as no emitter.
        irManager = (ConsumerIrManager) getSystemService(StringTable.decodeString(915));
        // Each pattern string is parsed here, once per screen creation, not on every tap, so a
        // malformed entry throws out of onCreate and the screen fails to open. Every button uses
        // the same listener class and differs only in the pattern it holds.
        findViewById(R.id.power).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(916))));
        findViewById(R.id.hotel).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(917))));
        findViewById(R.id.rf).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(918))));
        findViewById(R.id.zoomin).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(919))));
        findViewById(R.id.zoomout).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(920))));
        findViewById(R.id.num0).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(921))));
        findViewById(R.id.num1).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(922))));
        findViewById(R.id.num2).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(923))));
        findViewById(R.id.num3).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(924))));
        findViewById(R.id.num4).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(925))));
        findViewById(R.id.num5).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(926))));
        findViewById(R.id.num6).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(927))));
        findViewById(R.id.num7).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(928))));
        findViewById(R.id.num8).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(929))));
        findViewById(R.id.num9).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(930))));
        findViewById(R.id.volup).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(931))));
        findViewById(R.id.voldown).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(932))));
        findViewById(R.id.chup).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(933))));
        findViewById(R.id.chdown).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(934))));
        findViewById(R.id.mute).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(935))));
        findViewById(R.id.info).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(936))));
        findViewById(R.id.freeze).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(937))));
        findViewById(R.id.ratio).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(938))));
        findViewById(R.id.homeb).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(939))));
        findViewById(R.id.source).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(940))));
        findViewById(R.id.play).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(941))));
        findViewById(R.id.exitb).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(942))));
        findViewById(R.id.menu).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(943))));
        findViewById(R.id.upb).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(944))));
        findViewById(R.id.downb).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(945))));
        findViewById(R.id.right).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(946))));
        findViewById(R.id.left).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(947))));
        findViewById(R.id.re).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(948))));
        findViewById(R.id.fwd).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(949))));
        findViewById(R.id.sleep).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(950))));
        findViewById(R.id.show).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(951))));
        findViewById(R.id.mode).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(952))));
        findViewById(R.id.smart).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(953))));
        findViewById(R.id.enter).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(954))));
        findViewById(R.id.back).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(955))));
        findViewById(R.id.pr).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(956))));
        findViewById(R.id.stop).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(957))));
        findViewById(R.id.tlinhdi).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(958))));
        findViewById(R.id.dthv).setOnClickListener(new PatternClickListener(parsePattern(StringTable.decodeString(959))));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the remfrag_1 menu; returning true lets it be shown.
        getMenuInflater().inflate(R.menu.remfrag_1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each handled id returns true to consume the selection; any other id goes to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.dthmain:
                intent = new Intent(this, buyremote.class);
                startActivity(intent);
                return true;
            case R.id.home:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                return true;
            case R.id.diroff:
                // Mail intent built from table entries 972 to 979: one recipient array, one extra
                // string, a type and then a data URI, shown through a chooser.
                Intent intentEmailFeedback = new Intent(StringTable.decodeString(972));
                intentEmailFeedback.putExtra(StringTable.decodeString(975), new String[]{StringTable.decodeString(974)});
                intentEmailFeedback.putExtra(StringTable.decodeString(976), StringTable.decodeString(977));
                intentEmailFeedback.setType(StringTable.decodeString(978));
                // After setType, which it clears: only apps that take a mail link are offered.
                intentEmailFeedback.setData(Uri.parse(StringTable.decodeString(973)));
                startActivity(Intent.createChooser(intentEmailFeedback, StringTable.decodeString(979)));
                return true;
            case R.id.share:
                // The share text is entry 985 followed by storeLink, which is entry 982 plus this
                // app's package name, so the link always names the running package.
                Intent shareIntent = new Intent(StringTable.decodeString(980));
                String link = getApplicationContext().getPackageName();
                String storeLink = StringTable.decodeString(981);
                try {
                    storeLink = StringTable.decodeString(982) + link;
                } catch (android.content.ActivityNotFoundException ex) {
                    storeLink = StringTable.decodeString(983) + link;
                }
                shareIntent.setType(StringTable.decodeString(984));
                String shareText = StringTable.decodeString(985) + storeLink;
                shareIntent.putExtra(StringTable.decodeString(987), StringTable.decodeString(986));
                shareIntent.putExtra(StringTable.decodeString(988), shareText);
                startActivity(Intent.createChooser(shareIntent, StringTable.decodeString(989)));
                return true;
            case R.id.exit:
                finish();
                return true;
            case R.id.rate:
                try {
                    // Tries the intent from entries 960 and 961 first; only when no activity can
                    // take it does startActivity throw ActivityNotFoundException, and the entries
                    // 962 and 963 intent is used instead.
                    Intent intentRate = new Intent(StringTable.decodeString(960), Uri.parse(StringTable.decodeString(961) + getPackageName()));
                    startActivity(intentRate);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent intentRate = new Intent(StringTable.decodeString(962),
                            Uri.parse(StringTable.decodeString(963) + getPackageName()));
                    startActivity(intentRate);
                }
                return true;
            case R.id.dthshortcut:
                // On Android 8.0 (API 26) and later only the entry 964 toast is shown; below that
                // a broadcast carries an intent that reopens this activity, with label 968 and the
                // ic_dthlogo icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Toast.makeText(this, StringTable.decodeString(964), Toast.LENGTH_SHORT).show();
                } else {
                    Intent shortcutIntent = new Intent(getApplicationContext(), remfrag6.class);
                    shortcutIntent.setAction(StringTable.decodeString(965));
                    Intent addIntent = new Intent();
                    addIntent.putExtra(StringTable.decodeString(966), shortcutIntent);
                    addIntent.putExtra(StringTable.decodeString(967), StringTable.decodeString(968));
                    Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                            getApplicationContext(), R.drawable.ic_dthlogo);
                    addIntent.putExtra(StringTable.decodeString(969), iconResource);
                    addIntent.setAction(StringTable.decodeString(970));
                    addIntent.putExtra(StringTable.decodeString(971), false);
                    getApplicationContext().sendBroadcast(addIntent);
                }
                return true;
            case R.id.ftabox:
                intent = new Intent(this, ftabox.class);
                startActivity(intent);
                return true;

            case R.id.user:
                intent = new Intent(this, AddUser.class);
                startActivity(intent);
                return true;
            case R.id.vibrate:
                // Flips the item's check mark and vibrationEnabled together, so the two always
                // agree after a tap on the item.
                if (item.isChecked()) {
                    item.setChecked(false);
                    vibrationEnabled = false;
                } else {
                    item.setChecked(true);
                    vibrationEnabled = true;
                }
                return true;

            default:
                // Lets the superclass handle every id not listed above.
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Splits a hex word string on the separator from entry 990 and returns the carrier frequency
     * and the on/off timings in microseconds; it throws on short or non-hex input instead of
     * returning null.
     */
    public final IrPattern parsePattern(String patternString) {

        String[] parts = patternString.split(StringTable.decodeString(990));
        List<String> list = new ArrayList<String>(Arrays.asList(parts));

        // The first word is dropped unread, the second is the hex frequency code, and the third
        // and fourth are dropped too; only the words after them become timings. Fewer than four
        // words makes remove throw IndexOutOfBoundsException.
        list.remove(0);
        int frequencyCode = Integer.parseInt(list.remove(0), 16);
        list.remove(0);
        list.remove(0);

        int patternLength = list.size();
        int[] pattern = new int[patternLength];

        // Converts the code to hertz, truncating: code 0x6D = 109 gives 109 * 0.241246 = 26.2958,
        // and 1E06 / 26.2958 is about 38029.3, so 38029 Hz. Code 0 divides to Infinity, which the
        // cast turns into Integer.MAX_VALUE.
        int frequencyHz = (int) (1E06 / (frequencyCode * 0.241246));

        // Whole microseconds per carrier cycle, by integer division: 1000000 / 38029 = 26, down
        // from 26.3, so each timing loses that fraction. A code above about 4.1 million gives a
        // frequencyHz of 0, and this division then throws ArithmeticException.
        int period = 1000000 / frequencyHz;
        for (int i = 0; i < list.size(); i += 1) {
            // Each word is a hex count of carrier cycles scaled to microseconds, the unit
            // ConsumerIrManager.transmit takes: 0x0016 = 22 cycles gives 22 * 26 = 572. The order
            // of the words is kept, so even indices are on times and odd ones are off times.
            pattern[i] = Integer.parseInt(list.get(i), 16) * period;
        }
        return new IrPattern(frequencyHz, pattern);
    }

    /**
     * Pairs a carrier frequency in hertz with its microsecond timings; the constructor keeps the
     * caller's array itself. As an inner class, each instance also holds a reference to the
     * activity.
     */
    public class IrPattern {
        public final int[] timings;
        public final int carrierFrequency;

        public IrPattern(int carrierFrequency, int[] timings) {
            this.carrierFrequency = carrierFrequency;
            this.timings = timings;
        }
    }

    /**
     * One instance per button, holding the pattern parsed for it in onCreate and reading the
     * activity's shared fields on each tap.
     */
    public class PatternClickListener implements View.OnClickListener {
        public final IrPattern pattern;

        public PatternClickListener(IrPattern pattern) {
            this.pattern = pattern;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // With vibration on, each tap buzzes for 50 ms; with it off, cancel stops any
            // vibration still running.
            if (vibrationEnabled) {
                vibrator.vibrate(50L);
            } else {
                vibrator.cancel();
            }

            // The two tests are opposites, so each tap either transmits or shows the entry 912
            // toast, never both; the second test asks hasIrEmitter again rather than reusing the
            // first answer.
            if (irManager != null && irManager.hasIrEmitter()) {
                irManager.transmit(pattern.carrierFrequency, pattern.timings);
            }
            if (irManager == null || !irManager.hasIrEmitter()) {
                Toast.makeText(getApplicationContext(), StringTable.decodeString(912), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
