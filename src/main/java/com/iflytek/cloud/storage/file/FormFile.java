/*
 * Holds one upload part: the form parameter name, the file name sent to the server, a path on disk
 * and optional in-memory speex bytes. getValue picks the bytes to send. It uses the in-memory data
 * when the format is "spx" and data was set; otherwise it reads the file at filePath.
 */
package com.iflytek.cloud.storage.file;

import com.iflytek.util.file.AudioFileUtils;
import com.iflytek.util.file.FileUtils;

public class FormFile {

	private String name;// 参数名
	private String filePath;// 实际存储路径
	private String fileName;// 上传文件名
	private String fmt;//文件类型，当前支持spx（speex格式）
	private byte[] speexData;//speex格式的内存数据
	
	
	/**
	 * @param speexData the speexData to set
	 */
	public void setSpeexData(byte[] speexData) {
		this.speexData = speexData;
	}
	
	/**
	 * @param fmt the fmt to set
	 */
	public void setFmt(String fmt) {
		this.fmt = fmt;
	}
	
	/**
	 * @return the fmt
	 */
	public String getFmt() {
		return fmt;
	}

	/**
	 * @return the speexData
	 */
	public byte[] getSpeexData() {
		return speexData;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public boolean isAudiofile()
	{
		return AudioFileUtils.isAudioFile(filePath);
	}
	
	public byte[] getDefaultValue()
	{
		return FileUtils.readFileBytes(filePath);
	}
	
	public byte[] getValue()
	{
		// A null format or any value other than exactly "spx" falls through to reading the file,
		// and so does "spx" with no speexData set.
		if(getFmt() != null && getFmt().equals("spx"))
		{
			return speexData == null?this.getDefaultValue():speexData;
		}
		return this.getDefaultValue();
	}
}
