package in.daltanor.www.hisenseremotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import static app.text.packed.StringTable.decodeString;

/**
 * The launcher: one button per remote screen. Started from the launcher (not recreated), it reopens
 * the remote screen whose class name the remote screens stored on their last pause. It is
 * singleTop, so the up arrow returns to it without a new start that would reopen the remote.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Null until a remote screen has paused once; the file and key names come from the string
        // table.
        String lastActivity = getSharedPreferences(decodeString(0), MODE_PRIVATE).getString(decodeString(1), null);
        // Only a fresh launcher start reopens the remote: a recreation has saved state, and other
        // starts lack ACTION_MAIN.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction()) && lastActivity != null) {
            startActivity(new Intent().setClassName(this, lastActivity));
        }
    }

    /**
     * Opens the remote screen whose class name is the button's tag.
     */
    public void openRemote(View button) {
        // The tag must be the full class name of an activity in this package.
        startActivity(new Intent().setClassName(this, (String) button.getTag()));
    }
}
