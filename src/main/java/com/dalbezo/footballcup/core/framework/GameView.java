/*
 * Draws a game screen on a fixed 800 x 480 grid that is scaled to the view's real size. Screens
 * add items through the add methods, and each item draws itself in order over an optional
 * stretched background. A touch is mapped back to grid coordinates and presses the topmost button
 * under it, which calls the hosting GameActivity's performAction. pressButton and pressButtonLater
 * press a button by its action from code. Every bitmap loaded through load is recorded and
 * recycled by destroy, which also stops the blinking text's timer loop.
 */
package com.dalbezo.footballcup.core.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A game screen of 800 x 480 game pixels, scaled to the view's size. Items are drawn in the order
 * they are added; a tap inside a button shows its pressed image and calls the activity's
 * performAction with the button's action.
 */
public class GameView extends View {

    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;
    /**
     * Blinking text is visible for 500 ms, then hidden for 500 ms.
     */
    private static final long FLASH_PERIOD = 500;

    protected Game game;

    /**
     * Items are drawn in list order, and a tap is tested from the end of the list, so later items
     * sit on top.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Every bitmap from load lands here and stays until destroy, including bitmaps from pages that
     * clear() has already dropped.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap background;
    /**
     * The current star button, kept so updatePremium can remove it before adding its replacement.
     */
    private Button premium;
    private boolean flashOn = true;

    /**
     * Reposts itself every period and redraws after each toggle; it stops only when destroy
     * removes it from the handler.
     */
    private final Runnable flash = new Runnable() {
        @Override
        public void run() {
            flashOn = !flashOn;
            invalidate();
            handler.postDelayed(this, FLASH_PERIOD);
        }
    };

    private interface Item {
        void draw(Canvas canvas);
    }

    private class Button implements Item {
        final Rect bounds;
        final Bitmap image;
        final Bitmap pressedImage;
        final String action;
        boolean pressed;

        Button(Rect bounds, Bitmap image, Bitmap pressedImage, String action) {
            this.bounds = bounds;
            this.image = image;
            this.pressedImage = pressedImage;
            this.action = action;
        }

        @Override
        public void draw(Canvas canvas) {
            // The pressed image is used only when one was given; either image is stretched to fill
            // the bounds.
            canvas.drawBitmap(pressed && pressedImage != null ? pressedImage : image, null, bounds, null);
        }

        /**
         * Marks the button pressed and redraws before handing its action to the activity. The
         * view's context must be a GameActivity, or the cast fails.
         */
        void press() {
            pressed = true;
            invalidate();
            ((GameActivity) getContext()).performAction(action);
        }
    }

    public GameView(Context context) {
        super(context);
        // The Game is the application object, reached through the context.
        game = (Game) context.getApplicationContext();
    }

    public Game getGame() {
        return game;
    }

    public AssetManager getAssetManager() {
        return getContext().getAssets();
    }

    /** Decodes the asset, closes its stream, and keeps the bitmap to free at destroy(). */
    protected Bitmap load(String asset) throws IOException {
        // try-with-resources closes the asset stream even when decoding fails.
        try (InputStream stream = getAssetManager().open(asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            bitmaps.add(bitmap);
            return bitmap;
        }
    }

    /** Drops every item, so that a screen can show another page. */
    protected void clear() {
        // Drops the star reference too, so that a later updatePremium does not remove an item that
        // is gone. The background and the loaded bitmaps stay.
        items.clear();
        premium = null;
        invalidate();
    }

    public void setBackground(String asset) throws IOException {
        background = load(asset);
        invalidate();
    }

    public void addText(int x, int y, String text, int size, int outline) {
        addText(x, y, text, size, outline, Color.WHITE);
    }

    /** Text whose top left is at (x, y), size game pixels high, with a dark outline that many pixels wide. */
    public void addText(int x, int y, String text, int size, int outline, int colour) {
        addText(x, y, text, size, outline, colour, Paint.Align.LEFT, false);
    }

    /** The text right-aligned at x, blinking until destroy(). */
    public void addTextRightFlash(int x, int y, String text, int size, int outline) {
        addText(x, y, text, size, outline, Color.WHITE, Paint.Align.RIGHT, true);
        // Removing any pending flash before posting keeps one toggle loop running, however many
        // blinking texts are added.
        handler.removeCallbacks(flash);
        handler.postDelayed(flash, FLASH_PERIOD);
    }

    private void addText(int x, int y, String text, int size, int outline, int colour, Paint.Align align, boolean flashing) {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setTextSize(size);
        fill.setTextAlign(align);
        fill.setColor(colour);
        // The outline copies the fill's size and alignment and only changes style, width and
        // colour. It is drawn first, so the fill covers its inner half.
        Paint stroke = new Paint(fill);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(outline);
        stroke.setColor(Color.BLACK);
        // ascent() is negative, so the baseline falls below y, and y becomes the top of the text,
        // as the public overloads promise.
        float baseline = y - fill.ascent();
        items.add(canvas -> {
            // Blinking text is skipped during the hidden half of each period.
            if (!flashing || flashOn) {
                canvas.drawText(text, x, baseline, stroke);
                canvas.drawText(text, x, baseline, fill);
            }
        });
        invalidate();
    }

    public void addImage(int x, int y, String asset) throws IOException {
        Bitmap bitmap = load(asset);
        items.add(canvas -> canvas.drawBitmap(bitmap, x, y, null));
        invalidate();
    }

    public void addRect(Rect rect, int colour) {
        Paint paint = new Paint();
        paint.setColor(colour);
        items.add(canvas -> canvas.drawRect(rect, paint));
        invalidate();
    }

    public void addImageButton(int x, int y, Bitmap bitmap, String action) {
        // The button's hit area is the bitmap's own size in grid pixels, starting at (x, y).
        addButton(new Button(new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight()), bitmap, null, action));
    }

    public void addImageButton(int x, int y, String asset, String pressedAsset, String action) throws IOException {
        Bitmap image = load(asset);
        // Both images are loaded, so both are recycled by destroy.
        addButton(new Button(new Rect(x, y, x + image.getWidth(), y + image.getHeight()), image, load(pressedAsset), action));
    }

    public void addStretchedImageButton(int x, int y, int width, int height, String asset, String action) throws IOException {
        addButton(new Button(new Rect(x, y, x + width, y + height), load(asset), null, action));
    }

    private Button addButton(Button button) {
        items.add(button);
        invalidate();
        return button;
    }

    /** Shows the star: gold for a full or purchased game, white otherwise, in place of the last one. */
    public void updatePremium() {
        // Removing a null star, before the first call or after clear(), changes nothing.
        items.remove(premium);
        boolean gold = game.isFull() || game.isPurchased();
        Bitmap star;
        try {
            star = load(gold ? "image/star_gold.png" : "image/star_white.png");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The star always sits at (715, 310), sized to its bitmap. Its action tells the activity
        // which star was tapped.
        premium = addButton(new Button(new Rect(715, 310, 715 + star.getWidth(), 310 + star.getHeight()), star, null,
                gold ? "premium" : "no_premium"));
    }

    /** Does what a tap on the button with that action does; it may be called from any thread. */
    public void pressButton(String action) {
        // Posting to the main looper makes the press and its performAction run on the UI thread.
        // This search takes the first matching button in add order, whereas a tap takes the
        // topmost.
        handler.post(() -> {
            for (Item item : items) {
                if (item instanceof Button && ((Button) item).action.equals(action)) {
                    ((Button) item).press();
                    return;
                }
            }
        });
    }

    /** Presses the button with that action after delay milliseconds, on a timer that ends with its task. */
    public void pressButtonLater(String action, long delay) {
        // Each call starts its own Timer thread. Cancelling it inside the task ends that thread
        // after its one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                pressButton(action);
            }
        }, delay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Screen pixels map back to the grid: on a 1600 x 960 view, a tap at (800, 480) lands
            // on (400, 240).
            int x = (int) (event.getX() * WIDTH / getWidth());
            int y = (int) (event.getY() * HEIGHT / getHeight());
            // The search walks backwards and stops at the first hit, so only the topmost button
            // under the finger is pressed.
            for (int i = items.size() - 1; i >= 0; i--) {
                Item item = items.get(i);
                if (item instanceof Button && ((Button) item).bounds.contains(x, y)) {
                    ((Button) item).press();
                    break;
                }
            }
        }
        // Returning true claims the gesture, so the view keeps getting the events that follow the
        // down event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Scaling the canvas lets every item draw in 800 x 480 grid coordinates; on a 1600 x 960
        // view both factors are 2.
        canvas.scale((float) getWidth() / WIDTH, (float) getHeight() / HEIGHT);
        if (background != null) {
            // The background is stretched to the whole grid, whatever its own size.
            canvas.drawBitmap(background, null, new Rect(0, 0, WIDTH, HEIGHT), null);
        }
        // Drawing goes through a copy of the item list rather than the list itself.
        for (Item item : new ArrayList<>(items)) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    /** Stops the blinking and frees the bitmaps. */
    public void destroy() {
        // Items still hold the recycled bitmaps, so this belongs at the end of the screen's life,
        // as NextRoundActivity's onDestroy calls it.
        handler.removeCallbacks(flash);
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
