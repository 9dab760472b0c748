package com.norlevo.vcollege;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stand-in for the device's voice recorder (registered in robolectric.properties). Robolectric's
 * MediaRecorder shadow only follows the recorder's states and writes nothing; a device's recorder
 * leaves its recording at the output path, so this one writes a small file there when it stops.
 */
@Implements(MediaRecorder.class)
public class RecorderStandIn extends ShadowMediaRecorder {

	private String output;

	@Override
	@Implementation
	protected void setOutputFile(String path) {
		output = path;
		super.setOutputFile(path);
	}

	@Override
	@Implementation
	protected void stop() {
		super.stop();
		try (FileOutputStream out = new FileOutputStream(output)) {
			out.write(new byte[1024]);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The device's external storage, where the app keeps its recordings, is mounted (Robolectric's default: removed). */
	@Implements(Environment.class)
	public static class MountedStorage extends ShadowEnvironment {

		@Implementation
		protected static String getExternalStorageState() {
			return Environment.MEDIA_MOUNTED;
		}
	}
}
