package com.vellera.htmlviewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher activity. It opens on the Write screen; the action bar menu swaps in the other
 * screens, each on the back stack so Back returns to the screen before.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragments back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new htmlWriteFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment screen;
        switch (item.getItemId()) {
            case R.id.nav_write:
                screen = new htmlWriteFragment();
                break;
            case R.id.nav_view:
                screen = new htmlViewFragment();
                break;
            case R.id.nav_settings:
                screen = new settingsOldFragment();
                break;
            case R.id.nav_feedback:
                screen = new feedbackFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, screen)
                .addToBackStack(null)
                .commit();
        return true;
    }
}
