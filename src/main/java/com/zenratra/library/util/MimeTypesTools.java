package com.zenratra.library.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.zenratra.library.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * MIME types by file name, from the table in res/xml/mimetypes.xml:
 * &lt;MimeTypes&gt;&lt;type extension=".jpg" mimetype="image/jpeg"/&gt;...&lt;/MimeTypes&gt;.
 */
public class MimeTypesTools {

    private static MimeTypes mimeTypes;

    /**
     * The MIME type for the file name's extension; "*&#47;*" when it is unknown.
     */
    public static synchronized String getMimeType(Context ctx, String fileName) {
        if (mimeTypes == null) {
            mimeTypes = loadMimeTypes(ctx);
        }
        return mimeTypes.getMimeType(fileName);
    }

    private static MimeTypes loadMimeTypes(Context ctx) {
        MimeTypes types = new MimeTypes();
        XmlResourceParser parser = ctx.getResources().getXml(R.xml.mimetypes);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "type".equals(parser.getName())) {
                    String extension = parser.getAttributeValue(null, "extension");
                    String mimetype = parser.getAttributeValue(null, "mimetype");
                    if (extension != null && mimetype != null) {
                        // MimeTypes looks up the lower-case extension with its dot, so that is
                        // the key (its first parameter).
                        types.put(extension.toLowerCase(), mimetype);
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return types;
    }
}
