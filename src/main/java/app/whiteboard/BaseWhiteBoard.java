/*
 * Base whiteboard host that keeps drawing state, a view transform and the current stroke style,
 * and sends every touch event into one handleTouch hook. The three touch callbacks differ only in
 * their down and move flags, so a subclass handles down, move and up in a single method. Style and
 * eraser changes are merged into the stored StrokeStyle, turned into an SvgPaint and pushed to the
 * renderer, which must be assigned before those calls.
 */
package app.whiteboard;

import android.view.MotionEvent;
import android.view.View;

import app.alnedor.AlnedorHost;
import app.paint.DefaultPaintStyle;
import app.path.PathResolver;

import com.selsarix.define.CPath;
import com.selsarix.svg.data.PicBean;
import com.selsarix.svg.data.ViewTransform;
import com.selsarix.svg.render.SvgPaint;
import com.selsarix.svg.render.SvgRenderer;
import com.selsarix.whiteboard.client.WhiteBoardClientCallback;
import com.selsarix.whiteboard.data.EraserSettings;
import com.selsarix.whiteboard.data.StrokeStyle;

import java.util.Iterator;
import java.util.Map;

public class BaseWhiteBoard implements AlnedorHost {
    protected SvgRenderer renderer;
    protected CPath currentPath;
    protected PathResolver styleHelper;
    protected boolean drawing;
    protected ViewTransform transform;
    protected String boardName;
    protected int pointerId;
    protected WhiteBoardClientCallback client;
    protected float scale;
    protected CPath previewPath;

    /**
     * Defaults: drawing enabled, no active pointer (-1), scale 1, and SvgPaint.init is called
     * before any paint is built.
     */
    public BaseWhiteBoard(){
        currentPath = new CPath();
        previewPath = new CPath();
        styleHelper = createStyleHelper();
        drawing = true;
        paintConfig = new StrokeStyle();
        pendingConfig = new EraserSettings();
        transform = new ViewTransform();
        boardName = "WhiteBoard";
        pointerId = -1;
        scale = 1;
        SvgPaint.init();
    }

    /**
     * Subclasses may override this to supply another PathResolver; it runs inside the base
     * constructor, before subclass fields are initialised.
     */
    protected PathResolver createStyleHelper() {
        return new DefaultPaintStyle();
    }

    @Override
    public AlnedorHost onTouchDown(MotionEvent event) {
        return handleTouch(event, true, false);
    }

    @Override
    public AlnedorHost onTouchMove(MotionEvent event) {
        return handleTouch(event, false, true);
    }

    @Override
    public AlnedorHost onTouchUp(MotionEvent event) {
        // Both flags false mark the end of a stroke, while down=true marks its start.
        return  handleTouch(event, false, false);
    }

    @Override
    public AlnedorHost setClient(WhiteBoardClientCallback client) {
        this.client = client;
        return this;
    }

    // concrete boards override this; the base board has no touch handling
    protected AlnedorHost handleTouch(MotionEvent event, boolean down, boolean move) {
        // throw null raises a NullPointerException, so touch events fail on a board that does not
        // override this.
        throw null;
    }

    @Override
    public View getView() {
        // The base constructor leaves renderer null, so this needs a renderer set first.
        return renderer.getView();
    }

    /**
     * Restores the identity view: zero offset and scale 1.
     */
    protected void resetTransform() {
        transform.offsetX = 0;
        transform.offsetY = 0;
        transform.scale = 1;
    }

    public PicBean getPicBean() {
        if (renderer !=null) {
            return renderer.getPicBean();
        }
        return null;
    }

    StrokeStyle paintConfig;

    private EraserSettings pendingConfig;

    /**
     * Copies each key/value entry of the style into a fresh SvgPaint; a null iterator gives a
     * default paint.
     */
    private SvgPaint toPaint(StrokeStyle paintConfig2) {
        SvgPaint paint = new SvgPaint();
        Iterator<Map.Entry<String, String>> iterator = paintConfig2.entries();
        if (iterator != null) {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                paint.set(entry.getKey(), entry.getValue());
            }
        }
        return paint;
    }

    public AlnedorHost setStrokeStyle(StrokeStyle config) {
        // Merging keeps earlier settings, and the paint is rebuilt from the whole merged style.
        paintConfig.merge(config);
        renderer.setPaint(toPaint(paintConfig));
        return this;
    }

    public AlnedorHost applyPendingConfig(EraserSettings config) {
        // Keeps a copy of the eraser settings, folds them into the stroke style, then pushes the
        // rebuilt paint.
        pendingConfig.copyFrom(config);
        paintConfig.applyEraser(config);
        renderer.setPaint(toPaint(paintConfig));
        return this;
    }

    public void setOnTop(boolean top) {
        renderer.setOnTop(top);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
