package belmelor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose background is a bitmap of eight faint horizontal guide lines. The bitmap is rebuilt
 * on every layout pass that gives the frame a size.
 */
public class mBackFrame extends FrameLayout {
    Bitmap backBitmap;
    Canvas backCanvas;
    Paint gridPaint;

    public mBackFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int height = 0;
        int width = 0;
        // Any orientation other than portrait or landscape leaves both at 0.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = getHeight();
            width = getWidth();
        }
        // createBitmap throws on a zero side, so the last background is kept.
        if (width == 0 || height == 0) {
            return;
        }
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        // Black with alpha 0x30, so the grid stays translucent.
        gridPaint.setColor(0x30000000);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setStrokeWidth(4f);

        backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        backCanvas = new Canvas(backBitmap);
        int lineCount = 8;
        // For a height of 1600, lineSpacing is 200, giving lines at y 100, 300 and so on up to
        // 1500. Each line runs from x 15 to width minus 30.
        float lineSpacing = height /lineCount;
        for (int i = 0; i < lineCount; i++) {
            backCanvas.drawLine(15, lineSpacing/2 + i * lineSpacing, width-30, lineSpacing/2 + i * lineSpacing, gridPaint);
        }
        setBackground(new BitmapDrawable(getContext().getResources(), backBitmap));
    }
}
