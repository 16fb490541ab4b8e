package alex.ward.phone.control;

import android.app.Activity;

/**
 * Lock example: a weak lock that fills the screen (its theme in the manifest) and ignores Back.
 * Home still leaves it, since it cannot be caught, as the warning in Settings tells the user.
 */
public class Lock extends Activity {
	@Override
	public void onBackPressed() {
	}
}
