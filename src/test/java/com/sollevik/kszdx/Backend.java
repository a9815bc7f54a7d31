package com.sollevik.kszdx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sollevik.kszdx.backend.ClinicServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Test helper: one backend stand-in for the run, HttpConstants pointed at it, and a bounded wait for loopj's answers. */
public final class Backend {
	public static final ClinicServer SERVER;

	static {
		try {
			// Port 0 lets the OS pick a free port. Being static, one server is shared by every
			// test loaded with this class.
			SERVER = ClinicServer.start(0);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
		// HttpConstants finds the server through this property.
		System.setProperty("kszdx.server", "http://127.0.0.1:" + SERVER.port() + "/");
	}

	private Backend() {
	}

	/** Call before HttpConstants is first used (first line of a test class's @Before). */
	public static ClinicServer start() {
		// Calling this only forces the static initialiser above to run.
		return SERVER;
	}

	/** A second stand-in whose data is only the given JSON (e.g. empty lists); returns its "Index/" address. */
	public static String serving(String json) throws Exception {
		File data = File.createTempFile("clinic", ".json");
		// The temp file is removed when the JVM exits.
		data.deleteOnExit();
		Files.write(data.toPath(), json.getBytes("UTF-8"));
		// Set only around this start, so servers started later go back to the default data.
		System.setProperty("kszdx.data", data.getPath());
		try {
			return "http://127.0.0.1:" + ClinicServer.start(0).port() + "/Index/";
		} finally {
			System.clearProperty("kszdx.data");
		}
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier done) {
		// Fails after 10 s instead of hanging the run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the backend");
			}
			// The paused main looper runs nothing by itself. Idling lets callbacks posted from
			// loopj's threads run, and the sleep gives those threads time.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
