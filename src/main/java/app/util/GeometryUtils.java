package app.util;

import android.graphics.RectF;

public class GeometryUtils {
    public static float[] segmentLengths(float[] points) {
        return new float[]{
                (float) Math.sqrt(Math.pow(points[0] - points[2], 2)
                        + Math.pow(points[1] - points[3], 2)),
                (float) Math.sqrt(Math.pow(points[2] - points[4], 2)
                        + Math.pow(points[3] - points[5], 2))
        };
    }


    /**
     * Method for converting the bounds of a rect into
     * a quad (float[8]) that IS NOT rotated. The top
     * left point remains the top left, clockwise from there.
     *                   <-- top
     *               *------*
     *               |      |
     *               *------*
     *
     * @param rect the rect to convert
     * @return float array of 8 representing the rect
     */
    public static float[] rectToPoints(RectF rect) {
        float[] points = new float[8];

        // top left
        points[0] = rect.left;
        points[1] = rect.top;

        // top right
        points[2] = rect.right;
        points[3] = rect.top;

        // bottom right
        points[4] = rect.right;
        points[5] = rect.bottom;

        // bottom left
        points[6] = rect.left;
        points[7] = rect.bottom;

        return points;
    }

    public static RectF pointsToRect(float[] points) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
        for (int i = 1; i < points.length; i += 2) {
            float px = (float) Math.round(points[i - 1] * 10) / 10;
            float py = (float) Math.round(points[i] * 10) / 10;
            rect.left = rect.left < px ? rect.left : px;
            rect.top = rect.top < py ? rect.top : py;
            rect.right = rect.right > px ? rect.right : px;
            rect.bottom = rect.bottom > py ? rect.bottom : py;
        }
        rect.sort();
        return rect;
    }


    /**
     * Returns the center point of the RectF.
     *
     * @param rect rect to find center of
     * @return float arracy of 2 containing center point
     */
    public static float[] center(RectF rect) {
        return new float[]{rect.centerX(), rect.centerY()}; // center.
    }
}
