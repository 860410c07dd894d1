/*
 * Draws real frames from Wallpaper.ClockEngine onto a bitmap-backed canvas, then checks the texts
 * drawn and the engine's frame loop. A mocked SurfaceHolder returns that canvas from lockCanvas,
 * so counting lockCanvas calls counts frames. Times are compared with the clock read just before
 * and just after a frame, so a second ticking over mid-frame still passes.
 */
package com.prinovik.indiaclocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	Wallpaper wallpaper;
	SurfaceHolder holder;
	Canvas canvas;

	@Before
	public void startService() {
		// Glob is static, and clearing the gallery image and preset index keeps earlier tests'
		// picks out of the background.
		Glob.bmp = null;
		Glob.bgIndex = 0;
		wallpaper = Robolectric.setupService(Wallpaper.class);
		holder = mock(SurfaceHolder.class);
	}

	/** An engine of the service whose surface, as the host's would, hands out a canvas. */
	Wallpaper.ClockEngine engine(int width, int height) {
		canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		when(holder.lockCanvas()).thenReturn(canvas);
		// The anonymous subclass overrides getSurfaceHolder so that the engine draws onto the
		// mock's canvas.
		return wallpaper.new ClockEngine(wallpaper, wallpaper) {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
	}

	void store(boolean twelveHours) {
		// Stores the hour format together with a magenta text colour, setting colorchange true
		// alongside colorrr as the picker's OK button does.
		wallpaper.getSharedPreferences(wallpaper.getPackageName(), Context.MODE_PRIVATE).edit()
				.putBoolean("Hour", twelveHours).putInt("colorrr", Color.MAGENTA)
				.putBoolean("colorchange", true).commit();
	}

	/** Draws one frame and gives the texts drawn: month, weekday, day and time. */
	ShadowCanvas.TextHistoryEvent[] frame(int width, int height) {
		engine(width, height).onSurfaceChanged(holder, 0, width, height);
		ShadowCanvas shadow = shadowOf(canvas);
		// A frame draws exactly four texts in a fixed order (month, weekday, day, time), and the
		// tests index into that order.
		assertEquals(4, shadow.getTextHistoryCount());
		ShadowCanvas.TextHistoryEvent[] texts = new ShadowCanvas.TextHistoryEvent[4];
		for (int i = 0; i < 4; i++) {
			texts[i] = shadow.getDrawnTextEvent(i);
		}
		return texts;
	}

	static String twelveHours(Date now) {
		int hour = now.getHours();
		// Hours 13 to 23 drop 12, hour 0 shows as 12, and noon stays 12 with PM. For example,
		// 00:05:09 becomes 12:05:09AM, with no space before the suffix.
		return String.format("%02d:%02d:%02d%s", hour > 12 ? hour - 12 : hour == 0 ? 12 : hour, now.getMinutes(),
				now.getSeconds(), hour < 12 ? "AM" : "PM");
	}

	static String twentyFourHours(Date now) {
		return String.format("%02d:%02d:%02d", now.getHours(), now.getMinutes(), now.getSeconds());
	}

	@Test
	public void frameShowsDateAndTwelveHourTimeInStoredColour() {
		store(true);
		Date before = new Date();
		ShadowCanvas.TextHistoryEvent[] texts = frame(1080, 1920);
		Date after = new Date();
		List<String> times = Arrays.asList(twelveHours(before), twelveHours(after));
		assertTrue(texts[3].text + " not in " + times, times.contains(texts[3].text));
		// Only the time is checked for the stored colour. The day must be two digits, and the
		// month is the short name in the default locale.
		assertEquals(Color.MAGENTA, texts[3].paint.getColor());
		assertEquals(String.format("%02d", after.getDate()), texts[2].text);
		assertEquals(new java.text.SimpleDateFormat("MMM").format(after), texts[0].text);
	}

	@Test
	public void twentyFourHourFormatHasNoSuffix() {
		store(false);
		Date before = new Date();
		ShadowCanvas.TextHistoryEvent[] texts = frame(1080, 1920);
		Date after = new Date();
		List<String> times = Arrays.asList(twentyFourHours(before), twentyFourHours(after));
		assertTrue(texts[3].text + " not in " + times, times.contains(texts[3].text));
	}

	@Test
	public void dayNumberIsPlacedByOrientation() {
		// In portrait the day's x is the centre plus the width over 7.2: 540 + 150 = 690. In
		// landscape it is the centre plus the height over 5.9: 960 + about 183.
		assertEquals(540 + 1080 / 7.2f, frame(1080, 1920)[2].x, 0.5f);
		assertEquals(960 + 1080 / 5.9f, frame(1920, 1080)[2].x, 0.5f);
	}

	@Test
	public void previewEngineLeavesHomeEngineSizesAlone() {
		Wallpaper.ClockEngine home = (Wallpaper.ClockEngine) wallpaper.onCreateEngine();
		Wallpaper.ClockEngine preview = (Wallpaper.ClockEngine) wallpaper.onCreateEngine();
		home.onSurfaceChanged(holder, 0, 1080, 1920);
		preview.onSurfaceChanged(holder, 0, 540, 960);
		// Both engines belong to one service, yet the home engine keeps its 1080-wide background
		// and 771-wide buffer after a smaller preview surface changes.
		assertEquals(1080, home.wallpaper.background.getWidth());
		assertEquals(771, home.wallpaper.buffer.getWidth());
	}

	@Test
	public void loopRunsWhileVisibleAndStopsWhenHiddenOrDestroyed() {
		Wallpaper.ClockEngine engine = engine(1080, 1920);
		engine.onSurfaceChanged(holder, 0, 1080, 1920);
		// Five milliseconds of idling must produce at least three frames while the engine is
		// visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		verify(holder, atLeast(3)).lockCanvas();

		engine.onVisibilityChanged(false);
		clearInvocations(holder);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		verify(holder, never()).lockCanvas();

		// While hidden, an offset change draws exactly one frame and does not restart the loop.
		engine.onOffsetsChanged(0.5f, 0f, 0.5f, 0f, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		verify(holder, times(1)).lockCanvas();

		engine.onVisibilityChanged(true);
		// Destroying the surface stops the loop even though the engine is visible again.
		engine.onSurfaceDestroyed(holder);
		clearInvocations(holder);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		verify(holder, never()).lockCanvas();
	}
}
