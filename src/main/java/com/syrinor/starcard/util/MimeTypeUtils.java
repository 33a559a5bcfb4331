/*
 * Maps a file extension to a MIME type string. getMimeType lowercases the extension and asks
 * Android's MimeTypeMap singleton first. It consults a static extension table, filled once when
 * the class loads, only when the platform has no answer. A null or empty extension, or one neither
 * source knows, yields null; the two public constants are not used as fallbacks by this lookup.
 */
package com.syrinor.starcard.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;

public final class MimeTypeUtils {

  public static final String DEFAULT_MIME_TYPE = "application/octet-stream";
  public static final String WILDCARD_MIME_TYPE = "*/*";
  /**
   * Fallback table keyed by lowercase extensions without a leading dot, so an input such as ".log"
   * matches none of its entries. It is only written in the static initializer and only read by
   * getMimeType afterwards.
   */
  private static final HashMap<String, String> EXTENSION_TO_MIME = new HashMap<>();

  private MimeTypeUtils() {
  }

  static {
    // Entries here are consulted only after the platform map returns null, so an extension the
    // platform already knows keeps the platform's type whatever is listed here.
    EXTENSION_TO_MIME.put("asm", "text/x-asm");
    EXTENSION_TO_MIME.put("def", "text/plain");
    EXTENSION_TO_MIME.put("in", "text/plain");
    EXTENSION_TO_MIME.put("rc", "text/plain");
    EXTENSION_TO_MIME.put("list", "text/plain");
    EXTENSION_TO_MIME.put("log", "text/plain");
    EXTENSION_TO_MIME.put("pl", "text/plain");
    EXTENSION_TO_MIME.put("prop", "text/plain");
    EXTENSION_TO_MIME.put("properties", "text/plain");
    EXTENSION_TO_MIME.put("rc", "text/plain");
    EXTENSION_TO_MIME.put("epub", "application/epub+zip");
    EXTENSION_TO_MIME.put("ibooks", "application/x-ibooks+zip");
    EXTENSION_TO_MIME.put("ifb", "text/calendar");
    EXTENSION_TO_MIME.put("eml", "message/rfc822");
    EXTENSION_TO_MIME.put("msg", "application/vnd.ms-outlook");
    EXTENSION_TO_MIME.put("ace", "application/x-ace-compressed");
    EXTENSION_TO_MIME.put("bz", "application/x-bzip");
    EXTENSION_TO_MIME.put("bz2", "application/x-bzip2");
    EXTENSION_TO_MIME.put("cab", "application/vnd.ms-cab-compressed");
    EXTENSION_TO_MIME.put("gz", "application/x-gzip");
    // Some extensions map to the generic binary type. That still gives a non-null result, unlike
    // an unknown extension, which gives null.
    EXTENSION_TO_MIME.put("lrf", "application/octet-stream");
    EXTENSION_TO_MIME.put("jar", "application/java-archive");
    EXTENSION_TO_MIME.put("xz", "application/x-xz");
    EXTENSION_TO_MIME.put("z", "application/x-compress");
    EXTENSION_TO_MIME.put("apk", "application/vnd.android.package-archive");
    EXTENSION_TO_MIME.put("bat", "application/x-msdownload");
    EXTENSION_TO_MIME.put("ksh", "text/plain");
    EXTENSION_TO_MIME.put("sh", "application/x-sh");
    EXTENSION_TO_MIME.put("db", "application/octet-stream");
    EXTENSION_TO_MIME.put("db3", "application/octet-stream");
    EXTENSION_TO_MIME.put("otf", "application/x-font-otf");
    EXTENSION_TO_MIME.put("ttf", "application/x-font-ttf");
    EXTENSION_TO_MIME.put("psf", "application/x-font-linux-psf");
    EXTENSION_TO_MIME.put("cgm", "image/cgm");
    EXTENSION_TO_MIME.put("btif", "image/prs.btif");
    EXTENSION_TO_MIME.put("dwg", "image/vnd.dwg");
    EXTENSION_TO_MIME.put("dxf", "image/vnd.dxf");
    EXTENSION_TO_MIME.put("fbs", "image/vnd.fastbidsheet");
    EXTENSION_TO_MIME.put("fpx", "image/vnd.fpx");
    EXTENSION_TO_MIME.put("fst", "image/vnd.fst");
    EXTENSION_TO_MIME.put("mdi", "image/vnd.ms-mdi");
    EXTENSION_TO_MIME.put("npx", "image/vnd.net-fpx");
    EXTENSION_TO_MIME.put("xif", "image/vnd.xiff");
    EXTENSION_TO_MIME.put("pct", "image/x-pict");
    EXTENSION_TO_MIME.put("pic", "image/x-pict");
    EXTENSION_TO_MIME.put("adp", "audio/adpcm");
    EXTENSION_TO_MIME.put("au", "audio/basic");
    EXTENSION_TO_MIME.put("snd", "audio/basic");
    EXTENSION_TO_MIME.put("m2a", "audio/mpeg");
    EXTENSION_TO_MIME.put("m3a", "audio/mpeg");
    EXTENSION_TO_MIME.put("oga", "audio/ogg");
    EXTENSION_TO_MIME.put("spx", "audio/ogg");
    EXTENSION_TO_MIME.put("aac", "audio/x-aac");
    EXTENSION_TO_MIME.put("mka", "audio/x-matroska");
    EXTENSION_TO_MIME.put("jpgv", "video/jpeg");
    EXTENSION_TO_MIME.put("jpgm", "video/jpm");
    EXTENSION_TO_MIME.put("jpm", "video/jpm");
    EXTENSION_TO_MIME.put("mj2", "video/mj2");
    EXTENSION_TO_MIME.put("mjp2", "video/mj2");
    EXTENSION_TO_MIME.put("mpa", "video/mpeg");
    EXTENSION_TO_MIME.put("ogv", "video/ogg");
    EXTENSION_TO_MIME.put("flv", "video/x-flv");
    EXTENSION_TO_MIME.put("mkv", "video/x-matroska");
  }

  /**
   * Returns the MIME type for an extension, or null. For example "LOG" becomes "log"; if
   * MimeTypeMap has no mapping for it, the table answers "text/plain".
   */
  public static String getMimeType(String fileExtension) {
    String mimeType = null;
    // Null and empty input skip both lookups, leaving mimeType null.
    if (!TextUtils.isEmpty(fileExtension)) {
      // The extension is lowercased with the root locale before both lookups, so the platform
      // and the table see the same key on every device.
      fileExtension = fileExtension.toLowerCase(Locale.ROOT);
      MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
      mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
      if (mimeType == null) {
        mimeType = EXTENSION_TO_MIME.get(fileExtension);
      }
    }
    return mimeType;
  }

}
