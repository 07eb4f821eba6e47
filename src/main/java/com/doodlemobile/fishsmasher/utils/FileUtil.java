/*
 * Static file helpers for the game: timestamped file names, file creation with missing parent
 * directories, copying streams or byte arrays into files, reading files as text or bytes,
 * recursive emptying of directories and zipping a set of files. Every method is stateless. Most
 * I/O failures in the write and create helpers are printed and swallowed, while the read helpers
 * turn them into RuntimeException.
 */
package com.doodlemobile.fishsmasher.utils;

import android.annotation.SuppressLint;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressLint("SimpleDateFormat") 
public class FileUtil {
	public static final String PNG_SUFFIX = ".png";
	public static final String DRAW_PNG_SUFFIX = "d.png";
	public static final String CANVAS_PNG_SUFFIX = "c.png";
	public static final String WORK_PNG_SUFFIX = "w.png";
	public static final String WORK_DATA_SUFFIX = ".zip";
	public static final String WORK_ZIP = "work.zip";

	/****
	 * Get current time
	 * 
	 * @return time
	 */
	public static String getTimeStampPNG() {
		return getTimeStamp(PNG_SUFFIX);
	}
	
	/****
	 * Get current time
	 * 
	 * @return time
	 */
	public static String getTimeStampCIM() {
		return getTimeStamp(".cim");
	}
	
	/****
	 * Get current time
	 * 
	 * @return time
	 */
	public static String getTimeStamp(String suf) {

		// The pattern yields 14 digits of local time, year down to seconds, with suf appended; a
		// new formatter is built per call.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(new Date()) + suf;
	}
	
	public static FileHandle createFileHandle(String filePath){
		File file = new File(filePath);
		
		// For a path with no parent component, getParentFile() returns null, so this line throws
		// NullPointerException when the file does not exist yet.
		if(!file.exists() && !file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		
		try {
			// createNewFile leaves an existing file untouched; an IOException is only printed and
			// the handle is still returned.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return new FileHandle(file);
	}
	public static File createFile(String filePath){
		File file = new File(filePath);
		
		if(!file.exists() && !file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
	}
	
	public static File createFile(File file){
		if(!file.exists() && !file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
	}
	
	public static void writeInputStream(InputStream in,File dstFile){
		// Copies in 1024-byte chunks, truncating dstFile first, and closes both streams only after
		// the copy finishes.
		byte[] buffer=new byte[1024];
		int len=0;
		try {
			FileOutputStream outPut=new FileOutputStream(dstFile);
			while((len=in.read(buffer))!=-1){
				outPut.write(buffer,0,len);
			}
			outPut.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void writeInputStream(InputStream in,File dstDir,String name){
		File dstFile=new File(dstDir,name);
		writeInputStream(in, dstFile);
	}
	
	public static void writeBytesToFile(byte[] value,File dstDir, String name){
		File dstFile=new File(dstDir,name);
		
		try {
			FileOutputStream outPut=new FileOutputStream(dstFile);
			outPut.write(value);
			outPut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void writeBytesToFile(byte[] value,File file){
		try {
			FileOutputStream outPut=new FileOutputStream(file);
			outPut.write(value);
			outPut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String readFile(File file) {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Error reading file ", e);
		}

		int fileSize = 0;
		try {
			// available() only sizes the builder's first capacity, falling back to 512 for 0; the
			// loop below reads until end of stream whatever it reports.
			fileSize = stream.available();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (fileSize == 0) {
			fileSize = 512;
		}

		StringBuilder stringBuilder = new StringBuilder(fileSize);

		InputStreamReader reader = null;
		try {
			// Decodes with the platform's default charset.
			reader = new InputStreamReader(stream);

			char[] chars = new char[256];
			int charsRead;
			while ((charsRead = reader.read(chars)) != -1) {
				stringBuilder.append(chars, 0, charsRead);
			}
		} catch (IOException ex) {
			throw new RuntimeException("Error reading file ", ex);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException ignored) {
				}
		}

		return stringBuilder.toString();
	}
	
	public static byte[] readFileToByteArray(File file) {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Error reading file ", e);
		}

		int fileSize = 0;
		try {
			fileSize = stream.available();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (fileSize == 0) {
			fileSize = 512;
		}

		try {
			// The buffer doubles whenever it fills; for example, a 700-byte file read with a
			// 512-byte start fills it, grows it to 1024, takes the other 188 bytes, and is then
			// trimmed to 700.
			byte[] bytes = new byte[fileSize];
			int index = 0;
			while (true) {
				int count = stream.read(bytes, index, bytes.length - index);
				if (count == -1)
					break;
				index += count;
				if (index == bytes.length) { // Grow.
					byte[] newBuffer = new byte[bytes.length * 2];
					System.arraycopy(bytes, 0, newBuffer, 0, index);
					bytes = newBuffer;
				}
			}

			// Always trim to exact size. It's important to remove trailing 0s.
			if (index < bytes.length) {
				byte[] newBuffer = new byte[index];
				System.arraycopy(bytes, 0, newBuffer, 0, index);
				bytes = newBuffer;
			}
			return bytes;

		} catch (IOException ex) {
			throw new RuntimeException("Error reading file ", ex);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String readFile(String path) {
		File file = new File(path);
		// A missing path yields null here instead of the RuntimeException the File overload
		// throws.
		if (!file.exists())
			return null;
		return readFile(file);
	}
	
	public static boolean deleteFile(File file){
		boolean result = true;
		// For a directory only its contents are deleted, not the directory itself. The result is
		// true only if every nested delete succeeded.
		if(file.isDirectory()){
			for(File f : file.listFiles()){
				boolean temp = deleteFile(f);
				result = result && temp;
			}
		}else{ 
			result = file.delete();
		}
		
		return result;
	}
	
	public static boolean zipFiles(String toFile, File... files) throws IOException{
		// Null or empty input returns true without creating the zip file.
		if(files==null||files.length<=0){
			return true;
		}
		
		byte[] buffer = new byte[1024];
		
		File zipFile = new File(toFile);
		// Creates missing parent directories before the FileOutputStream below opens the path.
		FileUtil.createFile(zipFile);
		
		FileInputStream fis = null;
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(toFile));
		for(File file : files){
			if(file!=null){
				fis = new FileInputStream(file);
				// Entries are named by file name alone, so two files with the same name in
				// different directories cause ZipOutputStream to throw a ZipException for the
				// duplicate entry.
				zos.putNextEntry(new ZipEntry(file.getName()));
				
				int length;
				while ((length = fis.read(buffer)) > 0){
					zos.write(buffer, 0, length);
				}
				
				zos.closeEntry();
				fis.close();
			}
		}
		
		zos.close();
		return true;
	}
}
