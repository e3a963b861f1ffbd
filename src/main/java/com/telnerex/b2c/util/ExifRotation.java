/*
 * Reads a photo's EXIF orientation through reflection on android.media.ExifInterface and turns it
 * into a quarter-turn code from 0 to 3. Every failure along the way, from a blank path to a
 * missing class or an unreadable tag, ends in 0.
 */
package com.telnerex.b2c.util;

import java.io.IOException;

public class ExifRotation {
	private static Object createExifInterface(String path){
		Object exifInterface = null;
		try {
			exifInterface = ReflectUtils.newInstance2("android.media.ExifInterface", new Object[]{path});
		} catch (Exception e) {
		}
		
		return exifInterface;
	}
	
	/**
	 * Returns defaultValue when the attribute does not parse as an integer, since the
	 * NumberFormatException is caught.
	 */
	private static int getIntAttribute(String tag, Object exifInterface, int defaultValue){
		int result=defaultValue;
		try {
			String value=String.valueOf(ReflectUtils.invokeMethod(exifInterface, "getAttribute", new Object[]{tag}));
			if(null!=value){
				result=Integer.valueOf(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 0: no rotation, 1: 90 degrees, 2: 180 degrees, 3: 270 degrees
	public static int getExifRotation(String path){
	int result=0;
	if(null==path||path.length()==0){
		return result;
	}
	
	try{
		Object exifInterface=createExifInterface(path);
		if(null!=exifInterface){
		    int orient90= (int) ReflectUtils.getStaticField("android.media.ExifInterface", "ORIENTATION_ROTATE_90");
		    int orient180= (int) ReflectUtils.getStaticField("android.media.ExifInterface", "ORIENTATION_ROTATE_180");
		    int orient270= (int) ReflectUtils.getStaticField("android.media.ExifInterface", "ORIENTATION_ROTATE_270");
		    String tag_do=(String) ReflectUtils.getStaticField("android.media.ExifInterface", "TAG_ORIENTATION");

		    // -1 matches none of the rotation constants, so an absent or unparsable tag yields 0;
		    // a tag equal to ORIENTATION_ROTATE_180 yields 2.
		    int or=getIntAttribute(tag_do, exifInterface, -1);
			if(or==orient90){
				result=1;
			}else if(or==orient180){
				result=2;
			}else if(or==orient270){
				result=3;
			}			
		}
		}catch(Exception e){
		}
		
		return result;
	}
}
