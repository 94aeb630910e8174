package com.zalvabex.mainactivity.main.ui.slidingpanel;

import android.hardware.Camera;
import android.view.View;

/**
 * Turns the flashlight on by holding the camera in torch mode, or off by releasing it.
 */
class TorchClickListener implements View.OnClickListener {
	final SlidingLayout owner;

	TorchClickListener(SlidingLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (SlidingLayout.camera != null) {
			owner.releaseCamera();
			owner.flashlightButton.setButtonState(ButtonState.DISABLED);
			return;
		}
		// A device without a usable camera or flash is logged and the button stays off.
		try {
			SlidingLayout.camera = Camera.open();
			Camera.Parameters parameters = SlidingLayout.camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			SlidingLayout.camera.setParameters(parameters);
			SlidingLayout.camera.startPreview();
			owner.flashlightButton.setButtonState(ButtonState.ENABLED);
		} catch (Exception x) {
			x.printStackTrace();
			owner.releaseCamera();
			owner.flashlightButton.setButtonState(ButtonState.DISABLED);
		}
	}
}
