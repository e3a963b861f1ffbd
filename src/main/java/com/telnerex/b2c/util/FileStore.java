/*
 * Saves and loads Java-serialized objects as files under the app's private files directory, in a
 * folder per user id taken from UserPrefs. saveObject reports success as a boolean and logs the
 * IOException message; loadObject returns null when the file is absent or cannot be read or
 * deserialized.
 */
package com.telnerex.b2c.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {

	private static String getStorageDir(Context context) {
		File dir = context.getFilesDir();
		String root;
		if (dir != null) {
			root = dir.toString() + "/maimai/data/"+UserPrefs.getUserId();
			File rootDir = new File(root);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		} else {
			// Fallback when getFilesDir() gives null: the cache directory itself, with no per-user
			// subfolder.
			root = context.getCacheDir().getPath();
		}

		return root;
	}

	private static String getFilePath(Context context, String filename) {
		return getStorageDir(context) + "/" + filename;
	}

	public static boolean saveObject(Context context, Object object, String filename) {
		String path = getFilePath(context, filename);
		
		boolean result = true;
		try {
			FileOutputStream fs = new FileOutputStream(path);
			ObjectOutputStream os = new ObjectOutputStream(fs);
			os.writeObject(object);
			os.flush();
			os.close();
		} catch (IOException e) {
			FileLogger.getInstance().writeLog(1, e.getMessage());
			result = false;
		}
		return result;
	}

	public static Object loadObject(Context context, String filename){
		String path = getFilePath(context, filename);

		Object object = null;

		File file = new File(path);
		try{
			if (file.exists()) {
				FileInputStream fs = new FileInputStream(file);
				ObjectInputStream ins = new ObjectInputStream(fs);
				try{
					// The caller casts the result; null here can mean no file, an I/O error or an
					// unknown class.
					object = ins.readObject();
				} catch(ClassNotFoundException cnfe){
				} catch(ClassCastException cce){
				}
				ins.close();
			}
		}catch(IOException ie){}

		return object;
	}
	
}
