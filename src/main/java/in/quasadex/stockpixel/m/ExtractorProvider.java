package in.quasadex.stockpixel.m;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

/**
 * Extractor factory that offers the same single extractor for every source built with it.
 */
public class ExtractorProvider implements ExtractorsFactory {
    public ExtractorProvider() {
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new Mp4Extractor()};
    }
}
