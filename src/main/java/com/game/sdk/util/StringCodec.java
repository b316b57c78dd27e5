/*
 * Turns text into a keyed numeric form and back, for request and reply bodies: base64 comes first,
 * then each base64 character is shifted by a repeating XyGameService.keyChars character.
 */
package com.game.sdk.util;

import com.game.gzfx.XyGameService;

import org.apache.commons.codec.binary.Base64;

public class StringCodec
{
  // Format: "s" + underscore-separated (base64 char + key char) codes + "k"
  public static String encode(String text)
  {
    char[] keyChars = XyGameService.keyChars;
    if (text == null)
      return "";
    String encoded = base64Encode(text);
    StringBuffer buffer = new StringBuffer();
    char[] chars = encoded.toCharArray();
    buffer.append("s");
    for (int i = 0; i < chars.length; i++)
    {
      // char plus char is an int, so the decimal sum is appended: a key code of 3 turns 'Q' (81)
      // into "84"; keyChars must be non-empty or the modulo throws.
      buffer.append(chars[i] + keyChars[(i % keyChars.length)]).append("_");
    }
    // Drops the trailing underscore; for empty input it drops the leading "s" instead, giving "k".
    buffer.deleteCharAt(-1 + buffer.length());
    buffer.append("k");
    return buffer.toString();
  }

  public static String decode(String text)
  {
    char[] keyChars = XyGameService.keyChars;
    if (text == null)
      return null;
    // Text without the s…k markers decodes to an empty string, not null.
    if ((!text.startsWith("s")) || (!text.endsWith("k")))
      return "";
    StringBuffer trimmed = new StringBuffer(text);
    trimmed.deleteCharAt(0);
    trimmed.deleteCharAt(-1 + trimmed.length());
    String[] codes = trimmed.toString().split("_");
    StringBuffer decoded = new StringBuffer();
    for (int i = 0; i < codes.length; i++)
      decoded.append((char)(Integer.parseInt(codes[i]) - keyChars[(i % keyChars.length)]));
    return base64Decode(decoded.toString());
  }

  public static String base64Decode(String text)
  {
    return new String(Base64.decodeBase64(text.getBytes()));
  }

  public static String base64Encode(String text)
  {
    // Chunked output inserts CRLF line breaks, which are encoded too; decodeBase64 skips them when
    // reading back.
    return new String(Base64.encodeBase64Chunked(text.getBytes()));
  }
}
