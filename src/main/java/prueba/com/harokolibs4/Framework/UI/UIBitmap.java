/*
 * Decodes one bitmap resource when built and draws it stretched over the object's box at the
 * object's alpha.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A bitmap resource drawn scaled to the object's box, at its alpha.
 */
public class UIBitmap extends Objeto {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public UIBitmap(VistaFWK vistaFWK, Resources res, int resId) {
        super(vistaFWK);
        bitmap = BitmapFactory.decodeResource(res, resId);
    }

    @Override
    public void draw(Canvas c) {
        paint.setAlpha(alpha);
        // A null source rect takes the whole bitmap into caja(), its absolute box, so a box of
        // another aspect ratio distorts it.
        c.drawBitmap(bitmap, null, caja(), paint);
    }
}
