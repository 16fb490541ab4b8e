/*
 * Drives the Settings screen under Robolectric, from the launcher intent through its disclaimer
 * dialog, preference taps and options menu, checking the dialogs, toasts and activity intents each
 * action produces. The static helpers work together: launch resolves and starts the launcher
 * activity, agreed also accepts the disclaimer, click presses a button of the latest alert dialog
 * and drains the main looper, and started pops the next intent the application recorded. The
 * disclaimer choice is read back from default shared preferences under "eula". Because started
 * consumes intents, a null from it means the last action started nothing.
 */
package alex.ward.phone.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alex.ward.phone.control.free.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static final String STORE = "market://details?id=example.phone.control";
	static final String[] MAIL = {"feedback@devmail.example"};

	/** Starts the manifest's MAIN/LAUNCHER activity, resolved as Android resolves it. */
	static Settings launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// If no activity matches the launcher intent, resolveActivity returns null and the test
		// fails here with a NullPointerException rather than an assertion.
		ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
		main.setClassName(info.packageName, info.name);
		// Loading the resolved class by name makes the test follow whichever activity the manifest
		// marks as launcher, and the cast fails if that is not Settings. setup() runs create,
		// start and resume, so the disclaimer is already showing on return.
		return (Settings) Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
	}

	static Settings agreed() throws Exception {
		Settings settings = launch();
		// The positive button on the disclaimer is the agree choice that clears "eula", as the
		// second test checks.
		click(DialogInterface.BUTTON_POSITIVE);
		return settings;
	}

	/** Clicks a button of the latest dialog and returns that dialog. */
	static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper runs work the click posted, such as dismissing this dialog or
		// showing the next one, before the caller inspects state.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static void tap(Settings settings, String key) {
		Preference preference = settings.findPreference(key);
		// The listener is called directly instead of simulating a touch. A missing key or a
		// preference with no listener throws a NullPointerException.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	/** Selects an item of the options menu that Settings inflates itself. */
	static void menu(Settings settings, int id) {
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill, so item ids
		// can be looked up and selected.
		Menu menu = new PopupMenu(settings, new View(settings)).getMenu();
		assertTrue(settings.onCreateOptionsMenu(menu));
		assertTrue(settings.onOptionsItemSelected(menu.findItem(id)));
	}

	static Intent started() {
		// getNextStartedActivity removes the intent it returns, and it yields null once none
		// remain.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The started intent, checked as a mail to the developer. */
	static Intent mail() {
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(MAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		return mail;
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static boolean eula() {
		// Defaulting to true makes a missing value read the same as not yet agreed.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("eula", true);
	}

	static void assertKeys(PreferenceGroup group, String title, String... keys) {
		assertEquals(title, group.getTitle());
		// The count check fails on extra or missing entries, and the loop then checks their order.
		assertEquals(keys.length, group.getPreferenceCount());
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], group.getPreference(i).getKey());
		}
	}

	@Test
	public void launcherOpensSettingsWithItsEntriesAndDisclaimer() throws Exception {
		Settings settings = launch();
		assertKeys((PreferenceGroup) settings.getPreferenceScreen().getPreference(0), "PRO",
				"screen_reboot", "screen_contacts", "screen_picture", "screen_location", "screen_freeze");
		assertKeys((PreferenceGroup) settings.getPreferenceScreen().getPreference(1), "Examples",
				"lock_exampleg", "lock_example", "dialog_example", "toast_example");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void agreeingToTheDisclaimerHidesItFromTheNextLaunch() throws Exception {
		Settings settings = launch();
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Disclamer", title(disclaimer));
		assertEquals(settings.getString(R.string.eula), shadowOf(disclaimer).getMessage().toString());
		assertFalse(shadowOf(disclaimer).isCancelable());
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(disclaimer.isShowing());
		assertFalse(settings.isFinishing());
		assertFalse(eula());
		launch();
		// Shown dialogs build up across launches within one test, so a count of 1 means the second
		// launch showed no disclaimer.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void disagreeingClosesTheScreenAndTheNextLaunchAsksAgain() throws Exception {
		Settings settings = launch();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(settings.isFinishing());
		assertTrue(eula());
		launch();
		// Here the count is 2, one disclaimer for each launch, because disagreeing left "eula"
		// true.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void everyProEntryOffersTheUpgradeAndCancelStartsNothing() throws Exception {
		Settings settings = agreed();
		for (String key : new String[] {"screen_reboot", "screen_contacts", "screen_picture", "screen_location", "screen_freeze"}) {
			tap(settings, key);
			// click returns the dialog it pressed, so the title checked is that of the upgrade
			// dialog opened by this tap.
			assertEquals("Upgrade", title(click(DialogInterface.BUTTON_POSITIVE)));
			Intent store = started();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(STORE, store.getDataString());
		}
		tap(settings, "screen_freeze");
		click(DialogInterface.BUTTON_NEGATIVE);
		// The loop consumed every store intent, so null proves that the cancel started nothing.
		assertNull(started());
	}

	@Test
	public void flashlightKeepsTheTorchLitWhileOpenAndFreesTheCamera() throws Exception {
		tap(agreed(), "lock_exampleg");
		Intent intent = started();
		assertEquals(Flashlight.class.getName(), intent.getComponent().getClassName());
		// Settings must start Flashlight with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		ActivityController<Flashlight> flashlight = Robolectric.buildActivity(Flashlight.class, intent).setup();
		Camera camera = flashlight.get().camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		flashlight.pause();
		// Pausing must release the camera, so another app can open it after the user leaves.
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void lockExampleWarnsThenLocksTheScreenAgainstBack() throws Exception {
		Settings settings = agreed();
		tap(settings, "lock_example");
		// The negative button is tried first, to show that declining the warning opens no lock
		// screen.
		assertEquals("Lock Example", title(click(DialogInterface.BUTTON_NEGATIVE)));
		assertNull(started());
		tap(settings, "lock_example");
		click(DialogInterface.BUTTON_POSITIVE);
		Intent intent = started();
		assertEquals(Lock.class.getName(), intent.getComponent().getClassName());
		Lock lock = Robolectric.buildActivity(Lock.class, intent).setup().get();
		// Full screen comes from the activity's theme, checked through the window flags.
		assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both halves of the key press are sent, so Back is ignored however the activity reacts to
		// the key.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(lock.isFinishing());
	}

	@Test
	public void dialogExampleShowsItsDialog() throws Exception {
		tap(agreed(), "dialog_example");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog's title is checked after its positive button closed it.
		assertEquals("Dialog Example", title(click(DialogInterface.BUTTON_POSITIVE)));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void toastExampleShowsItsToast() throws Exception {
		tap(agreed(), "toast_example");
		assertEquals("This is an example of a toast", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuTipsStartsTutorial() throws Exception {
		menu(agreed(), R.id.tips);
		assertEquals(Tutorial.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void menuProOpensTheStore() throws Exception {
		menu(agreed(), R.id.pro);
		assertEquals(STORE, started().getDataString());
	}

	@Test
	public void menuRequestFeaturesMailsTheRequestAndCancelSendsNothing() throws Exception {
		Settings settings = agreed();
		menu(settings, R.id.request_features);
		assertEquals("Request New Features", title(click(DialogInterface.BUTTON_POSITIVE)));
		// The subject tells a feature request apart from the plain contact mail in the last test.
		assertEquals("Phone Control Request", mail().getStringExtra(Intent.EXTRA_SUBJECT));
		menu(settings, R.id.request_features);
		click(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling the request dialog must not open a mail app.
		assertNull(started());
	}

	@Test
	public void menuContactMailsTheDeveloperWithNoSubject() throws Exception {
		menu(agreed(), R.id.dev);
		assertFalse(mail().hasExtra(Intent.EXTRA_SUBJECT));
	}
}
