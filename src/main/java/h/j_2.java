package h;

import androidx.appcompat.app.AppCompatActivity;

/** The app's activity base under its renamed name: appcompat's AppCompatActivity. */
public abstract class j_2 extends AppCompatActivity {
}
