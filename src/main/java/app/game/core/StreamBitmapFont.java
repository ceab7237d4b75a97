package app.game.core;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.InputStream;

/**
 * A bitmap font whose .fnt definition is read from an already opened stream (a raw resource)
 * instead of a file, with its glyphs in the given region.
 */
public class StreamBitmapFont extends BitmapFont {
    public StreamBitmapFont(InputStream fontFile, TextureRegion region, boolean flip, boolean integer) {
        super(new BitmapFontData(streamHandle(fontFile), flip), region, integer);
    }

    // BitmapFontData reads the definition through read() and closes the stream when done.
    private static FileHandle streamHandle(final InputStream stream) {
        return new FileHandle("font.fnt") {
            @Override
            public InputStream read() {
                return stream;
            }
        };
    }
}
