/*
 * Gives capture feedback when run: starts the capture animation on the activity's blink overlay,
 * then plays the system key-click sound effect through AudioManager.
 */
package com.melrelin.mom.old.activities;

import android.content.Context;
import android.media.AudioManager;

class CameraShutterRunnable implements Runnable {
	final CameraActivity.CaptureHandler owner;

	CameraShutterRunnable(CameraActivity.CaptureHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.outerActivity.blinkLayout.startAnimation(owner.outerActivity.captureAnimations);
		AudioManager audioManager = (AudioManager) owner.outerActivity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}
}
