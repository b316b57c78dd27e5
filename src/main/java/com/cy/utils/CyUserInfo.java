package com.cy.utils;

import android.os.Environment;

import com.cy.config.CyAppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 账号文件: <external storage>/<CyAppConfig.pack>/cyuser.txt
 */
public class CyUserInfo
{
	public CyUserInfo()
	{
	}

	/**
	 * Writes data (the joined account list) to the account file; the other arguments are unused.
	 */
	public void saveUserInfo(String uname, String pwd, String uid, String data)
	{
		File dir = new File(Environment.getExternalStorageDirectory(), CyAppConfig.pack);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(new File(dir, "cyuser.txt"));
			out.write(data.getBytes("UTF-8"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
