package alex.ward.phone.control;

import android.app.Activity;
import android.hardware.Camera;

/**
 * Flashlight example: the camera's flash stays lit as a torch while this screen is open, and the
 * camera is freed as soon as the user leaves it.
 */
public class Flashlight extends Activity {
	Camera camera;

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		Camera.Parameters params = camera.getParameters();
		params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(params);
		// Many devices light the torch only while a preview runs.
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		camera.stopPreview();
		camera.release();
		camera = null;
	}
}
