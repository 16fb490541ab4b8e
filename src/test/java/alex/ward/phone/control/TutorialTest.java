/*
 * Steps through Tutorial's chain of tip dialogs, where each negative button moves to the next tip
 * and the positive button ends early. Each shown tip is compared with the text inflated from its
 * layout. SettingsTest.click is reused, so the next dialog is showing before it is read.
 */
package alex.ward.phone.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alex.ward.phone.control.free.R;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	static String shownTip() {
		// The tip is the dialog's custom view. The cast assumes that view is a single TextView.
		return ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString();
	}

	@Test
	public void nextGoesThroughTheSixTipsInOrderThenToastsAndEnds() {
		Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
		Set<String> tips = new HashSet<>();
		// The layouts are listed in the order their tips must appear.
		for (int layout : new int[] {R.layout.tut, R.layout.tut3, R.layout.tut4, R.layout.tut5, R.layout.tut6, R.layout.tut7}) {
			assertFalse(tutorial.isFinishing());
			String tip = ((TextView) LayoutInflater.from(tutorial).inflate(layout, null)).getText().toString();
			assertEquals(tip, shownTip());
			tips.add(tip);
			SettingsTest.click(DialogInterface.BUTTON_NEGATIVE);
		}
		// Six distinct texts prove that each step showed a new tip.
		assertEquals(6, tips.size());
		assertEquals("You can view the tips again at anytime by clicking on it in the menu.", ShadowToast.getTextOfLatestToast());
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void skipOnAMiddleTipEndsWithNoToast() {
		Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
		SettingsTest.click(DialogInterface.BUTTON_NEGATIVE);
		SettingsTest.click(DialogInterface.BUTTON_NEGATIVE);
		// Two Next presses, then Skip on the third tip.
		SettingsTest.click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(tutorial.isFinishing());
		// A zero toast count shows that the closing toast comes only after the last tip.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
