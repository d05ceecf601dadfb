package garnotec.hindi.old.classic.songs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when a feed request fails. Retry opens again the screen named by the extra "pg": "cat"
 * for the categories, "rad" for the radio.
 */
public class NoConnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_conn);
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pg = getIntent().getStringExtra("pg");
                startActivity(new Intent(NoConnActivity.this, "rad".equals(pg) ? RadioActivity.class : CategoryActivity.class));
                finish();
            }
        });
    }
}
