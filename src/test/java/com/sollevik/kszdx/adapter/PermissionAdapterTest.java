package com.sollevik.kszdx.adapter;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionAdapterTest {

	@Test
	public void grantedAtOnceMissingRequestedThenGetOrLost() throws Exception {
		Field single = PermissionAdapter.class.getDeclaredField("instance");
		single.setAccessible(true);
		single.set(null, null); // the singleton keeps the first activity it was given (e.g. another test's)
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PermissionAdapter p = PermissionAdapter.getInstance(a);
		StringBuilder log = new StringBuilder();
		PermissionAdapter.PermissionVerifyCallBack cb = new PermissionAdapter.PermissionVerifyCallBack() {
			public void onPermissionGet() {
				log.append('+');
			}

			public void onPermissionLost() {
				log.append('-');
			}
		};
		shadowOf(a.getApplication()).grantPermissions(CAMERA);
		p.requestCameraPermission(cb);
		assertEquals("+", log.toString());
		assertEquals(null, shadowOf(a).getLastRequestedPermission());

		p.requestStoragePermission(cb);
		PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		assertEquals(2, r.requestedPermissions.length);
		assertEquals("+", log.toString());
		p.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
		p.requestStoragePermission(cb);
		p.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
		assertEquals("+-+", log.toString());
	}
}
