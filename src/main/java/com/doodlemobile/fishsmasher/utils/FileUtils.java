/*
 * Static helpers for creating files with their parent directories, writing streams or byte arrays
 * to files, reading files as text or bytes, and recursively emptying directories. Write and create
 * failures are printed and swallowed, while read failures on plain files become RuntimeException.
 * A single overload reads through a libGDX FileHandle rather than java.io.File.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils
{
	public static File createFile(String filePath){
		File file = new File(filePath);

		// Parent directories are made only when both the file and its parent are missing; a path
		// with no parent component gives a null getParentFile() here.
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
		byte[] buffer=new byte[1024];
		int len=0;
		try {
			FileOutputStream outPut=new FileOutputStream(dstFile);
			while((len=in.read(buffer))!=-1){
				outPut.write(buffer, 0, len);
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

	/**
	 * With append true, bytes go after the existing content; with false, the file is truncated
	 * first; either way, a missing file is created.
	 */
	public static void writeBytesToFile(byte[] value,File file, boolean append){
		File dstFile=file;

		try {
			FileOutputStream outPut=new FileOutputStream(dstFile, append);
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

		// available() is only a capacity hint for the builder, replaced by 512 when it reports 0.
		int fileSize = 0;
		try {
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
			// Text is decoded with the platform's default charset.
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
			byte[] bytes = new byte[fileSize];
			int index = 0;
			while (true) {
				// Reads into the unfilled tail and doubles when full; for example, with a 512-byte
				// start and 1100 bytes of data, the buffer grows to 1024, then 2048, and is
				// trimmed to 1100 at the end.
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
		// Returns null for a missing path instead of letting the File overload throw.
		if (!file.exists())
			return null;
		return readFile(file);
	}
	
	public static String readFile(FileHandle fileHandle){
		// Unlike the File overloads, this one does no existence check of its own before reading.
		return fileHandle.readString();
	}

	public static boolean deleteFile(File file){
		boolean result = true;
		// Recurses into every child and keeps the directory itself; the result is false if any
		// nested delete failed.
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

}
