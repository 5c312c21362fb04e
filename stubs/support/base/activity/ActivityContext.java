/*
 * Stand-in for the base activity of an unknown outside SDK (support.base.activity): the ad pages
 * and the photo module's ad loader name it; here it is a plain AppCompatActivity.
 */
package support.base.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityContext extends AppCompatActivity {
}
