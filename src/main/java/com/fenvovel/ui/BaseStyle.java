package com.fenvovel.ui;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.util.ValueCache;
import java.util.Hashtable;

/**
 * Styles share this base; getInstance returns null until setInstance runs.
 */
public abstract class BaseStyle {
    protected static BaseStyle instance;

    protected Hashtable cache;

    float baseScale = 0;
    float overrideScale = 0;

    protected BaseStyle() {

    }

    public static BaseStyle getInstance() {
        return instance;
    }

    public static void setInstance( BaseStyle i ) {
        instance = i;
    }

    protected float getScale( int w, int h ) {
        float ret;

        // Zero means no override. For short side w and long side h this averages w/320 and h/480,
        // so 320x480 gives 1.0.
        if (overrideScale == 0.0f) {
            int criticalGap = 2 * 320; 
            int hWGap = w * 480 + h * 320; 
            ret = ( float )hWGap
                    / ( 640 * 480 ); 
        }
        else {
            ret = overrideScale;
        }

        return ret;
    }

    abstract public int getColor( int color );

    protected Font getCachedGraphic( int face, int style, int size ) {
        if ( cache == null ) {
            cache = new Hashtable();
        }

        // The key uses the scaled size, keeping only its low 8 bits.
        size = scaleDimension(size);
        
        // face, style and scaled size packed into one cache key
        Integer key = ValueCache
                .boxInt((face & 0x0ff) << 16 | (style & 0x0ff) << 8
                        | (size & 0x0ff));
        Font f = null;
        if ( cache != null ) {
            f = ( Font )cache.get( key );

        }

        if ( f == null ) {
            f = ( ( Platform )Platform.getInstance() ).createFont( face,
                    style, size );
            cache.put( key, f );
        }
        return f;
    }
    
    protected float getLimitedScale() {
        float baseScale = getBaseScale( Math.min( ScreenInfo.getWidth(), ScreenInfo
                .getHeight() ) );

        float sScale = getScale( Math.min( ScreenInfo.getWidth(), ScreenInfo.getHeight() ),
                Math.max( ScreenInfo.getWidth(), ScreenInfo.getHeight() ) );

        float sizeScale = baseScale > sScale ? sScale : baseScale;

        return sizeScale;
    }

    abstract public Font getGraphic( int sg );

    /** The font of the style id: the same as getGraphic. */
    public Font getFont( int id ) {
        return getGraphic( id );
    }

    /** The font of the style id: the same as getGraphic. */
    public Font getStyle( int id ) {
        return getGraphic( id );
    }

    /** The colour of the colour id: the same as getColor. */
    public int getInt( int id ) {
        return getColor( id );
    }

    /** A size given in base pixels, scaled to this screen. */
    public int getDimension( int size ) {
        return scaleDimension( size );
    }

    /** A size given in base pixels, scaled to this screen. */
    public int getSize( int size ) {
        return scaleDimension( size );
    }

    protected int scaleDimension( int size ) {
        Platform p = ( Platform )Platform.getInstance();
        float hdpi = p.getDensity();
        if ( hdpi <= 0 )
            hdpi = 1;

        // At scale 1.0, size 24 becomes 16.
        int nSize = ( int )( size * getLimitedScale() / 1.5 );

        // damp the growth on screens far denser than the platform density
        if ( getLimitedScale() > hdpi * 2.0 ) {
            // With density 1 and scale 2.5 the size shrinks by 15 percent.
            nSize = ( int )( ( 1 - ( getLimitedScale() - hdpi ) / 10.0f ) * nSize );
            
        }
        
        

        return nSize;
    }

    protected float getBaseScale( int width ) {

        // Fixed from the first width seen; later screen changes do not update it.
        if ( baseScale == 0.0f ) {
            baseScale = 1.0f * width / 320;
        }
        return baseScale;
    }

}
