// Stand-in for AppCompat, written for this app; it holds only what the app calls.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
