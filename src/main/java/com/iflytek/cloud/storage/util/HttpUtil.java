/*
 * Builds HTTP request pieces for storage calls: a single-part multipart/form-data body from a
 * FormFile, and a URL with a query string from a parameter map. buildUrl drops empty values
 * through copyNonEmpty, moves fid into the path and percent-encodes each query value through
 * encodeValue.
 */
package com.iflytek.cloud.storage.util;

import android.text.TextUtils;

import com.iflytek.http.request.HttpConstants;
import com.iflytek.cloud.storage.file.FormFile;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Http请求工具,参数封装,http文件上传数据封装
 * 
 */
public class HttpUtil {

	/**
	 * 将fileBean转成multipart文件byte数组
	 * 
	 * @param formfile
	 * @return
	 */
	public static byte[] buildMultiPartBody(FormFile formfile) {
		byte[] multiPartBody = null;
		ByteArrayOutputStream streambody = null;
		try {
			streambody = new ByteArrayOutputStream();

			StringBuilder sb = new StringBuilder();
			// The opening delimiter is five dashes plus the shared boundary; the closing delimiter
			// below repeats the same prefix and boundary with a trailing "--".
			sb.append("-----").append(HttpConstants.BOUNDARY);
			sb.append("\r\n").append("Content-Disposition: form-data;");
			sb.append("name=").append("\"").append(formfile.getName())
					.append("\"; ");
			sb.append("filename=").append("\"")
					.append(formfile.getFileName()).append("\"\r\n");
			sb.append("Content-Type: ").append("application/octet-stream");
			sb.append("\r\n\r\n");

			streambody.write(sb.toString().getBytes("utf-8"));
			// Any exception here, including one from reading the file, is caught below, and the
			// method then returns null instead of a partial body.
			streambody.write(formfile.getValue());
			streambody.write("\r\n".getBytes("utf-8"));
			streambody.write(("-----" + HttpConstants.BOUNDARY
					+ "--\r\n").getBytes("utf-8"));
			multiPartBody = streambody.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(null!=streambody){
					streambody.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return multiPartBody;
	}
	
	/**
	 * 构造请求url
	 * @param params
	 * @param basicUrl
	 * @return
	 */
	public static String buildUrl(Map<String,String> params, String basicUrl){
		String resultUrl = null;
		// An empty map returns null, not basicUrl, while a map whose values are all empty still
		// yields basicUrl unchanged.
		if(params.size()==0)
			return resultUrl;
		
		Map<String,String> handledParams = copyNonEmpty(params);
		if(null != handledParams){
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append(basicUrl);
			
			//将fid作为url路径的最后节点
			if(handledParams.containsKey("fid")){
				urlBuilder.append("/" + handledParams.get("fid"));
				handledParams.remove("fid");
			}
			final int initLength = urlBuilder.length();
			
			Iterator<Map.Entry<String,String>> iterator  = handledParams.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();
				urlBuilder.append(urlBuilder.length()==initLength ? "?" : "&");
				urlBuilder.append(key);
				urlBuilder.append("=");
				urlBuilder.append(encodeValue(value));
			}
			resultUrl = urlBuilder.toString();
		}	
		return resultUrl;		
	}
	
	/**
	 * 去除空值
	 */
   static Map<String, String> copyNonEmpty(Map<String, String> params) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            String key = entry.getKey();
            // TextUtils.isEmpty counts both null and "" as empty, so such entries are left out.
            if (!TextUtils.isEmpty(value)) {
                result.put(key, value);
            }
        }
        return result;
    }
   
   static String encodeValue(String value) {
       String result = null;
		try {
			result = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // Falls back to the raw value if encoding throws.
        return result != null ? result : value;
    }
}
