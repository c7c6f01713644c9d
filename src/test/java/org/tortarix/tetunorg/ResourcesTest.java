/*
 * Checks under Robolectric that the app's built resources match what R and the manifest promise:
 * package name, label, icon and theme, single values, the splash theme's inherited attributes,
 * decodable bitmaps, a raw font's leading bytes, and the type/name of every id in R. Each test
 * only reads through the two fields, so the tests don't depend on run order.
 */
package org.tortarix.tetunorg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources, reached through R's ids in the app that Robolectric starts. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  /**
   * JUnit builds a fresh instance per test, so each test gets these from the application
   * Robolectric set up for it.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void startsFromManifest() {
    assertEquals("org.tortarix.tetunorg", app.getPackageName());
    assertEquals("Tetunorg", app.getPackageManager().getApplicationLabel(app.getApplicationInfo()));
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
  }

  @Test
  public void valuesResolve() {
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void splashThemeInheritsAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // The positions in this array are the indices read below, so colorPrimary is 0,
    // windowBackground 1 and editTextBackground 2.
    TypedArray a = theme.obtainStyledAttributes(
        new int[] {
          android.R.attr.colorPrimary, android.R.attr.windowBackground, android.R.attr.editTextBackground});
    assertEquals(0xff023c69, a.getColor(0, 0));
    // getResourceId returns the default 0 when the attribute holds no reference, which fails the
    // comparison.
    assertEquals(R.drawable.splashscreen, a.getResourceId(1, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(2, 0));
    // Recycle only after every read, since the array's data must not be used afterwards.
    a.recycle();
  }

  @Test
  public void libraryImageAndPlaceholderDecode() {
    for (int id : new int[] {R.drawable.node_modules_reactnativeratings_dist_images_star, R.mipmap.ic_launcher}) {
      // The cast also checks the type: a non-bitmap drawable throws ClassCastException and fails
      // the test.
      assertTrue(((BitmapDrawable) res.getDrawable(id, null)).getBitmap().getWidth() > 0);
    }
  }

  @Test
  public void iconFontIsTrueType() throws Exception {
    try (InputStream in = res.openRawResource(
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      // readNBytes returns fewer than four bytes on a shorter stream, and the length mismatch
      // fails the assertion.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, in.readNBytes(4));
    }
  }

  /** Every id in R names a packaged resource of its class's type and its field's name. */
  @Test
  public void everyIdResolvesToItsName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field f : type.getDeclaredFields()) {
        // Static fields, so the receiver is null; R.drawable.splashscreen should give
        // "drawable/splashscreen".
        int id = f.getInt(null);
        assertEquals(type.getSimpleName() + "/" + f.getName(),
            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
      }
    }
  }
}
