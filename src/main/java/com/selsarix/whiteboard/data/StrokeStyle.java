/*
 * Builds a map of stroke attributes keyed "effect", "stroke" and "stroke-width", created on the
 * first put. The setters, merge and applyEraser all go through put, so a null value deletes its
 * key instead of storing null.
 */
package com.selsarix.whiteboard.data;

import android.util.ArrayMap;

import java.util.Iterator;
import java.util.Map;

public class StrokeStyle {

    private Map<String, String> attributes;

    public StrokeStyle setEffect(String effect) {
        this.put("effect", effect);
        return this;
    }

    public StrokeStyle setStroke(String stroke) {
        this.put("stroke", stroke);
        return this;
    }

    public StrokeStyle setStrokeWidth(String strokeWidth) {
        this.put("stroke-width", strokeWidth);
        return this;
    }

    /**
     * Copies each entry of the other style over this one, so on a duplicate key the incoming value
     * wins.
     */
    public StrokeStyle merge(StrokeStyle from) {

        Map<String, String> fromAttributes = from.attributes;
        if (fromAttributes == null) {
            return this;
        }
        for (Map.Entry<String, String> entry : fromAttributes.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public StrokeStyle applyEraser(EraserSettings eraserSettings) {

        if (eraserSettings == null) {
            return this;
        }

        // An eraser of size 15 gives "stroke-width" = "15"; these three keys replace any earlier
        // values.
        this.put("stroke-width", "" + eraserSettings.getSize());
        this.put("stroke", eraserSettings.getToolType());
        this.put("effect", "erase");

        return this;
    }


    private void put(String field, String value) {

        if (attributes == null) {
            attributes = new ArrayMap<>();
        }
        if (value == null) {
            attributes.remove(field);
            return;
        }
        attributes.put(field, value);
    }


    public Iterator<Map.Entry<String, String>> entries() {

        // Null, not an empty iterator, means no put has run yet.
        if (attributes == null) {
            return null;
        }
        return attributes.entrySet().iterator();
    }

}
