/*
 * Turns a phone with an infrared emitter into a TV remote. Each button in the layout gets a
 * listener that holds one signal, parsed once in onCreate from a string in the packed table. On a
 * click, the listener may vibrate and then sends that signal through the ConsumerIrManager, or
 * shows a message if there is no emitter. The options menu opens other screens, switches vibration
 * on or off, and handles a shortcut, rating, mail and share. onCreate adds a banner ad, onDestroy
 * releases it, and onPause saves this class's name in private preferences.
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

import static app.text.packed.StringTable.decodeString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class remfrag1 extends AppCompatActivity {

    /**
     * Starts false each time the activity is created, because it is kept only in memory. The
     * vibrate menu item changes it, and every listener reads it at click time.
     */
    public boolean vibrateEnabled = false;
    public Vibrator vibrator;
    public AdView adView;

    /**
     * Holds one ready-to-send signal: the carrier frequency in hertz and an array of alternating
     * on and off times in microseconds, the form ConsumerIrManager.transmit takes.
     */
    public class IrSignal {
        public final int carrierFrequency;
        public final int[] pattern;

        public IrSignal(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern;
        }
    }

    /**
     * One instance per button, created once in onCreate. It reads the outer vibrateEnabled and
     * irManager fields on each click, so menu changes take effect at the next press without
     * rebuilding the listeners.
     */
    public class IrClickListener implements View.OnClickListener {
        public final IrSignal signal;

        public IrClickListener(IrSignal signal) {
            this.signal = signal;
        }

        @Override
        public void onClick(View view) {
            // Vibrator ( for vibration)
            if (vibrateEnabled) {
                // Vibrates for 50 milliseconds. When vibration is off, cancel stops any vibration
                // that may still be running.
                vibrator.vibrate(50);
            } else {
                vibrator.cancel();
            }

            // The two checks are exact opposites, so each click either sends the signal or shows
            // the message, never both.
            if (irManager != null && irManager.hasIrEmitter()) {
                irManager.transmit(signal.carrierFrequency, signal.pattern);
            }
            // Tell the user when no IR emitter is available
            if (irManager == null || !irManager.hasIrEmitter()) {
                Toast.makeText(getApplicationContext(), decodeString(25), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Set in onCreate before any click can happen. It can be null where the device gives no IR
     * service, and the click handler checks for that.
     */
    public ConsumerIrManager irManager;

    // decode string table entries 106 to 149 when the class loads
    static {
        decodeString(106);
        decodeString(107);
        decodeString(108);
        decodeString(109);
        decodeString(110);
        decodeString(111);
        decodeString(112);
        decodeString(113);
        decodeString(114);
        decodeString(115);
        decodeString(116);
        decodeString(117);
        decodeString(118);
        decodeString(119);
        decodeString(120);
        decodeString(121);
        decodeString(122);
        decodeString(123);
        decodeString(124);
        decodeString(125);
        decodeString(126);
        decodeString(127);
        decodeString(128);
        decodeString(129);
        decodeString(130);
        decodeString(131);
        decodeString(132);
        decodeString(133);
        decodeString(134);
        decodeString(135);
        decodeString(136);
        decodeString(137);
        decodeString(138);
        decodeString(139);
        decodeString(140);
        decodeString(141);
        decodeString(142);
        decodeString(143);
        decodeString(144);
        decodeString(145);
        decodeString(146);
        decodeString(147);
        decodeString(148);
        decodeString(149);
    }

    /**
     * Splits the text on a separator from the table. The first, third and fourth tokens are
     * dropped, the second is read as a hexadecimal frequency code, and the remaining tokens are
     * hexadecimal carrier-cycle counts. Fewer than four tokens throws IndexOutOfBoundsException,
     * and a non-hex token throws NumberFormatException. Either one would stop onCreate.
     */
    public final IrSignal parseSignal(String signalString) {
        final List<String> signalList = new ArrayList<>(Arrays.asList(signalString.split(decodeString(103))));
        signalList.remove(0);
        final int frequencyCode = Integer.parseInt(signalList.remove(0), 16);
        signalList.remove(0);
        signalList.remove(0);

        // Example: code 0x6D = 109 gives 1e6 / (109 × 0.241246) = 1e6 / 26.2958 ≈ 38029.2.
        // Truncating that gives a carrier of 38029 Hz, and unit is 1000000 / 38029 = 26 µs in
        // integer division.
        final double period = 1e6 / (frequencyCode * 0.241246);
        final int carrierFrequency = (int) period;
        // Integer division truncates, so each duration is rounded down to whole microseconds per
        // cycle. A computed carrier above 1,000,000 Hz makes unit 0 and turns every duration into
        // 0.
        final int unit = 1000000 / carrierFrequency;

        final int[] pattern = new int[signalList.size()];
        for (int i = 0; i < signalList.size(); i++) {
            // Each count is turned into microseconds, for example 0x16 = 22 cycles × 26 = 572 µs.
            pattern[i] = Integer.parseInt(signalList.get(i), 16) * unit;
        }

        return new IrSignal(carrierFrequency, pattern);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and recordings and off displays that
        // are not secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_remfrag1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Vibrator ( for vibration)
        vibrator = (Vibrator) getSystemService(decodeString(26));

        // The banner is built with a placement ID from the string table and is 50 dp high. It goes
        // into the banner_container layout, and loadAd starts an asynchronous request.
        adView = new AdView(this, decodeString(27), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);
        adView.loadAd();

        // The cast only works if the decoded service name gives a ConsumerIrManager. It has to be
        // assigned before any button is pressed, and the listeners below read it only when
        // clicked.
        irManager = (ConsumerIrManager) getSystemService(decodeString(28));

        // Every signal is parsed here, once per creation, so a click only calls transmit. A table
        // entry that cannot be parsed throws here and the screen does not open.
        findViewById(R.id.power).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(29))));

        findViewById(R.id.hotel).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(30))));

        findViewById(R.id.rf).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(31))));

        findViewById(R.id.zoomin).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(32))));

        findViewById(R.id.zoomout).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(33))));

        findViewById(R.id.num0).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(34))));

        findViewById(R.id.num1).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(35))));

        findViewById(R.id.num2).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(36))));

        findViewById(R.id.num3).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(37))));

        findViewById(R.id.num4).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(38))));

        findViewById(R.id.num5).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(39))));

        findViewById(R.id.num6).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(40))));

        findViewById(R.id.num7).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(41))));

        findViewById(R.id.num8).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(42))));

        findViewById(R.id.num9).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(43))));

        findViewById(R.id.volup).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(44))));

        findViewById(R.id.voldown).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(45))));

        findViewById(R.id.chup).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(46))));

        findViewById(R.id.chdown).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(47))));

        findViewById(R.id.mute).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(48))));

        findViewById(R.id.info).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(49))));

        findViewById(R.id.freeze).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(50))));

        findViewById(R.id.ratio).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(51))));

        findViewById(R.id.homeb).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(52))));

        findViewById(R.id.source).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(53))));

        findViewById(R.id.play).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(54))));

        findViewById(R.id.exitb).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(55))));

        findViewById(R.id.menu).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(56))));

        findViewById(R.id.upb).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(57))));

        findViewById(R.id.downb).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(58))));

        findViewById(R.id.right).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(59))));

        findViewById(R.id.left).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(60))));

        findViewById(R.id.re).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(61))));

        findViewById(R.id.fwd).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(62))));

        findViewById(R.id.sleep).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(63))));

        findViewById(R.id.show).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(64))));

        findViewById(R.id.mode).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(65))));

        findViewById(R.id.smart).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(66))));

        findViewById(R.id.enter).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(67))));

        findViewById(R.id.back).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(68))));

        findViewById(R.id.pr).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(69))));

        findViewById(R.id.stop).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(70))));

        findViewById(R.id.tlinhdi).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(71))));

        // Each view ID here has to exist in activity_remfrag1. findViewById returns null for a
        // missing ID, and setOnClickListener would then throw.
        findViewById(R.id.dthv).setOnClickListener(new IrClickListener(this.parseSignal(decodeString(72))));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.remfrag_1, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        Intent intent;
        switch (id) {
            case R.id.user:
                intent = new Intent(remfrag1.this, AddUser.class);
                startActivity(intent);
                return true;

            case R.id.home:
                intent = new Intent(remfrag1.this, MainActivity.class);
                startActivity(intent);
                return true;

            case R.id.dthmain:
                intent = new Intent(remfrag1.this, buyremote.class);
                startActivity(intent);
                return true;

            case R.id.ftabox:
                intent = new Intent(remfrag1.this, ftabox.class);
                startActivity(intent);
                return true;

            // Flips both the check mark and the flag together, so they always match for as long as
            // this activity lives.
            case R.id.vibrate:

                if (item.isChecked()) {
                    item.setChecked(false);
                    vibrateEnabled = false;
                } else {
                    item.setChecked(true);
                    vibrateEnabled = true;
                }

                return true;

            case R.id.dthshortcut: {

                // on OREO and above only show a message
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    Toast.makeText(this, decodeString(77), Toast.LENGTH_SHORT).show();
                } else {


                    // The shortcut intent points back to this screen. It is wrapped as an extra of
                    // the broadcast, together with a label and the app's dthlogo icon, and the
                    // icon is passed as a ShortcutIconResource rather than a bitmap.
                    Intent shortcutIntent = new Intent(getApplicationContext(), remfrag1.class);

                    shortcutIntent.setAction(decodeString(78));

                    Intent addIntent = new Intent();
                    addIntent.putExtra(decodeString(79), shortcutIntent);
                    addIntent.putExtra(decodeString(80), decodeString(81));
                    Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_dthlogo);

                    addIntent.putExtra(decodeString(82), iconResource);

                    addIntent.setAction(decodeString(83));

                    addIntent.putExtra(decodeString(84), false);

                    getApplicationContext().sendBroadcast(addIntent);

                }

                return true;
            }


            case R.id.exit:

                this.finish();
                return true;

            case R.id.rate: {
                try {
                    // Both attempts add the app's package name to a link prefix from the table. If
                    // the second activity cannot be found either, its ActivityNotFoundException is
                    // not caught.
                    startActivity(new Intent(decodeString(73), Uri.parse(decodeString(74) + this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // fall back to the second link when nothing handles the first one
                    startActivity(new Intent(decodeString(75), Uri.parse(decodeString(76) + this.getPackageName())));
                }

                return true;
            }

            case R.id.diroff: {

                // Builds a mail request to a single address from the table, with a subject, and
                // lets the user pick an app through a chooser that has its own title.
                intent = new Intent(decodeString(85));

                intent.putExtra(decodeString(88), new String[]{decodeString(87)});

                intent.putExtra(decodeString(89), decodeString(90));
                intent.setType(decodeString(91));
                // After setType, which it clears: only apps that take a mail link are offered.
                intent.setData(Uri.parse(decodeString(86)));

                startActivity(Intent.createChooser(intent, decodeString(92)));


                return true;
            }

            case R.id.share: {

                // The package name is added after a prefix from the table, and the result is put
                // after another prefix to make the shared body. The subject and body go in as
                // extras, the MIME type comes from the table, and the user picks the target app
                // through a chooser.
                intent = new Intent(decodeString(93));
                String applicationName = getApplicationContext().getPackageName();
                // The decoded value is not stored, so this call does not change the message.
                decodeString(94);
                String shareMessage;
                try {

                    shareMessage = decodeString(95);

                    shareMessage = shareMessage + applicationName;

                } catch (ActivityNotFoundException e) {
                    shareMessage = decodeString(96) + applicationName;
                }

                String subject = decodeString(99);
                String content = decodeString(98) + shareMessage;
                intent.setType(decodeString(97));
                intent.putExtra(decodeString(100), subject);
                intent.putExtra(decodeString(101), content);

                startActivity(Intent.createChooser(intent, decodeString(102)));


                return true;
            }

            default:
                // Any other item, including the up arrow, goes to the default handling.
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        // Runs every time the screen leaves the foreground, so the stored value is replaced each
        // time with this class's full name.
        super.onPause();

        // save in SharedPreferences the name of the current activity
        SharedPreferences preferences = getSharedPreferences(decodeString(104), MODE_PRIVATE);
        // editor allows to modify SharedPreferences data
        SharedPreferences.Editor editor = preferences.edit();
        // save the name of the open activity
        String openActivity = decodeString(105);
        // The key is a table string, and anything that reads this value has to use the same
        // preferences file and key.
        editor.putString(openActivity, remfrag1.class.getName());

        // save changes to SharedPreferences
        editor.commit();
    }

    @Override
    public void onDestroy() {
        // Releases the banner, so it no longer holds this screen after it closes.
        adView.destroy();
        super.onDestroy();
    }
}
