package in.daltanor.www.hisenseremotecontrol;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adds users by name and lists those added so far. The names are kept in this screen's own
 * preferences, one per line, so the list survives a restart.
 */
public class AddUser extends AppCompatActivity {
    public SharedPreferences preferences;
    public EditText userName;
    public ArrayAdapter<String> adapter;
    /**
     * The adapter shows this list itself, so adapter.add also adds here and the join when saving
     * sees the new name.
     */
    public final List<String> users = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferences = getSharedPreferences("users", MODE_PRIVATE);
        String saved = preferences.getString("names", "");
        if (!saved.isEmpty()) {
            // An empty stored value means no users; splitting it would give one empty name.
            users.addAll(Arrays.asList(saved.split("\n")));
        }
        userName = findViewById(R.id.userName);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, users);
        ((ListView) findViewById(R.id.userList)).setAdapter(adapter);
    }

    /**
     * Adds the typed name to the list and stores the list; a blank name only shows an error.
     */
    public void addUser(View button) {
        // Trimmed, so spaces alone count as blank and " Ravi " is stored as "Ravi".
        String name = userName.getText().toString().trim();
        if (name.isEmpty()) {
            userName.setError("Enter a name");
            return;
        }
        adapter.add(name);
        // commit writes at once, so a screen built right after reads the new list.
        preferences.edit().putString("names", TextUtils.join("\n", users)).commit();
        userName.setText("");
    }
}
