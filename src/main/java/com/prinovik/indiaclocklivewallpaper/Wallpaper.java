package com.prinovik.indiaclocklivewallpaper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A Wallpaper holds every bitmap, canvas, paint and preference handle, and each ClockEngine reads
 * and writes them through its wallpaper reference. onCreateEngine gives every engine a holder of
 * its own on this service's context, so a preview engine and the home-screen engine never
 * replace the bitmaps and sizes the other is drawing with.
 */
@SuppressLint("ResourceType")
public class Wallpaper extends WallpaperService {

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {

        Wallpaper state = new Wallpaper();
        state.attachBaseContext(this);
        return new ClockEngine(state, this);
    }

    public static String defaultText = "Your Text";
    public Bitmap background, clockFace, dateBox;
    public Paint paint = new Paint();
    Bitmap hourHand, minuteHand, secondHand;
    Matrix hourMatrix, minuteMatrix, secondMatrix;
    Canvas screenCanvas, composeCanvas, hourCanvas, minuteCanvas, secondCanvas;
    Bitmap hourLayer, minuteLayer, secondLayer, buffer;
    Calendar calendar;
    Date now;
    TextView textView;
    Paint textPaint = new Paint();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SimpleDateFormat dayFormat,monthFormat;

    public Wallpaper() {
        screenCanvas = new Canvas();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Draws the background, clock face, three hands and date and time text, and keeps redrawing
     * through the handler while visible.
     */
    class ClockEngine extends WallpaperService.Engine {
        int clockType;
        final Wallpaper wallpaper;
        Runnable drawRunnable;
        /**
         * Handler() binds to the looper of the thread that constructs the engine, so drawRunnable
         * runs on that thread.
         */
        Handler handler = new Handler();
        private boolean visible = true;
        int surfaceWidth, surfaceHeight;

        public ClockEngine(Wallpaper wallpaper, Wallpaper service) {

            this.wallpaper = wallpaper;
            wallpaper.prefs = wallpaper.getSharedPreferences(wallpaper.getPackageName(), MODE_PRIVATE);

            wallpaper.prefsEditor = wallpaper.prefs.edit();

            Display display = ((WindowManager) wallpaper.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Initial size only: onSurfaceChanged and every draw() overwrite these with the
            // surface size.
            this.surfaceWidth = display.getWidth();
            this.surfaceHeight = display.getHeight();

            // A stored type n from 1 to 9 selects drawable set n + 1; for example, 4 selects
            // clock5, h5, m5 and s5.
            clockType = wallpaper.prefs.getInt("clocktype", 0);
            // 0 and any unknown type fall back to the first clock
            if (clockType < 1 || clockType > 9) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock1);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h1);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m1);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s1);
            } else if (clockType == 1) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock2);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h2);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m2);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s2);
            } else if (clockType == 2) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock3);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h3);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m3);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s3);
            } else if (clockType == 3) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock4);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h4);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m4);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s4);
            } else if (clockType == 4) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock5);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h5);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m5);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s5);
            } else if (clockType == 5) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock6);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h6);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m6);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s6);
            } else if (clockType == 6) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock7);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h7);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m7);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s7);
            } else if (clockType == 7) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock8);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h8);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m8);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s8);
            } else if (clockType == 8) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock9);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h9);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m9);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s9);
            } else if (clockType == 9) {

                wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock10);
                wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h10);
                wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m10);
                wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s10);
            }

            drawRunnable = new DrawRunnable(this, wallpaper);
        }

        /**
         * Sets each hand's rotation from the current time and stores that time in now, which
         * draw() then uses for the text.
         */
        private void updateMatrices()   {

            // If init has not run yet, calendar and the matrices are null. The exception is
            // swallowed and the matrices keep their previous state.
            try {
                wallpaper.now = new Date();
                wallpaper.calendar.setTime(wallpaper.now);

                wallpaper.hourMatrix.reset();

                wallpaper.hourMatrix.setTranslate(0, 0);
                // Calendar.HOUR runs 0 to 11, so noon and midnight both give 0. Each hour is 30
                // degrees, and each minute moves the hand another half degree: at 3:30 the angle
                // is 3 * 30 + 30 * 0.5 = 105. The pivot is the bitmap centre, which lines up
                // because init scales every hand to a square.
                wallpaper.hourMatrix.postRotate(wallpaper.calendar.get(Calendar.HOUR) * 30 + wallpaper.calendar.get(Calendar.MINUTE) * 0.5f, wallpaper.hourHand.getWidth() / 2, wallpaper.hourHand.getHeight() / 2);
                wallpaper.minuteMatrix.reset();

                wallpaper.minuteMatrix.setTranslate(0, 0);
                // Six degrees per minute, so 45 minutes gives 270. Seconds are not included, so
                // this hand moves once a minute.
                wallpaper.minuteMatrix.postRotate(wallpaper.calendar.get(Calendar.MINUTE) * 6, wallpaper.minuteHand.getWidth() / 2, wallpaper.minuteHand.getHeight() / 2);
                wallpaper.secondMatrix.reset();

                wallpaper.secondMatrix.setTranslate(0, 0);
                // Same six degrees per unit as the minute hand; 20 seconds gives 120.
                wallpaper.secondMatrix.postRotate(wallpaper.calendar.get(Calendar.SECOND) * 6, wallpaper.secondHand.getWidth() / 2, wallpaper.secondHand.getHeight() / 2);
            } catch (Exception e) {
            }
        }

        private void drawLayers()   {

            try {

                wallpaper.composeCanvas.save();
                // CLEAR wipes the reused buffer to transparent; without it the previous frame's
                // hands would stay visible.
                wallpaper.composeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // The layers are copied into the buffer before the hands are redrawn into them
                // below, so each frame shows the hand positions from the previous call. On the
                // very first frame the freshly created layers are still fully transparent. After
                // init each layer is as wide as its hand bitmap, so this x value centres it
                // horizontally, and y 0 pins it to the buffer's top.
                wallpaper.composeCanvas.drawBitmap(wallpaper.hourLayer, (wallpaper.composeCanvas.getWidth() / 2) - (wallpaper.hourHand.getWidth() / 2), 0, wallpaper.paint);
                wallpaper.composeCanvas.drawBitmap(wallpaper.minuteLayer, (wallpaper.composeCanvas.getWidth() / 2) - (wallpaper.minuteHand.getWidth() / 2), 0, wallpaper.paint);
                wallpaper.composeCanvas.drawBitmap(wallpaper.secondLayer, (wallpaper.composeCanvas.getWidth() / 2) - (wallpaper.secondHand.getWidth() / 2), 0, wallpaper.paint);

                // The canvases are rebound every call, so they always target the current layer
                // bitmaps, which init and onVisibilityChanged replace.
                wallpaper.hourCanvas = new Canvas(wallpaper.hourLayer);
                wallpaper.minuteCanvas = new Canvas(wallpaper.minuteLayer);
                wallpaper.secondCanvas = new Canvas(wallpaper.secondLayer);

                drawHourHand();
                drawMinuteHand();
                drawSecondHand();
                wallpaper.composeCanvas.restore();
            } catch (Exception e) {
            }
        }

        private void drawHourHand() {
            try {
                wallpaper.hourCanvas.save();

                // Clearing first leaves only the current hand in this layer.
                wallpaper.hourCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                wallpaper.hourCanvas.drawBitmap(wallpaper.hourHand, wallpaper.hourMatrix, wallpaper.paint);
                wallpaper.hourCanvas.restore();
            } catch (Exception e) {
            }
        }

        private void drawMinuteHand()   {

            try {
                wallpaper.minuteCanvas.save();

                wallpaper.minuteCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                wallpaper.minuteCanvas.drawBitmap(wallpaper.minuteHand, wallpaper.minuteMatrix, wallpaper.paint);
                wallpaper.minuteCanvas.restore();
            } catch (Exception e) {
            }
        }

        private void drawSecondHand()   {

            try {
                wallpaper.secondCanvas.save();
                wallpaper.secondCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                wallpaper.secondCanvas.drawBitmap(wallpaper.secondHand, wallpaper.secondMatrix, wallpaper.paint);
                wallpaper.secondCanvas.restore();
            } catch (Exception e) {
            }
        }

        /**
         * Draws one frame and, while visible, schedules the next.
         */
        public void draw() {
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            try {

                wallpaper.screenCanvas = surfaceHolder.lockCanvas();
                // lockCanvas returns null when the surface is not ready. Then nothing is drawn and
                // the finally block skips the unlock, but still schedules the next frame.
                if (wallpaper.screenCanvas != null) {

                    // The background covers the whole surface, so drawing it first erases the
                    // previous frame.
                    wallpaper.screenCanvas.drawBitmap(wallpaper.background, 0, 0, null);
                    wallpaper.screenCanvas.save();

                    surfaceHeight = wallpaper.screenCanvas.getHeight();
                    surfaceWidth = wallpaper.screenCanvas.getWidth();

                    // The clock face is centred on the surface; init sets its size.
                    wallpaper.screenCanvas.drawBitmap(wallpaper.clockFace, (wallpaper.screenCanvas.getWidth() / 2) - (wallpaper.clockFace.getWidth() / 2), (wallpaper.screenCanvas.getHeight() / 2) - (wallpaper.clockFace.getHeight() / 2), null);
                    updateMatrices();
                    // A new Canvas wraps the shared buffer each frame, and drawLayers clears it
                    // before compositing.
                    wallpaper.composeCanvas = new Canvas(wallpaper.buffer);
                    drawLayers();
                    if(surfaceWidth>surfaceHeight){
                        // In landscape the buffer is still sized from the width and is centred
                        // horizontally only; its top sits at surfaceWidth / 11.
                        wallpaper.screenCanvas.drawBitmap(wallpaper.buffer, (surfaceWidth-wallpaper.buffer.getWidth())/2, (surfaceWidth)/11, wallpaper.paint);
                    } else {
                        // In portrait the buffer is surfaceWidth / 1.4 square and is centred on
                        // both axes. For a 1080 x 1920 surface the buffer is 771 px, x =
                        // (int)(1080 - 771.43) / 2 = 154 and y = (int)(1920 - 771.43) / 2 = 574.
                        wallpaper.screenCanvas.drawBitmap(wallpaper.buffer, (int)(surfaceWidth- surfaceWidth/1.4)/2, (int)(surfaceHeight- surfaceWidth/1.4)/2, wallpaper.paint);
                    }
                    wallpaper.screenCanvas.restore();

                    if(surfaceWidth>surfaceHeight){
                        // (surfaceWidth + 2 * ascent) / 2 is the centre minus one ascent height,
                        // since ascent is negative.
                        wallpaper.screenCanvas.drawText(wallpaper.monthFormat.format(wallpaper.now),(surfaceWidth+wallpaper.textPaint.ascent()*2)/2,(wallpaper.screenCanvas.getHeight()-wallpaper.textPaint.ascent())/2-wallpaper.screenCanvas.getWidth()/9,wallpaper.textPaint);
                        wallpaper.screenCanvas.drawText(wallpaper.dayFormat.format(wallpaper.now),wallpaper.screenCanvas.getWidth()/2-wallpaper.screenCanvas.getWidth()/8,wallpaper.screenCanvas.getHeight()/2,wallpaper.textPaint);
                        // getDate() is the day of the month, padded to two digits, e.g. 07.
                        wallpaper.screenCanvas.drawText(String.format("%02d", wallpaper.now.getDate()),wallpaper.screenCanvas.getWidth()/2+wallpaper.screenCanvas.getHeight()/5.9f,wallpaper.screenCanvas.getHeight()/2,wallpaper.textPaint);
                        // The box is drawn after the day number, so it paints over it. Its centre
                        // sits at width / 2 + width / 9 and just above the middle (height / 2.05).
                        wallpaper.screenCanvas.drawBitmap(wallpaper.dateBox, wallpaper.screenCanvas.getWidth()/2+wallpaper.screenCanvas.getWidth()/9.0f-wallpaper.dateBox.getWidth()/2,wallpaper.screenCanvas.getHeight()/2.05f-wallpaper.dateBox.getHeight()/2,null);
                    } else{
                        wallpaper.screenCanvas.drawText(wallpaper.monthFormat.format(wallpaper.now),(surfaceWidth+wallpaper.textPaint.ascent()*2)/2,(surfaceHeight-wallpaper.textPaint.ascent())/2-wallpaper.screenCanvas.getWidth()/5.3f,wallpaper.textPaint);
                        wallpaper.screenCanvas.drawText(wallpaper.dayFormat.format(wallpaper.now),wallpaper.screenCanvas.getWidth()/2-wallpaper.screenCanvas.getWidth()/4.5f,wallpaper.screenCanvas.getHeight()/2,wallpaper.textPaint);
                        wallpaper.screenCanvas.drawText(String.format("%02d", wallpaper.now.getDate()),wallpaper.screenCanvas.getWidth()/2+wallpaper.screenCanvas.getWidth()/7.2f,wallpaper.screenCanvas.getHeight()/2,wallpaper.textPaint);
                        wallpaper.screenCanvas.drawBitmap(wallpaper.dateBox, wallpaper.screenCanvas.getWidth()/2+wallpaper.screenCanvas.getWidth()/6.1f-wallpaper.dateBox.getWidth()/2,wallpaper.screenCanvas.getHeight()/2.05f-wallpaper.dateBox.getHeight()/2,null);

                    }

                    if (wallpaper.prefs.getBoolean("Hour", true)) {
                        int intHour = wallpaper.now.getHours();
                        // descent + ascent is negative because ascent lies above the baseline. The
                        // 12-hour text therefore starts left of centre by four times that height.
                        // Subtracting half of it from y centres the text vertically on the middle
                        // line, and it is then moved down by a fraction of the width.
                        if(surfaceWidth>surfaceHeight){
                            // In 12-hour mode hour 0 shows as 12 AM and 12 as 12 PM; 13 to 23
                            // become 01 to 11 PM.
                            if (intHour < 12) {
                                wallpaper.screenCanvas.drawText(String.format("%02d", intHour == 0 ? 12 : intHour)
                                        + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()) + "AM",wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*4, (int) ((wallpaper.screenCanvas.getHeight())/2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2)+wallpaper.screenCanvas.getWidth()/9.0f, wallpaper.textPaint);
                            } else if (intHour == 12) {
                                wallpaper.screenCanvas.drawText(String.format("%02d", intHour)
                                        + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()) + "PM", wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*4, (int) ((wallpaper.screenCanvas.getHeight()) / 2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2)+wallpaper.screenCanvas.getWidth()/9.0f, wallpaper.textPaint);
                            } else if (intHour > 12) {
                                wallpaper.screenCanvas.drawText(String.format("%02d", intHour - 12) + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()) + "PM", wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*4, (int) (wallpaper.screenCanvas.getHeight() / 2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2)+wallpaper.screenCanvas.getWidth()/9.0f, wallpaper.textPaint);
                            }
                        } else {
                            if (intHour < 12) {
                                wallpaper.screenCanvas.drawText(String.format("%02d", intHour == 0 ? 12 : intHour)
                                        + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()) + "AM",wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*4, wallpaper.screenCanvas.getHeight()/2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2+wallpaper.screenCanvas.getWidth()/5.5f, wallpaper.textPaint);

                            } else if (intHour == 12) {
                                wallpaper.screenCanvas.drawText(String.format("%02d", intHour)
                                        + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()) + "PM", wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*4, (int) (wallpaper.screenCanvas.getHeight()/2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2)+wallpaper.screenCanvas.getWidth()/5, wallpaper.textPaint);
                            } else if (intHour > 12) {
                                wallpaper.screenCanvas.drawText(String.format("%02d", intHour - 12) + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()) + "PM", wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*4, (int) (wallpaper.screenCanvas.getHeight() / 2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2)+wallpaper.screenCanvas.getWidth()/5, wallpaper.textPaint);
                            }
                        }

                    } else {
                        if(surfaceWidth>surfaceHeight){
                            // 24-hour form, e.g. 14:05:09. It has no AM/PM suffix, so the left
                            // shift is three rather than four times descent + ascent.
                            wallpaper.screenCanvas.drawText(String.format("%02d", wallpaper.now.getHours()) + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()), wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*3, (int) (wallpaper.screenCanvas.getHeight()/2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2)+wallpaper.screenCanvas.getWidth()/9.0f, wallpaper.textPaint);
                        } else{
                            wallpaper.screenCanvas.drawText(String.format("%02d", wallpaper.now.getHours()) + ":" + String.format("%02d", wallpaper.now.getMinutes()) + ":" + String.format("%02d", wallpaper.now.getSeconds()), wallpaper.screenCanvas.getWidth()/2+(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())*3, (int) (wallpaper.screenCanvas.getHeight()/2-(wallpaper.textPaint.descent()+wallpaper.textPaint.ascent())/2)+wallpaper.screenCanvas.getWidth()/5.0f, wallpaper.textPaint);
                        }

                    }
                }
            } catch (Throwable e) {
                // drawing errors are ignored; the next frame is still scheduled below
            } finally {
                try {
                    if (wallpaper.screenCanvas != null) {
                        surfaceHolder.unlockCanvasAndPost(wallpaper.screenCanvas);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Removing first keeps at most one draw pending, however often the callbacks call
                // draw(). With a 1 ms delay the wallpaper redraws continuously while visible. Once
                // visible is false, the loop stops after this frame.
                this.handler.removeCallbacks(this.drawRunnable);
                if (this.visible) {
                    this.handler.postDelayed(this.drawRunnable, 1);
                }
            }
        }

        /**
         * Builds every size-dependent bitmap from surfaceWidth and surfaceHeight, plus the
         * calendar, matrices and text paint. draw() depends on all of them.
         */
        public void init()  {

            // A bitmap in Glob.bmp takes precedence over the indexed built-in background.
            if(Glob.bmp != null)    {

                wallpaper.background = Glob.bmp;
            } else  {

                wallpaper.background = BitmapFactory.decodeResource(wallpaper.getResources(), Glob.bg[Glob.bgIndex]);
            }

            // The background is stretched to the exact surface size without keeping its aspect
            // ratio. If this throws an Exception, it is retried once after System.gc(), and a
            // second failure leaves init. An Error such as OutOfMemoryError is not an Exception
            // and bypasses the retry.
            try {
                wallpaper.background = Bitmap.createScaledBitmap(wallpaper.background, this.surfaceWidth, this.surfaceHeight, true);
            } catch(Exception e)    {
                System.gc();
                wallpaper.background = Bitmap.createScaledBitmap(wallpaper.background, this.surfaceWidth, this.surfaceHeight, true);
            }


            wallpaper.dateBox = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.square);
            // Shrinks the box by a different factor on each axis: a 530 x 550 source becomes 100 x
            // 100. filter false means no smoothing.
            wallpaper.dateBox = Bitmap.createScaledBitmap(wallpaper.dateBox, (int) (wallpaper.dateBox.getWidth() / 5.3f), (int) (wallpaper.dateBox.getHeight() / 5.5f), false);
            // The buffer is always sized from the width, in landscape too, while the hand layers
            // below are sized from the shorter side. A width of 1080 gives 771.
            wallpaper.buffer = Bitmap.createBitmap((int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), Bitmap.Config.ARGB_8888);

            if (this.surfaceWidth > this.surfaceHeight) {

                if (clockType == 0 || clockType == 3) {

                    wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceHeight / 1.04f), (int) (surfaceHeight / 1.04f), true);
                }

                // Types 1, 2 and 6 end up at side / 1.2 and every other type at side / 1.3. For a
                // 1080 px side that is 900 or 830 px.
                if (clockType == 2 || clockType == 6 || clockType == 1) {

                    wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceHeight / 1.2f), (int) (surfaceHeight / 1.2f), true);
                } else {

                    wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceHeight / 1.3f), (int) (surfaceHeight / 1.3f), true);
                }

                // Hands and their layers share one square side, the shorter screen side / 1.4. A
                // hand rotated about its centre therefore stays inside its layer, and drawLayers
                // can centre the layer by the hand's width. Landscape uses the height: 1080 gives
                // 771.
                wallpaper.hourHand = Bitmap.createScaledBitmap(wallpaper.hourHand, (int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), true);
                wallpaper.minuteHand = Bitmap.createScaledBitmap(wallpaper.minuteHand, (int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), true);
                wallpaper.secondHand = Bitmap.createScaledBitmap(wallpaper.secondHand, (int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), true);
                wallpaper.hourLayer = Bitmap.createBitmap((int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), Bitmap.Config.ARGB_8888);
                wallpaper.minuteLayer = Bitmap.createBitmap((int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), Bitmap.Config.ARGB_8888);
                wallpaper.secondLayer = Bitmap.createBitmap((int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), Bitmap.Config.ARGB_8888);
            } else  {

                if (clockType == 0 || clockType == 3) {

                    wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceWidth / 1.04f), (int) (surfaceWidth / 1.04f), true);
                }

                if (clockType == 2 || clockType == 6 || clockType == 1) {

                    wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceWidth / 1.2f), (int) (surfaceWidth / 1.2f), true);
                } else  {

                    wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceWidth / 1.3f), (int) (surfaceWidth / 1.3f), true);
                }

                wallpaper.hourHand = Bitmap.createScaledBitmap(wallpaper.hourHand, (int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), true);
                wallpaper.minuteHand = Bitmap.createScaledBitmap(wallpaper.minuteHand, (int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), true);
                wallpaper.secondHand = Bitmap.createScaledBitmap(wallpaper.secondHand, (int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), true);
                wallpaper.hourLayer = Bitmap.createBitmap((int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), Bitmap.Config.ARGB_8888);
                wallpaper.minuteLayer = Bitmap.createBitmap((int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), Bitmap.Config.ARGB_8888);
                wallpaper.secondLayer = Bitmap.createBitmap((int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), Bitmap.Config.ARGB_8888);
            }

            wallpaper.calendar = Calendar.getInstance();
            wallpaper.hourMatrix = new Matrix();
            wallpaper.minuteMatrix = new Matrix();
            wallpaper.secondMatrix = new Matrix();
            wallpaper.textView = new TextView(wallpaper);


            // The TextView is used only to read the platform's Medium text size in pixels for
            // textPaint.
            wallpaper.textView.setTextAppearance(wallpaper, android.R.style.TextAppearance_Medium);
            wallpaper.textPaint.setTextSize(wallpaper.textView.getTextSize());
            // A SOLID blur keeps the glyph itself and adds a 2.5 px halo outside it.
            wallpaper.textPaint.setMaskFilter(new BlurMaskFilter(2.5f, BlurMaskFilter.Blur.SOLID));

            if (wallpaper.prefs.getBoolean("colorchange", false)) {
                // When "colorchange" is set but no color is stored, the default is fully
                // transparent and the text will not show.
                wallpaper.textPaint.setColor(wallpaper.prefs.getInt("colorrr", Color.TRANSPARENT));
            } else {
                wallpaper.textPaint.setColor(Color.BLACK);
            }

            // Short weekday and month names in the default locale, e.g. Mon and Jan in English.
            wallpaper.dayFormat = new SimpleDateFormat("EEE");
            wallpaper.monthFormat = new SimpleDateFormat("MMM");
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {

            // When visible this only redraws; otherwise everything is rebuilt first. draw()
            // schedules no further frames while not visible.
            if (this.visible) {

                draw();
            } else {

                init();
                draw();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);

            surfaceWidth = width;
            surfaceHeight = height;
            init();
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);

            // Clearing visible stops draw() from rescheduling after the surface is gone.
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            // On show, the clock and background bitmaps and the text color are reloaded and
            // rescaled, and the loop restarts; buffer and dateBox keep their init sizes. On hide,
            // only the pending draw is removed.
            this.visible = visible;
            if (visible) {

                clockType = wallpaper.prefs.getInt("clocktype", 0);
                // 0 and any unknown index fall back to the first clock
                if (Glob.clockIndex < 1 || Glob.clockIndex > 9) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock1);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h1);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m1);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s1);
                } else if (Glob.clockIndex == 1) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock2);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h2);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m2);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s2);
                } else if (Glob.clockIndex == 2) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock3);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h3);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m3);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s3);
                } else if (Glob.clockIndex == 3) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock4);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h4);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m4);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s4);
                } else if (Glob.clockIndex == 4) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock5);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h5);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m5);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s5);
                } else if (Glob.clockIndex == 5) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock6);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h6);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m6);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s6);
                } else if (Glob.clockIndex == 6) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock7);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h7);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m7);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s7);
                } else if (Glob.clockIndex == 7) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock8);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h8);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m8);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s8);
                } else if (Glob.clockIndex == 8) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock9);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h9);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m9);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s9);
                } else if (Glob.clockIndex == 9) {

                    wallpaper.clockFace = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.clock10);
                    wallpaper.hourHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.h10);
                    wallpaper.minuteHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.m10);
                    wallpaper.secondHand = BitmapFactory.decodeResource(wallpaper.getResources(), R.drawable.s10);
                }

                // Same sizing rules as init.
                if (this.surfaceWidth > this.surfaceHeight) {
                    if (clockType == 0 || clockType == 3) {
                        wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceHeight / 1.04f), (int) (surfaceHeight / 1.04f), true);
                    }
                    if (clockType == 2 || clockType == 6 || clockType == 1) {
                        wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceHeight / 1.2f), (int) (surfaceHeight / 1.2f), true);
                    } else {
                        wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceHeight / 1.3f), (int) (surfaceHeight / 1.3f), true);
                    }
                    wallpaper.hourHand = Bitmap.createScaledBitmap(wallpaper.hourHand, (int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), true);
                    wallpaper.minuteHand = Bitmap.createScaledBitmap(wallpaper.minuteHand, (int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), true);
                    wallpaper.secondHand = Bitmap.createScaledBitmap(wallpaper.secondHand, (int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), true);
                    wallpaper.hourLayer = Bitmap.createBitmap((int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), Bitmap.Config.ARGB_8888);
                    wallpaper.minuteLayer = Bitmap.createBitmap((int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), Bitmap.Config.ARGB_8888);
                    wallpaper.secondLayer = Bitmap.createBitmap((int) (this.surfaceHeight / 1.4), (int) (this.surfaceHeight / 1.4), Bitmap.Config.ARGB_8888);
                } else  {

                    if (clockType == 0 || clockType == 3) {

                        wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceWidth / 1.04f), (int) (surfaceWidth / 1.04f), true);
                    }
                    if (clockType == 2 || clockType == 6 || clockType == 1) {
                        wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceWidth / 1.2f), (int) (surfaceWidth / 1.2f), true);
                    } else {
                        wallpaper.clockFace = Bitmap.createScaledBitmap(wallpaper.clockFace, (int) (surfaceWidth / 1.3f), (int) (surfaceWidth / 1.3f), true);
                    }
                    wallpaper.hourHand = Bitmap.createScaledBitmap(wallpaper.hourHand, (int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), true);
                    wallpaper.minuteHand = Bitmap.createScaledBitmap(wallpaper.minuteHand, (int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), true);
                    wallpaper.secondHand = Bitmap.createScaledBitmap(wallpaper.secondHand, (int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), true);
                    wallpaper.hourLayer = Bitmap.createBitmap((int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), Bitmap.Config.ARGB_8888);
                    wallpaper.minuteLayer = Bitmap.createBitmap((int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), Bitmap.Config.ARGB_8888);
                    wallpaper.secondLayer = Bitmap.createBitmap((int) (this.surfaceWidth / 1.4), (int) (this.surfaceWidth / 1.4), Bitmap.Config.ARGB_8888);
                }

                if(Glob.bmp != null)    {

                    wallpaper.background = Glob.bmp;
                } else  {

                    wallpaper.background = BitmapFactory.decodeResource(wallpaper.getResources(), Glob.bg[Glob.bgIndex]);
                }

                try {
                    wallpaper.background = Bitmap.createScaledBitmap(wallpaper.background, this.surfaceWidth, this.surfaceHeight, true);
                } catch(Exception e)    {
                    System.gc();
                    wallpaper.background = Bitmap.createScaledBitmap(wallpaper.background, this.surfaceWidth, this.surfaceHeight, true);
                }

                if (wallpaper.prefs.getBoolean("colorchange", false)) {
                    wallpaper.textPaint.setColor(wallpaper.prefs.getInt("colorrr", Color.TRANSPARENT));
                } else {
                    wallpaper.textPaint.setColor(Color.BLACK);
                }

                // Posting starts the loop; it then continues from draw()'s finally block.
                this.handler.post(this.drawRunnable);
            } else {
                this.handler.removeCallbacks(this.drawRunnable);
            }
        }
    }
}
