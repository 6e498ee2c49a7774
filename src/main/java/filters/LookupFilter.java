package filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * A colour effect of the editor: GPUImage's lookup filter, whose table (a 512x512 picture of 8x8
 * tiles of 64x64 colours) is given with setBitmap.
 */
public class LookupFilter extends GPUImageLookupFilter {
}
