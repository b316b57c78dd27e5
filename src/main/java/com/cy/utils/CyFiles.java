package com.cy.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

public class CyFiles
{
	/**
	 * 读取assets文件, the whole file as text in the given charset ("" if it cannot be read).
	 */
	public static String CYJM(Context context, String asset, String charset)
	{
		try
		{
			InputStream in = context.getAssets().open(asset);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1)
			{
				bos.write(buf, 0, n);
			}
			in.close();
			return new String(bos.toByteArray(), charset);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Splits text into lines and each line at its first keySep; the value keeps the rest.
	 */
	public static HashMap<String, String> StringToMap(String text, String lineSep, String keySep)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		// lineSep is quoted, so it is matched literally, not as a regex. Trailing empty lines are
		// dropped by split.
		for (String line : text.split(Pattern.quote(lineSep)))
		{
			// Strips "\r", so CRLF text can be split on "\n".
			if (line.endsWith("\r"))
			{
				line = line.substring(0, line.length() - 1);
			}
			if (line.length() == 0)
			{
				continue;
			}
			int i = line.indexOf(keySep);
			if (i < 0)
			{
				continue;
			}
			// "a=b=c" with "=" gives a -> "b=c". A repeated key keeps its last value.
			map.put(line.substring(0, i), line.substring(i + keySep.length()));
		}
		return map;
	}
}
