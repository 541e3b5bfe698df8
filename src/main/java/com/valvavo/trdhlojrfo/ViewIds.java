/*
 * Exposes the preview image's view id as a plain constant.
 */
package com.valvavo.trdhlojrfo;

public final class ViewIds {
    public static final int PREVIEW_IMAGE = R.id.preview_image;
}
