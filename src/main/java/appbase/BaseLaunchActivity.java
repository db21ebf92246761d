package appbase;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the launch screen, which shows nothing and only routes to the first real screen.
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {
}
